package app.fragments

import androidx.fragment.app.Fragment

/**
 * A fragment without a view that FragmentNavigation carries.
 */
class NavigationFragment : Fragment() {
    companion object {
        fun create(): NavigationFragment = NavigationFragment()
    }
}
