package app.fragmentnav

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Shows a fragment over the activity's content, on the back stack, when executed.
 */
class FragmentNavigationCommand(private val fragmentManager: FragmentManager, val fragment: Fragment) {

    fun execute() {
        fragmentManager.beginTransaction()
            .add(android.R.id.content, fragment)
            .addToBackStack(null)
            .commit()
    }
}
