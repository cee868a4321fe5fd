package app.network.requests

import android.content.Context
import app.extensions2.handleApiResponse
import app.network.ApiClient
import app.schedulers.SchedulerProvider
import com.lorberix.models.savedBankList.UserBank
import com.lorberix.models.v2.ApiResult
import io.reactivex.Single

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

    fun fetchUserBanks(): Single<List<UserBank>> =
        handleApiResponse(
            apiRepository
                .api
                .userBanks(),
            context
        )
            .map { unwrapUserBanks(it) }
            .doOnError { apiRepository.handleFatalError(it) }
            .observeOn(rxSchedulers.mainThread())

}
