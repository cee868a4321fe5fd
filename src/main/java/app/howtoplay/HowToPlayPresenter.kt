/*
 * Presenter that fills the view with the model's items once on creation and closes the screen
 * through navigation on back.
 */
package app.howtoplay

import android.net.Uri
import android.os.Bundle
import app.navigation.Navigation
import app.base.BasePresenter

class HowToPlayPresenter(
    view: HowToPlayView,
    private val model: HowToPlayModel,
    private val navigation: Navigation
) : BasePresenter<HowToPlayView>(view) {

    override fun onCreate(intentBundle: Bundle, savedInstanceState: Bundle, uri: Uri?) {
        view.showItems(model.getItems())
    }

    override fun onBackPressed(): Boolean {
        navigation.finish()
        return true
    }
}
