/*
 * Inflates the settings layout, binds the header, social icons and list, and forwards every click
 * to the presenter. The list uses one SlimAdapter with a separate row layout for each item type,
 * all registered before it is attached to the RecyclerView. The presenter pushes state back
 * through setItems, setVolumeIcon, showError and showLogoutConfirmation. The logout dialog calls
 * back into presenter.logout, which completes the confirm-then-request flow.
 */
package settings

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.DialogHelper
import app.dialogs.NoOpCallbacks
import app.dialogs.SnackbarHelper
import app.mvp.BaseView
import com.lorberix.R
import net.idik.lib.slimadapter.SlimAdapter
import net.idik.lib.slimadapter.SlimInjector
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

class SettingsView(private val dialogUtil: DialogHelper) : BaseView<SettingsPresenter>() {

    override val layoutId: Int = R.layout.activity_settings
    private val ivBack: AppCompatImageView by bindView(R.id.iv_back)
    private val ivRight: AppCompatImageView by bindView(R.id.iv_right)
    private val tvTitle: AppCompatTextView by bindView(R.id.tv_title)
    private val recyclerView: RecyclerView by bindView(R.id.settingsRecyclerView)
    private val facebookIcon: View by bindView(R.id.facebookIcon)
    private val instagramIcon: View by bindView(R.id.instagramIcon)
    private val emailIcon: View by bindView(R.id.emailIcon)
    private val root: ViewGroup by bindView(R.id.root)
    private val notificationsView: AppCompatImageView by bindView(R.id.iv_noti)
    private val shareView: AppCompatImageView by bindView(R.id.iv_share)

    /**
     * Shared by setItems and the divider's visibility provider, which reads the adapter's current
     * items.
     */
    private val adapter = SlimAdapter.create()

    override fun setupViews() {
        tvTitle.setText(R.string.s_settings)

        ivBack.setOnClickListener { presenter.onBackPressed() }
        ivRight.setOnClickListener { presenter.toggleSoundEnabled() }
        // The right header icon acts as the sound toggle; its image is set only by setVolumeIcon.
        ivRight.visibility = View.VISIBLE

        notificationsView.visibility = View.VISIBLE

        setupRecyclerView()

        facebookIcon.setOnClickListener { presenter.onIconClick(R.id.facebookIcon) }
        instagramIcon.setOnClickListener { presenter.onIconClick(R.id.instagramIcon) }
        emailIcon.setOnClickListener { presenter.onIconClick(R.id.emailIcon) }
        notificationsView.setOnClickListener { presenter.onNotificationsClick() }
        shareView.setOnClickListener { presenter.onShareClick() }
    }

    private fun setupRecyclerView() {
        // With the presenter's list, the logout row at position 6 is followed by the
        // WhiteButtonItem at position 7, so the provider returns true for position 6. For the last
        // position the bounds check position + 1 < itemCount fails first, so getItem is never
        // asked for an index past the end.
        recyclerView.layoutManager = LinearLayoutManager(context)

        // The divider is hidden above white button items
        recyclerView.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(context)
                .visibilityProvider { position, _ -> position + 1 < adapter.itemCount && adapter.getItem(position + 1) is WhiteButtonItem }
                .marginResId(R.dimen._10sdp)
                .colorResId(R.color.c_opacwhite)
                .sizeResId(R.dimen._1sdp)
                .build()
        )

        // Regular and white-button rows pass their title resource id to onItemClick.
        // Drawable-right rows pass their text to onDrawableItemClick, because their title is a
        // String.
        adapter
            .register(
                R.layout.item_settings_item,
                SlimInjector<RegularSettingsItem> { data, injector ->
                    injector.text(R.id.title, data.title).clicked(R.id.title) {
                        presenter.onItemClick(data.title)
                    }
                }
            )
            .register(
                R.layout.item_settings_white_button_item,
                SlimInjector<WhiteButtonItem> { data, injector ->
                    injector.text(R.id.title, data.getTitle()).clicked(R.id.title) {
                        presenter.onItemClick(data.getTitle())
                    }
                }
            )
            .register(
                R.layout.item_settings_drawable_right_item,
                SlimInjector<DrawableRightItem> { data, injector ->
                    injector.text(R.id.title, data.getTitle()).clicked(R.id.title) {
                        presenter.onDrawableItemClick(data.getTitle())
                    }
                }
            )
            .attachTo(recyclerView)
    }

    fun showError(error: Throwable) {
        // Shown as a snackbar anchored to the root view.
        SnackbarHelper.showSnackbar(root, error.localizedMessage)
    }

    /**
     * presenter.logout runs from the onHide override; every other dialog callback keeps the
     * NoOpCallbacks behaviour.
     */
    fun showLogoutConfirmation() {
        dialogUtil.showAlertDialog(
            context,
            context.getString(R.string.s_logout),
            context.getString(R.string.s_are_u_sure),
            context.getString(R.string.s_yes),
            context.getString(R.string.s_no),
            object : NoOpCallbacks() {
                override fun onHide() {
                    presenter.logout()
                }
            }
        )
    }

    fun setItems(items: List<SettingsItem>) {
        // Replaces the adapter's whole data set with the given list.
        adapter.updateData(items)
    }

    fun setVolumeIcon(enabled: Boolean) {
        // Picks the drawable from the flag, with volume-up for enabled and volume-off for
        // disabled.
        ivRight.setImageResource(if (enabled) R.drawable.ic_volume_up else R.drawable.ic_volume_off)
    }
}
