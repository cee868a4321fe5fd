/*
 * Binds the rate-us layout and reports user input to RateUsPresenter. When the rating changes, the
 * view asks the presenter whether it is low. The comment box is shown only for low ratings, and
 * submit is enabled once any star is set. Submit sends the trimmed comment and the current rating.
 * setupToolbar, called from the presenter's onCreate, shows a close icon after a game and the back
 * arrow otherwise; both are wired to the presenter's back handling.
 */
package app.rateus.di

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import app.dialogs.SnackbarHelper
import app.extensions.ImageTintUtils
import app.extensions.trimmedText
import app.mvp.BaseView
import com.lorberix.R
import com.google.android.material.snackbar.Snackbar
import androidx.transition.TransitionManager

class RateUsView : BaseView<RateUsPresenter>() {

    override val layoutId: Int get() {
        return R.layout.activity_rate_us
    }

    private val rbRating: RatingBar by bindView(R.id.rb_rating)
    private val etComment: EditText by bindView(R.id.et_comment)
    private val rootView: ViewGroup by bindView(R.id.root)
    private val backView: View by bindView(R.id.iv_back)
    private val titleView: TextView by bindView(R.id.tv_title)
    private val rightView: ImageView by bindView(R.id.iv_right)
    private val ivBack: ImageView by bindView(R.id.iv_back)
    private val submitButton: TextView by bindView(R.id.tv_submit)

    override fun initViews() {
        submitButton.setOnClickListener { view ->
            getPresenter().submitRating(etComment.trimmedText, rbRating.rating)
        }
        setupRatingBar()
    }

    private fun setupRatingBar() {
        rbRating.numStars = 5
        rbRating.setOnRatingBarChangeListener { ratingBar, rating, fromUser ->
            updateSubmitState(rating)
        }
    }

    private fun updateSubmitState(rating: Float) {
        val isLow = getPresenter().isLowRating(rating)
        // INVISIBLE rather than GONE keeps the comment box's space, so the surrounding views keep
        // their positions.
        val isVisible = if (isLow) View.VISIBLE else View.INVISIBLE
        // Animate only on a real visibility change: moving from 4 to 5 stars hides the box with a
        // transition, while moving from 3 to 4 does not.
        if (etComment.visibility != isVisible) {
            TransitionManager.beginDelayedTransition(rootView)
        }
        etComment.visibility = isVisible
        // A zero rating keeps submit disabled.
        submitButton.isEnabled = rating > 0
    }

    fun setupToolbar(afterGame: Boolean) {
        rightView.visibility = when (afterGame) {
            true -> View.VISIBLE
            false -> View.INVISIBLE
        }
        ImageTintUtils.setTintedImage(rightView, R.drawable.ic_close, Color.WHITE)
        backView.visibility = when (afterGame) {
            true -> View.INVISIBLE
            false -> View.VISIBLE
        }
        rightView.setOnClickListener { view -> getPresenter().onBackPressed() }
        ivBack.setOnClickListener { view -> getPresenter().onBackPressed() }
        titleView.text = getContext().getString(R.string.s_rate_us)
    }

    fun showSnackbar(message: String): Snackbar {
        return SnackbarHelper.showSnackbar(rootView, message)
    }

    fun showToast(msg: String) {
        Toast.makeText(getContext().applicationContext, msg, Toast.LENGTH_SHORT).show()
    }

}
