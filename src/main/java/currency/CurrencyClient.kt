package currency

import com.squareup.moshi.p_2
import java.util.concurrent.TimeUnit
import no.g_2
import retrofit2.r_2
import app.schedulers.SchedulerProvider
import wn.z_2

class CurrencyClient(
    moshi: p_2,
    rxSchedulers: SchedulerProvider
) {

    private val httpClient = z_2.a_2().run {
        c(30, TimeUnit.SECONDS)
        J(30, TimeUnit.SECONDS)
        L(30, TimeUnit.SECONDS)
        b()
    }

    private val retrofit = r_2.b_2().run {
        // The trailing slash keeps relative paths under v7/ when they are resolved.
        c("https://api.currconv.com/api/v7/")
        b(oo.a_2.g(moshi))
        a(g_2.d(rxSchedulers.io))
        g(httpClient)
        e()
    }

    /**
     * Each CurrencyClient builds its own HTTP client and Retrofit instance.
     */
    val api: CurrencyApi = retrofit.b(CurrencyApi::class.java)

}
