/*
 * Sends a form POST through the API that ApiClientFactory builds for the context. Retrofit's
 * enqueue returns at once and calls back later. Both callbacks re-post their work to a Handler
 * bound to the main looper, so the response and failure handling always start on the main thread.
 * A response travels on with this owner, the sink, the endpoint and the expected result class,
 * while a transport failure carries only the throwable.
 */
package app.api

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Posts a request to the app API and hands its outcome, on the main looper, to ResponseHandler
 * branch 0 or CallbackDispatcher branch 0.
 */
class ApiClientFactoryOwner(val context: Context, kind: Int) {

    /**
     * The tag includes the endpoint, so each endpoint's responses can be filtered apart in logcat.
     */
    fun logResponse(code: Int, body: String, endpoint: String) {
        Log.d("Api Response ($endpoint)", "$code $body")
    }

    fun post(endpoint: String, params: HashMap<String, String>, responseClass: Class<*>, sink: ResponseSink) {
        // Bound to the main looper whichever thread calls post.
        val mainHandler = Handler(Looper.getMainLooper())
        ApiClientFactory.createApi(context).post(endpoint, params).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                mainHandler.post { ResponseHandler(this@ApiClientFactoryOwner, sink, endpoint, responseClass, 0).invoke(response) }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                mainHandler.post { CallbackDispatcher(0).invoke(t) }
            }
        })
    }
}
