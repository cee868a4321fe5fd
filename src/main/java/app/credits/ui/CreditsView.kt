/*
 * Builds the credits shop screen. initView inflates the toolbar-and-list layout, sends toolbar
 * clicks to the presenter and fills a two-column grid in which big items take a full row and small
 * items take half a row. A StatefulAdapter wraps the SlimAdapter, so the presenter can move the
 * list between the loading, error and normal states through showLoading, showErrorState and
 * submitItems. The other public methods are called by the presenter to show purchase results, a
 * payment-method picker, toasts, the rewarded-video dialog and the freebies banners, and each user
 * choice is passed back to the presenter. initView must run before any of them, because it assigns
 * view, binding and eleAdapter.
 */
package app.credits.ui

import android.animation.Animator
import android.app.Activity
import android.app.AlertDialog
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ListErrorViewBinding
import app.binding.ListLoadingViewBinding
import app.binding.RecyclerViewWithToolbarBinding
import app.countries.CountryRepository
import app.dialogs.AppUtility
import app.dialogs.DialogHelper
import app.dialogs.SimpleAnimatorListener
import app.dialogs.SpacingItemDecoration
import app.dialogs.StatefulAdapter
import logging.ErrorLogger
import app.mvp.BaseView
import app.payment.PaymentChannel
import com.afollestad.materialdialogs.MaterialDialog
import com.airbnb.lottie.LottieAnimationView
import com.lorberix.BuildConfig
import com.lorberix.R
import com.lorberix.models.v2.Country
import com.lorberix.models.v2.CreditsPurchaseResponse
import com.lorberix.utils.ViewState
import com.zero.mediation.ad.TRewardedVideoAd
import net.idik.lib.slimadapter.SlimAdapter
import net.idik.lib.slimadapter.SlimInjector
import net.idik.lib.slimadapter.viewinjector.IViewInjector

/**
 * The given inflater is used only for the lazy error and loading views; the main layout is
 * inflated from context in initView.
 */
class CreditsView(private val layoutInflater: LayoutInflater) : BaseView<CreditsShopGooglePresenter>() {
    private val layoutRes = R.layout.activity_recyclerview_with_toolbar

    override val layoutId: Int get() {
        return layoutRes
    }

    /**
     * Holds the most recent rewarded-video dialog, and each showRewardVideoDialog call replaces
     * it.
     */
    private var dialog: AlertDialog? = null

    /**
     * Read only by showRewardedVideoAd, which shows it when canShow reports true.
     */
    private var rewardedVideoAd: TRewardedVideoAd? = null

    /**
     * Set in initView from the binding root. The lazy bindings below use it as the parent for
     * layout params, so it must be set before they are first read.
     */
    lateinit var view: ViewGroup

    private val ivBack by viewProperty<AppCompatImageView>(this, R.id.iv_back)

    private val tvTitle by viewProperty<AppCompatTextView>(this, R.id.tv_title)

    private val recyclerView by viewProperty<RecyclerView>(this, R.id.recyclerView)

    private val creditsHistoryButton by viewProperty<AppCompatImageView>(
        this,
        R.id.iv_right
    )

    private val root by viewProperty<ViewGroup>(this, R.id.root)

    private val freebiesLayout by viewProperty<LinearLayout>(this, R.id.layoutfreebies)

    private val offerwallButton by viewProperty<ConstraintLayout>(this, R.id.offerwallButton)

    private val rewardedVideoButton by viewProperty<ConstraintLayout>(
        this,
        R.id.rewardedVideoButton
    )

    private val creditStoreBanner by viewProperty<ConstraintLayout>(
        this,
        R.id.layoutCreditStoreBanner
    )

    private val discountBannerText by viewProperty<TextView>(this, R.id.discountBannerText)

    /**
     * Holds the shop items. Both item types are registered on it in initView, and its data also
     * drives the span lookup for the grid.
     */
    private val adapter: SlimAdapter = SlimAdapter.create()

    /**
     * Serves as the error view for StatefulAdapter; showErrorState fills its texts and retry
     * button. It is inflated on first use and is not attached to view.
     */
    private val headerBinding by lazy {
        ListErrorViewBinding.inflate(layoutInflater, view, false)
    }

