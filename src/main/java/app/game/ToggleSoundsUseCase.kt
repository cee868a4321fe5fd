package app.game

import app.core2.SharedPreferencesRepository
import io.reactivex.Observable

class ToggleSoundsUseCase(
    private val sharedPreferencesRepository: SharedPreferencesRepository
) {
    /**
     * Emits the current setting and every later change of the soundsDisabled preference.
     */
    fun isSoundEnabled(): Observable<Boolean> = sharedPreferencesRepository.observeSoundsEnabled()

    fun toggle() {
        sharedPreferencesRepository.soundsDisabled = !sharedPreferencesRepository.soundsDisabled
    }
}
