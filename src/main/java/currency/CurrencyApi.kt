package currency

import lj.q_2
import po.f_2
import po.t_2

interface CurrencyApi {

    /**
     * Relative path, resolved against the base URL to give .../api/v7/convert.
     */
    @f_2("convert")
    fun convert(
        @t_2("q") pair: String,
        @t_2("apiKey") apiKey: String,
        @t_2("compact") compact: String
    ): q_2<Map<String, Double>>

}
