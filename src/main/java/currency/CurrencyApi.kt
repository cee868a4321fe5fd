/*
 * Declares one Retrofit GET on convert, emitting the response body as a string-to-double map.
 */
package currency

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface CurrencyApi {

    @GET("convert")
    fun convert(
        @Query("q") pair: String,
        @Query("apiKey") apiKey: String,
        @Query("compact") compact: String
    ): Single<Map<String, Double>>

}
