/*
 * Supplies app-wide objects from static companion functions: the Application's application context
 * as Context, and a new DefaultSchedulerProvider on each provideSchedulers call.
 */
package app.di

import android.app.Application
import android.content.Context
import app.schedulers.DefaultSchedulerProvider
import app.schedulers.SchedulerProvider

abstract class AppModule {
    companion object {
        @JvmStatic
        fun provideContext(application: Application): Context {
            return application.applicationContext
        }

        @JvmStatic
        fun provideSchedulers(): SchedulerProvider {
            return DefaultSchedulerProvider()
        }
    }
}
