package currency

import com.squareup.moshi.Moshi
import java.util.concurrent.TimeUnit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.Retrofit
import app.schedulers.SchedulerProvider
import okhttp3.OkHttpClient
import retrofit2.converter.moshi.MoshiConverterFactory

class CurrencyClient(
    moshi: Moshi,
    rxSchedulers: SchedulerProvider
) {

    private val httpClient = OkHttpClient.Builder().run {
        c(30, TimeUnit.SECONDS)
        J(30, TimeUnit.SECONDS)
        L(30, TimeUnit.SECONDS)
        b()
    }

    private val retrofit = Retrofit.Builder().run {
        // The trailing slash keeps relative paths under v7/ when they are resolved.
        c("https://api.currconv.com/api/v7/")
        b(MoshiConverterFactory.g(moshi))
        a(RxJava2CallAdapterFactory.d(rxSchedulers.io()))
        g(httpClient)
        e()
    }

    /**
     * Each CurrencyClient builds its own HTTP client and Retrofit instance.
     */
    val api: CurrencyApi = retrofit.b(CurrencyApi::class.java)

}
