package app.network.requests

import android.content.Context
import app.core2.SharedPreferencesRepository
import app.network.ApiClient
import app.schedulers.SchedulerProvider

// Only the schedulers are kept; the other dependencies are accepted but not stored.
class SchedulerHolder(
    context: Context,
    apiRepository: ApiClient,
    private val rxSchedulers: SchedulerProvider,
    sharedPreferencesRepository: SharedPreferencesRepository
)
