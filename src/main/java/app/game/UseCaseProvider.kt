package app.game

import app.core2.AppContainer

object UseCaseProvider {
    /**
     * Both use cases get this one sharedPreferencesRepository, read once when the object
     * initialises.
     */
    private val repository = AppContainer.sharedPreferencesRepository

    init {
        // the analytics repository is accessed but not kept
        AppContainer.analyticsRepository
    }

    fun createSaveUseCase() = ShareAppLinkUseCase(repository)

    fun createLoadUseCase() = ToggleSoundsUseCase(repository)

}
