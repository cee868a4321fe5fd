/*
 * Shows the splash layout with a version label, and handles the exit animation, update dialogs and
 * an error snackbar, reporting user choices back to SplashPresenter. The animation's end is what
 * triggers routing, so both an OK result and a skipped update reach the next screen through
 * animateOut.
 */
package app.splash

import android.animation.Animator
import android.view.View
import android.widget.TextView
import app.dialogs.SnackbarHelper
import app.dialogs.SimpleAnimatorListener
import app.mvp.BaseView
import com.lorberix.R
import androidx.core.content.res.ResourcesCompat
import com.afollestad.materialdialogs.MaterialDialog

class SplashView : BaseView<SplashPresenter>() {

    private val layoutRes: Int = R.layout.activity_splash
    private val splashView: View by bindView(this, R.id.rl_splash)
    private val snackbarContainer: View by bindView(this, R.id.snackbarContainer)
    private val tvVersion: TextView by bindView(this, R.id.tv_version)

    public override val layoutId: Int get() =
        layoutRes

    override fun initViews() {
        tvVersion.text = context.getString(R.string.version_, "2.0.1580")
    }

    private var dialog: MaterialDialog? = null

    /**
     * Waits 1500 ms when called for an OK result and 200 ms after a skipped update. It then scales
     * the layout up fortyfold over 500 ms while fading it out, and the end callback lets the
     * presenter route.
     */
    fun animateOut(isFromSplash: Boolean) {
        splashView.animate()
            .setListener(object : SimpleAnimatorListener() {
                override fun onAnimationEnd(animation: Animator) {
                    presenter.onSplashFinished()
                }
            })
            .setStartDelay(if (isFromSplash) 1500L else 200L)
            .setDuration(500L)
            .scaleX(40.0f)
            .scaleY(40.0f)
            .alpha(0.0f)
    }

    fun dismissDialog() {
        dialog?.cancel()
    }

    /**
     * An empty title or description falls back to a string resource. The dialog cannot be
     * cancelled by back or an outside tap, so a forced update offers only the update button, while
     * a non-forced one also gets skip.
     */
    fun showUpdateDialog(force: Boolean, title: String, description: String) {

        val builder = MaterialDialog.Builder(context)
            .title(if (title.isNotEmpty()) title else context.getString(R.string.carry1st_need_update))
            .content(if (description.isNotEmpty()) description else context.getString(R.string.force_update_default_message))
            .positiveText(R.string.update)
            .onPositive { _, _ ->
                presenter.openPlayStore()
            }
            .positiveColor(ResourcesCompat.getColor(context.resources, R.color.red, null))
            .cancelable(false)

        if (!force) {
            builder
                .onNegative { _, _ ->
                    animateOut(false)
                }
                .negativeText(R.string.s_skip)
        }

        // Kept so dismissDialog can cancel it when the presenter is destroyed.
        dialog = builder.show()
    }

    fun showSnackbar(msg: String, action: () -> Unit) {
        SnackbarHelper.showActionSnackbar(
            snackbarContainer,
            msg,
            action = action
        )
    }
}
