/*
 * Drives the ambassador screen: a back press finishes the screen through navigation, and the
 * training action parses the model's link into a Uri and asks navigation to open it.
 */
package app.ambassador

import android.net.Uri
import android.os.Bundle
import app.base.BasePresenter
import app.navigation.Navigation

class AmbassadorPresenter(view: AmbassadorView,
    private val model: AmbassadorModel,
    private val navigation: Navigation): BasePresenter<AmbassadorView>(view) {

    /**
     * Intentionally empty because the screen reads nothing from its intent or saved state.
     */
    override fun onIntentReceived(intentBundle: Bundle, savedInstanceState: Bundle, uri: Uri?) {
    }

    override fun onBackPressed(): Boolean {
        navigation.finish()
        return true
    }

    fun openTrainingLink() {
        navigation.openUrl(Uri.parse(model.ambassadorTrainingLink))
    }
}
