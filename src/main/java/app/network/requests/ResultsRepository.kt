package app.network.requests

import android.content.Context
import app.core2.SharedPreferencesRepository
import app.network.ApiClient
import app.schedulers.SchedulerProvider

/**
 * Made by ServiceProvider.createResultsRepository with the shared ApiClient; no caller uses a
 * member of it yet.
 */
class ResultsRepository(
    private val context: Context,
    private val apiRepository: ApiClient,
    private val rxSchedulers: SchedulerProvider,
    private val sharedPreferencesRepository: SharedPreferencesRepository
)
