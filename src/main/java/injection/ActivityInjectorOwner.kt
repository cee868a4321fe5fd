package injection

import android.app.Activity
import androidx.fragment.app.Fragment
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import fragmentinjection.FragmentInjectorOwner

/**
 * An application that injects activities (and, when it is a FragmentInjectorOwner, fragments).
 * Dagger's AndroidInjection finds the injector through HasAndroidInjector.
 */
interface ActivityInjectorOwner : HasAndroidInjector {
    fun provideActivityInjector(): AndroidInjector<Activity>?

    override fun androidInjector(): AndroidInjector<Any> = AndroidInjector { instance ->
        when {
            instance is Activity -> provideActivityInjector()!!.inject(instance)
            instance is Fragment && this is FragmentInjectorOwner -> provideFragmentInjector()!!.inject(instance)
            else -> throw IllegalArgumentException("No injector for ${instance.javaClass.name}")
        }
    }
}