    /**
     * Serves as the loading view for StatefulAdapter, inflated on first use and not attached to
     * view.
     */
    private val contentBinding by lazy {
        ListLoadingViewBinding.inflate(layoutInflater, view, false)
    }

    private lateinit var eleAdapter: StatefulAdapter

    private lateinit var binding: RecyclerViewWithToolbarBinding
    /**
     * Order matters here: view is assigned before headerBinding and contentBinding are first read,
     * and both item types are registered before the adapter is wrapped and attached.
     */
    override fun initView() {
        binding = RecyclerViewWithToolbarBinding.inflate(
            LayoutInflater.from(context)
        )
        view = binding.rootView
        tvTitle.setText(R.string.s_buycredits)
        creditsHistoryButton.setVisibility(View.VISIBLE)
        ivBack.setOnClickListener {
            presenter.onBackClicked()
        }
        creditsHistoryButton.setOnClickListener {
            presenter.openCreditsHistory()
        }


        binding.recyclerView.addItemDecoration(
            SpacingItemDecoration(
                context.resources.getDimensionPixelSize(
                    R.dimen._12sdp
                )
            )
        )
        ErrorLogger.log("layout = 2131558551")
        // Both item types reuse item_credits_shop and bind the same fields; SlimAdapter picks the
        // injector by the class of each data item.
        adapter.register(
            R.layout.item_credits_shop, object : SlimInjector<CreditsShopSmallItem> {
                override fun onInject(
                    data: CreditsShopSmallItem,
                    injector: IViewInjector<out IViewInjector<*>>
                ) {
                    // The discount layout, percentage text and original price are visible only
                    // when the Google store is enabled and discount is non-zero. For example,
                    // discount 20 shows all three and discount 0 hides them. The original-price
                    // text is still computed in both cases.
                    injector.text(R.id.itemName, data.name)
                        .text(R.id.itemPrice, data.skuDetails.price)
                        .image(R.id.itemImage, data.image)
                        .visibility(
                            R.id.itemDiscountLayout,
                            if (presenter.isGoogleStoreEnabled() && data.discount != 0) View.VISIBLE else View.GONE
                        )
                        .visibility(
                            R.id.itemDiscountText,
                            if (presenter.isGoogleStoreEnabled() && data.discount != 0) View.VISIBLE else View.GONE
                        )
                        .visibility(
                            R.id.itemOriginalPrice,
                            if (presenter.isGoogleStoreEnabled() && data.discount != 0) View.VISIBLE else View.GONE
                        )
                        .text(
                            R.id.itemOriginalPrice, presenter.formatDiscountedPrice(
                                data.skuDetails,
                                data.discount
                            )
                        )

                        .text(
                            R.id.itemDiscountText,
                            context.getString(R.string.bundle_discount_percentage)
                                .format(data.discount.toString())
                        )

                        .clicked(R.id.itemContainer) {
                            // The bundle id sent with the purchase follows a fixed priority: the
                            // ambassador id when credits are enabled, otherwise the first-time
                            // buyer id when the Google store is enabled, otherwise the plain
                            // product bundle id. When both flags are true, the ambassador id wins.
                            presenter.purchase(
                                data.skuDetails,
                                data.name,
                                if (presenter.isCreditsEnabled()) data.ambassadorProductBundleId
                                else if (presenter.isGoogleStoreEnabled()) data.firstTimeBuyerId else data.productBundleId
                            )
                        }

                }
            }).register(
            R.layout.item_credits_shop,
            object : SlimInjector<CreditsShopBigItem> {
                override fun onInject(
                    data: CreditsShopBigItem,
                    injector: IViewInjector<out IViewInjector<*>>
                ) {
                    // Binds the same fields under the same visibility rules as the small item;
                    // only the span size set below differs.
                    injector.text(R.id.itemName, data.name)
                        .text(R.id.itemPrice, data.skuDetails.price)
                        .image(R.id.itemImage, data.image)
                        .visibility(
                            R.id.itemDiscountLayout,
                            if (presenter.isGoogleStoreEnabled() && data.discount != 0) View.VISIBLE else View.GONE
                        )
                        .visibility(
                            R.id.itemDiscountText,
                            if (presenter.isGoogleStoreEnabled() && data.discount != 0) View.VISIBLE else View.GONE
                        )
                        .visibility(
                            R.id.itemOriginalPrice,
                            if (presenter.isGoogleStoreEnabled() && data.discount != 0) View.VISIBLE else View.GONE
                        )
                        .text(
                            R.id.itemOriginalPrice, presenter.formatDiscountedPrice(
                                data.skuDetails,
                                data.discount
                            )
                        )
                        .text(
                            R.id.itemDiscountText,
                            context.getString(R.string.bundle_discount_percentage)
                                .format(data.discount.toString())
                        )
                        .clicked(R.id.itemContainer) {
                            // Uses the same bundle-id priority as the small item: ambassador, then
                            // first-time buyer, then product bundle.
                            presenter.purchase(
                                data.skuDetails,
                                data.name,
                                if (presenter.isCreditsEnabled()) data.ambassadorProductBundleId
                                else if (presenter.isGoogleStoreEnabled()) data.firstTimeBuyerId else data.productBundleId
                            )
                        }


                }
            }).attachTo(recyclerView)
        val headerView = headerBinding.rootView

        val contentView = contentBinding.rootView

        // The unchecked cast lets StatefulAdapter wrap the SlimAdapter as a plain ViewHolder
        // adapter, with the content binding as its loading view and the header binding as its
        // error view.
        @Suppress("UNCHECKED_CAST")
        eleAdapter = StatefulAdapter(
            adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>,
            loadingView = contentView,
            errorView = headerView
        )
        val gridLayoutManager = GridLayoutManager(context, 2)

        // Big items span the whole row
        gridLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // A big item, or a position that has no entry in adapter.data, takes both columns;
                // a small item takes one. For example, data of [big, small, small] lays out as one
                // full row followed by one shared row.
                return when (adapter.data.getOrNull(position)) {
                    is CreditsShopBigItem, null -> 2
                    else -> 1
                }
            }
        })
        // The grid manager is attached through the StatefulAdapter rather than set directly on the
        // RecyclerView.
        eleAdapter.attachRecyclerView(recyclerView, gridLayoutManager)



        // Any Exception thrown while opening the offerwall is printed and swallowed instead of
        // propagating out of the click handler.
        offerwallButton.setOnClickListener {
            try {
                presenter.openOfferwall()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        // The discount banner and the rewarded-video click handler are set up only for the default
        // build flavor; other flavors leave both untouched.
        if (BuildConfig.FLAVOR == "default") {
            // Update credit store banner visibility and text
            if (presenter.isGoogleStoreEnabled()) {
                creditStoreBanner.setVisibility(View.VISIBLE)
                // The value from getCredits is the number formatted into the discount_percentage
                // banner text.
                val creditsBonus = presenter.getCredits()
                discountBannerText.setText(
                    context.getString(R.string.discount_percentage).format(creditsBonus.toString())
                )
            }


            rewardedVideoButton.setOnClickListener {
                try {
                    presenter.openRewardedVideo()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }


    }

    fun showMessage(localizedMessage: String) {
        AppUtility.showMessage(root, localizedMessage)
    }

    /**
     * Fills the error view and switches the list to its error state. A null localizedMessage falls
     * back to the generic something_went_wrong text, and the retry button asks the presenter to
     * reload.
     */
    fun showErrorState(message: String, localizedMessage: String?, b: Boolean) {
        headerBinding.errorMessage.setText(localizedMessage ?: context.getString(R.string.something_went_wrong))
        headerBinding.errorDescription.setText(message)
        headerBinding.tryAgainButton.setOnClickListener {
            presenter.reload()
        }
        eleAdapter.setState(ViewState.VIEW_ERROR)
    }


    /**
     * Shows how many credits the purchase added, under a title of a single space; confirming
     * closes the shop through the presenter.
     */
    fun showCreditAddedDialog(purchase: CreditsPurchaseResponse) {
        DialogHelper.showCreditsDialog(
            context,
            " ",
            context.getString(R.string.s_credit_added, purchase.addedCredits.toString()),

            context.getString(R.string.s_done),
            R.drawable.ic_success,
            false
        ) {
            presenter.closeShop()
        }
    }

    /**
     * Same success dialog as above, but with a fixed credited message and no count; confirming
     * also closes the shop.
     */
    fun showCreditedDialog() {
        DialogHelper.showCreditsDialog(
            context,
            " ",
            context.getString(R.string.credited_credits), context.getString(R.string.s_done),
            R.drawable.ic_success,
            false
        ) {
            presenter.closeShop()
        }
    }


    /**
     * Leaves the loading or error state before replacing the items, so the grid shows the new
     * data.
     */
    fun submitItems(items: List<CreditsShopItem>) {
        eleAdapter.setState(ViewState.VIEW_NORMAL)
        adapter.updateData(items)
    }


    /**
     * Swaps the list for the loading view until submitItems or showErrorState changes the state.
     */
    fun showLoading() {
        eleAdapter.setState(ViewState.VIEW_LOADING)
    }

    /**
     * South Africa is offered Google Play, Paystack and earnings; every other country, Nigeria
     * included, is offered Google Play and earnings.
     */
    fun showPaymentMethodPicker(country: Country, action: (PaymentChannel) -> Unit) {
        MaterialDialog.Builder(context)
            .title(R.string.s_select_payment_method)
            .items(
                when (country) {
                    CountryRepository.southAfrica -> listOf(
                        R.string.google_play,
                        R.string.paystack,
                        R.string.s_earning
                    )
                    CountryRepository.nigeria -> listOf(R.string.google_play, R.string.s_earning)
                    else -> listOf(R.string.google_play, R.string.s_earning)
                }.map {
                    context.getString(it)
                }
            )
            .itemsCallback { dialog: MaterialDialog, view: View, index: Int, sequence: CharSequence ->

                when (country) {
                    // A choice is matched by its shown label rather than its index, so the order
                    // of the lists above does not change the result; a label that matches nothing
                    // invokes no action.
                    CountryRepository.southAfrica -> {
                        when (sequence) {
                            context.getString(R.string.google_play) -> action.invoke(PaymentChannel.GOOGLE)
                            context.getString(R.string.paystack) -> action.invoke(PaymentChannel.PAYSTACK)
                            context.getString(R.string.s_earning) -> action.invoke(PaymentChannel.EARNINGS)
                        }
                    }
                    // The Nigeria branch and the default branch map the same two labels to the
                    // same channels.
                    CountryRepository.nigeria -> {
                        when (sequence) {
                            context.getString(R.string.s_earning) -> action.invoke(PaymentChannel.EARNINGS)
                            context.getString(R.string.google_play) -> action.invoke(PaymentChannel.GOOGLE)
                        }
                    }
                    else -> {
                        when (sequence) {
                            context.getString(R.string.s_earning) -> action.invoke(PaymentChannel.EARNINGS)
                            context.getString(R.string.google_play) -> action.invoke(PaymentChannel.GOOGLE)
                        }
                    }
                }
            }
            .show()
    }

    /**
     * Posts to the UI thread so callers on other threads can use it; context must be an Activity
     * for the cast to succeed.
     */
    fun showToast(text: String) {
        (context as Activity).runOnUiThread {
            val toast = Toast.makeText(context, text, Toast.LENGTH_SHORT)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
        }

    }

    /**
     * Shows the ad only when it reports that it can be shown.
     */
    private fun showRewardedVideoAd() {
        val loaded = rewardedVideoAd?.canShow()

        if (loaded!!)
            rewardedVideoAd!!.show()
    }

    /**
     * Builds a dialog from dialog_reward_video whose done-button action depends on the flags:
     * isRewardDone takes priority over status, which takes priority over the default. isLoading
     * only decides whether the image or the loading animation is shown.
     */
    fun showRewardVideoDialog(
        title: String,
        message: String,
        buttonText: String,
        isLoading: Boolean,
        isRewardDone: Boolean,
        status: Boolean
    ) {


        val inflater = LayoutInflater.from(context as Activity)

        val v = inflater.inflate(R.layout.dialog_reward_video, null)

        // Views are looked up from the dialog after show(), because an AlertDialog installs its
        // content when it is first shown.
        dialog = AlertDialog.Builder(context as Activity)

            .setView(v)

            .show()

        // Captured in a local so that each button dismisses this dialog even if a later call
        // replaces the dialog field.
        val shownDialog = dialog

        // Neither outside touches nor the back key dismiss the dialog, so only its buttons can
        // close it.
        dialog?.setCanceledOnTouchOutside(false)

        dialog?.setCancelable(false)


        // A fully transparent window background leaves only the inflated layout visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0x00000000))

        val titleView = dialog?.findViewById<AppCompatTextView>(R.id.tv_title)

        val messageView = dialog?.findViewById<AppCompatTextView>(R.id.tv_msg)

        val doneButton = dialog?.findViewById<AppCompatTextView>(R.id.tv_done)

        val closeButton = dialog?.findViewById<ImageView>(R.id.closeVideoButton)

        val imageView = dialog?.findViewById<AppCompatImageView>(R.id.imageViewRewardedVideo)

        val lottieAnimation = dialog?.findViewById<LottieAnimationView>(R.id.creditLoadingAnimation)
        // While loading, the static image is swapped for the playing Lottie animation, whose end
        // listener takes no action.
        if (isLoading) {
            imageView?.setVisibility(View.GONE)
            lottieAnimation?.setVisibility(View.VISIBLE)
            lottieAnimation?.playAnimation()
            lottieAnimation?.addAnimatorListener(AnimationEndListener())
        } else {
            imageView?.setVisibility(View.VISIBLE)
            lottieAnimation?.setVisibility(View.GONE)
        }


        messageView?.text = message
        titleView?.text = title


        doneButton?.text = buttonText

        // Example: isRewardDone=true with status=true asks the presenter to open the rewarded
        // video; isRewardDone=false with status=true shows the ad; with both false the presenter
        // is asked again, with any Exception swallowed. Every branch then dismisses the dialog.
        if (isRewardDone)
            doneButton?.setOnClickListener {
                presenter.openRewardedVideo()
                shownDialog?.dismiss()
            }
        else if (status)
            doneButton?.setOnClickListener {
                showRewardedVideoAd()
                shownDialog?.dismiss()
            }
        else
            doneButton?.setOnClickListener {

                try {
                    presenter.openRewardedVideo()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                shownDialog?.dismiss()

            }

        // The close button only dismisses the dialog and starts no video or reward action.
        closeButton?.setOnClickListener { shownDialog?.dismiss() }


    }

    /**
     * Shows the freebies section without changing the visibility of either button inside it.
     */
    fun showFreebiesLayout(){
        freebiesLayout.setVisibility(View.VISIBLE)
    }
    /**
     * Shows the freebies section when either source is available, along with only the buttons
     * whose flag is set. For example, offerwall=true with tapjoy=false shows the offerwall button
     * and hides the rewarded-video one. When both are false, the whole section is hidden and the
     * button visibility is left unchanged.
     */
    fun updateBannerVisibility(offerwall: Boolean, tapjoy: Boolean) {
        when {
            tapjoy && offerwall -> {
                freebiesLayout.setVisibility(View.VISIBLE)
                offerwallButton.setVisibility(View.VISIBLE)
                rewardedVideoButton.setVisibility(View.VISIBLE)
            }

            offerwall -> {
                freebiesLayout.setVisibility(View.VISIBLE)
                offerwallButton.setVisibility(View.VISIBLE)
                rewardedVideoButton.setVisibility(View.GONE)
            }

            tapjoy -> {
                freebiesLayout.setVisibility(View.VISIBLE)
                offerwallButton.setVisibility(View.GONE)
                rewardedVideoButton.setVisibility(View.VISIBLE)
            }

            else -> freebiesLayout.setVisibility(View.GONE)
        }
    }
    /**
     * Attached in showRewardVideoDialog while the loading animation plays; its end callback takes
     * no action.
     */
    class AnimationEndListener : SimpleAnimatorListener() {
        override fun onAnimationEnd(animation: Animator) {
            // Nothing to do when the loading animation ends
        }
    }
}
