/*
 * Inflates the ambassador layout, sets its title, and forwards OK clicks to opening the training
 * link and back-icon clicks to the presenter's back handling.
 */
package app.ambassador

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.mvp.BaseView
import com.lorberix.R

class AmbassadorView: BaseView<AmbassadorPresenter>() {

    override val layoutId = R.layout.activity_become_ambassador

    private val okButton by bindView<View>(R.id.tv_ok)
    private val ivBack by bindView<AppCompatImageView>(R.id.iv_back)
    private val tvTitle by bindView<AppCompatTextView>(R.id.tv_title)

    override fun bindViews() {
        okButton.setOnClickListener(::onOkClicked)
        ivBack.setOnClickListener(::onBackClicked)
        // The title comes from a string resource rather than from the presenter, so it never
        // changes while the screen is shown.
        tvTitle.setText(R.string.s_become_agent)
    }

    private fun onOkClicked(view: View) {
        presenter.openTrainingLink()
    }

    private fun onBackClicked(view: View) {
        // The Boolean returned by onBackPressed is discarded here, since the click has no caller
        // waiting for a result.
        presenter.onBackPressed()
    }
}
