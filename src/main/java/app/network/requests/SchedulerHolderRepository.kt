/*
 * Holds the scheduler provider as its only property; context, API client and preferences are plain
 * constructor parameters.
 */
package app.network.requests

import android.content.Context
import app.core2.SharedPreferencesRepository
import app.network.ApiClient
import app.schedulers.SchedulerProvider

class SchedulerHolderRepository(context: Context, apiRepository: ApiClient, private val rxSchedulers: SchedulerProvider, sharedPreferencesRepository: SharedPreferencesRepository)
