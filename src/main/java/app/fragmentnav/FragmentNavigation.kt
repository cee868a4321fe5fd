package app.fragmentnav

import androidx.fragment.app.FragmentManager
import app.fragments.NavigationFragment

/**
 * Fragment navigation of one activity: its fragment manager and a headless fragment added to it.
 */
class FragmentNavigation(val fragmentManager: FragmentManager, val navigationFragment: NavigationFragment)
