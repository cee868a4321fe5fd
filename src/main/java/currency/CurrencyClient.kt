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
        connectTimeout(30, TimeUnit.SECONDS)
        readTimeout(30, TimeUnit.SECONDS)
        writeTimeout(30, TimeUnit.SECONDS)
        build()
    }

    private val retrofit = Retrofit.Builder().run {
        // The trailing slash keeps relative paths under v7/ when they are resolved.
        baseUrl(System.getProperty("lorberix.currency.url", "https://api.currconv.com/api/v7/"))
        addConverterFactory(MoshiConverterFactory.create(moshi))
        addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(rxSchedulers.io()))
        client(httpClient)
        build()
    }

    /**
     * Each CurrencyClient builds its own HTTP client and Retrofit instance.
     */
    val api: CurrencyApi = retrofit.create(CurrencyApi::class.java)

}
