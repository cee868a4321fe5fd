/*
 * Renders the country-selection screen and forwards user input to the presenter, which supplies
 * the country list and the current selection. onViewsBound wires every control: the flag, name and
 * dropdown open a popup of presenter.countries, and choosing one asks for confirmation before
 * calling presenter.selectCountry. The opt-in list is a RecyclerView fed by SlimAdapter with
 * CountryOptInViewModel rows, and each switch tap is reported through
 * presenter.setCountrySelected. The presenter pushes results back through showCurrentCountry and
 * showCountryOptIns. Dialogs for unsaved changes and blocked switches leave the screen through
 * presenter.navigateBack.
 */
package app.country

import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.AppUtility
import app.dialogs.DialogHelper
import app.mvp.BaseView
import com.lorberix.R
import com.lorberix.models.v2.Country
import com.lorberix.ui.views.SoundButton
import net.idik.lib.slimadapter.SlimAdapter
import com.afollestad.materialdialogs.MaterialDialog
import net.idik.lib.slimadapter.SlimInjector
import net.idik.lib.slimadapter.viewinjector.IViewInjector

class CountrySelectFragment : BaseView<CountrySelectionPresenter>() {

    override val layoutId = R.layout.activity_country_select

    private val recyclerView by bindView<RecyclerView>(R.id.recycler_country)
    private val wholeScreen by bindView<ConstraintLayout>(R.id.whole_layout)
    private val title by bindView<TextView>(R.id.tv_title)
    private val backArrow by bindView<ImageView>(R.id.iv_back)
    private val currentCountryName by bindView<TextView>(R.id.yourCountryName)
    private val currentCountryFlag by bindView<ImageView>(R.id.yourCountryImage)
    private val currentCountryDropDown by bindView<ImageView>(R.id.yourCountryDropdown)
    private val saveButton by bindView<SoundButton>(R.id.save_button)

    /**
     * Created in onViewsBound, so showCountryOptIns called before the views are bound throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter : SlimAdapter
    /**
     * The popup is anchored to the country name, and the click listener indexes the same list that
     * was fetched when the menu was built.
     */
    private fun showCountryPicker() {
        val countries = presenter.countries
        PopupMenu(context, currentCountryName).apply {
            // Item ids are indexes into countries
            countries.forEachIndexed { index, country ->
                menu.add(1, index, index, country.name)
            }
            setOnMenuItemClickListener { item ->
                confirmCountryChange(countries[item.itemId])
                // Returning true tells PopupMenu the click was consumed.
                true
            }
            show()
        }
    }

    /**
     * The message shows the current currency code first and the new one second. Only OK applies
     * the change; there is no negative button, so dismissing the dialog leaves the selection as it
     * was.
     */
    private fun confirmCountryChange(newCountry: Country) {
        MaterialDialog.Builder(context)
                .title(R.string.change_country)
                .content(context.getString(R.string.we_will_convert_your_earnings_, presenter.getSelectedCountry().currencyCode, newCountry.currencyCode))
                .positiveText(R.string.s_ok)
                .onPositive { _, _ ->
                    presenter.selectCountry(newCountry, true)
                }
                .build()
                .show()
    }

    /**
     * OK discards the pending edits by leaving through the presenter. Cancel only closes the
     * dialog and keeps the user on the screen.
     */
    fun showUnsavedChangesDialog() {
        MaterialDialog.Builder(context)
                .title(R.string.unsaved_changes)
                .content(R.string.discard_and_exit)
                .positiveText(R.string.s_ok)
                .onPositive { _, _ -> presenter.navigateBack()}
                .negativeText(R.string.cancel)
                .onNegative { dialog, _ -> dialog.dismiss() }
                .build()
                .show()
    }

    fun showMessage(message: String) {
        AppUtility.showMessage(wholeScreen, message)
    }

    /**
     * With no colour given, the message uses R.color.c_black.
     */
    fun showMessageWithColor(message: String, @ColorRes color: Int = R.color.c_black) {
        AppUtility.showColoredMessage(wholeScreen, message, color)
    }

    /**
     * reason must be non-null, because the !! throws NullPointerException otherwise. The trailing
     * lambda passed to DialogHelper is what sends the user back through presenter.navigateBack.
     */
    fun showCannotSwitchCountryError(reason: String?) {
        DialogHelper.showCreditsDialog(
                context,
                context.getString(R.string.cannot_switch_country),
                reason!!,
                context.getString(R.string.s_ok),
                R.drawable.ic_baseline_error_outline,
                false,
                true) {
            presenter.navigateBack()
        }
    }

    fun showCurrentCountry(country: Country) {
        currentCountryName.text = country.name
        currentCountryFlag.setImageResource(country.flagRes)
    }

    /**
     * Replaces the whole row list with the given models. adapter must already exist (see the
     * lateinit note).
     */
    fun showCountryOptIns(countryOptIns: List<CountryOptInViewModel>) {
        adapter.updateData(countryOptIns)
    }

    override fun onViewsBound() {
        title.setText(R.string.select_country)
        backArrow.setOnClickListener { presenter.onBackPressed() }
        currentCountryFlag.setOnClickListener { showCountryPicker() }
        currentCountryName.setOnClickListener { showCountryPicker() }
        currentCountryDropDown.setOnClickListener { showCountryPicker() }
        saveButton.setOnClickListener { presenter.saveCountry() }

        // Without a layout manager the RecyclerView lays out no rows.
        recyclerView.layoutManager = LinearLayoutManager(context)

        // Every row uses item_country_choose. Its switch starts from optIn, and when tapped it
        // reports the value after the toggle. For example, a row with optIn false is tapped,
        // isChecked reads true, and setCountrySelected(country, true) runs.
        adapter = SlimAdapter.create()
                .register(R.layout.item_country_choose, object : SlimInjector<CountryOptInViewModel> {
                    override fun onInject(data: CountryOptInViewModel, injector: IViewInjector<out IViewInjector<*>>) {
                        injector
                                .text(R.id.countryName, data.country.name)
                                .image(R.id.countryFlag, data.country.flagRes)
                                .checked(R.id.countrySelect, data.optIn)
                                .clicked(R.id.countrySelect) { v ->
                                    presenter.setCountrySelected(data.country, (v as SwitchCompat).isChecked)
                                }
                    }
                })
                .attachTo(recyclerView)
    }


}
