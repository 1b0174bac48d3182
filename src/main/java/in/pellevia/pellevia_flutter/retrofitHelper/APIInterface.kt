/*
 * A Retrofit interface with one form-encoded POST: @Url supplies each call's path, the map
 * supplies the fields, and the raw body comes back unparsed.
 */
package `in`.pellevia.pellevia_flutter.retrofitHelper

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

interface APIInterface {
    @FormUrlEncoded
    @POST
    fun post(@Url endpoint: String, @FieldMap fields: Map<String, @JvmSuppressWildcards String>): Call<ResponseBody>
}
