package app.network.requests

import android.content.Context
import app.extensions2.handleApiResponse
import app.network.ApiClient
import app.schedulers.SchedulerProvider
import com.lorberix.models.savedBankList.UserBank
import com.lorberix.models.v2.ApiResult
import lj.q_2

class UserBankListRequest(
    private val context: Context,
    private val apiRepository: ApiClient,
    private val rxSchedulers: SchedulerProvider
) {

    /**
     * Unchecked cast: only the List itself is checked at runtime. Elements of another type fail
     * later, where one is read as UserBank.
     */
    private fun unwrapUserBanks(result: ApiResult<*>): List<UserBank> {
        return result.result as List<UserBank>
    }

    fun fetchUserBanks(): q_2<List<UserBank>> =
        handleApiResponse(
            apiRepository
                .api
                .userBanks(),
            context
        )
            .o { unwrapUserBanks(it) }
            .e { apiRepository.handleFatalError(it) }
            .p(rxSchedulers.mainThread())

}
