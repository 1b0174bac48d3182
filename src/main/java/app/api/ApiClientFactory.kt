/*
 * Builds a Retrofit implementation of APIInterface for the current baseUrl, using Gson for bodies
 * and an OkHttp client whose read, connect and write timeouts are each 100 seconds.
 */
package app.api

import P9.i_2
import android.content.Context
import com.google.gson.Gson
import `in`.pellevia.pellevia_flutter.retrofitHelper.APIInterface
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object ApiClientFactory {
    /**
     * Read on each createApi call, so assigning it affects only clients built afterwards; Retrofit
     * rejects a base URL that does not end with a slash.
     */
    var baseUrl = "https://api.stage.example/v17/studios/"

    /**
     * Each call builds a new OkHttpClient and Retrofit instance; nothing is cached between calls.
     */
    fun createApi(mcontext : Context): APIInterface {
        val okHttpClient = OkHttpClient.Builder().apply {
            readTimeout(100, TimeUnit.SECONDS)
            connectTimeout(100, TimeUnit.SECONDS)
            writeTimeout(100, TimeUnit.SECONDS)
        }.build()
        return getPfService(baseUrl,okHttpClient, mcontext)
    }

    private fun getPfService(baseUrl: String, okHttpClient: OkHttpClient,mcontext: Context): APIInterface {
        return Retrofit.Builder().apply {
            baseUrl(baseUrl)
            client(okHttpClient)
            addCallAdapterFactory(i_2(1))
            addConverterFactory(GsonConverterFactory.create(Gson()))
        }
            .build().create(APIInterface::class.java)
    }
}
