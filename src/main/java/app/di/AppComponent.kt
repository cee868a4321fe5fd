/*
 * Declares the Dagger Android injector for LorbeRixApplication, with a builder that takes the
 * Application before build.
 */
package app.di

import android.app.Application
import com.lorberix.ui.application.LorbeRixApplication
import dagger.android.AndroidInjector

interface AppComponent : AndroidInjector<LorbeRixApplication> {
    interface Builder {
        fun application(application: Application): Builder
        fun build(): AppComponent
    }
}
