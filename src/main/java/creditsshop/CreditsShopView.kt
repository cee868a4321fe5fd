/*
 * Inflates the credits-shop choice screen, sets its title and forwards the back and shop clicks to
 * the presenter, which opens the chosen shop.
 */
package creditsshop

import android.view.View
import android.widget.TextView
import app.mvp.BaseView
import com.lorberix.R

class CreditsShopView : BaseView<CreditsShopPresenter>() {
    private val titleView by id<TextView>(R.id.tv_title)
    private val backView by id<View>(R.id.iv_back)
    private val googlePlayShopView by id<View>(R.id.googlePlayShop)
    private val earningsShopView by id<View>(R.id.earningsShop)

    override val layoutId = R.layout.activity_choose_credits_shop

    override fun initViews() {
        titleView.setText(R.string.s_select_payment_method)
        // Each listener reads presenter only when it is clicked, so the presenter must be set by
        // then, not when initViews runs.
        backView.setOnClickListener { presenter.onBackClicked() }
        googlePlayShopView.setOnClickListener { presenter.onGooglePlayShopClicked() }
        earningsShopView.setOnClickListener { presenter.onEarningsShopClicked() }
    }
}
