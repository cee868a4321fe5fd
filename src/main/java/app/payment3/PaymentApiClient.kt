/*
 * Builds one Retrofit client for ChargeApi. It uses OkHttp with 30-second connect, read and write
 * timeouts, and Moshi with Kotlin reflection to turn JSON into the models. The RxJava2 adapter
 * subscribes every call on the io scheduler, so the Singles it returns already run off the main
 * thread and callers choose their own observeOn.
 */
package app.payment3

import app.schedulers.SchedulerProvider
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.concurrent.TimeUnit

/**
 * The Retrofit client of Paystack's charge API. The base URL comes from the system property
 * lorberix.paystack.url, Paystack's API host by default.
 */
class PaymentApiClient(rxSchedulers: SchedulerProvider) {

    private val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()

    /**
     * The system property is read once, when the client is built. Retrofit rejects a base URL that
     * does not end in a slash.
     */
    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(System.getProperty("lorberix.paystack.url", "https://api.paystack.co/"))
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(rxSchedulers.io()))
        .client(okHttpClient)
        .build()

    val api: ChargeApi = retrofit.create(ChargeApi::class.java)
}
