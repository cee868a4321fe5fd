package fragmentinjection

import androidx.fragment.app.Fragment
import dagger.android.AndroidInjector

/**
 * An application that injects fragments.
 */
interface FragmentInjectorOwner {
    fun provideFragmentInjector(): AndroidInjector<Fragment>?
}
