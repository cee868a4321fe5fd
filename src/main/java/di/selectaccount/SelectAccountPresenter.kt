/*
 * Drives the select-account screen. On every resume it checks connectivity, fetches the user's
 * saved banks behind a loader, and tells the view to show the list or an empty state. Deleting a
 * bank runs the same connectivity check and reloads the list on success, while picking a bank
 * hands its id back through navigation and finishes. Failures are logged and shown in a snackbar
 * whose action retries the same operation. Subscriptions are registered on the presenter through
 * addTo.
 */
package di.selectaccount

import android.net.Uri
import android.os.Bundle
import app.base.BasePresenter
import app.base.LoaderNavigation
import app.navigation.Navigation
import app.rx.addTo
import com.lorberix.models.savedBankList.UserBank
import timber.log.Timber

/**
 * Presenter for [SelectAccountView]
 * Contains logic to handle user interaction and presenting data on view
 */
class SelectAccountPresenter(
        view: SelectAccountView,
        private val model: AccountModel,
        private val navigation: Navigation,
        private val loaderNavigation: LoaderNavigation
) : BasePresenter<SelectAccountView>(view) {

    override fun onCreate(intentBundle: Bundle, savedInstanceState: Bundle, uri: Uri?) {
        // nothing to do
    }

    /**
     * Reloading on each resume refreshes the list whenever the screen returns to the foreground,
     * for example after the add-bank screen closes.
     */
    override fun onResume() {
        super.onResume()
        loadBanks()
    }

    /**
     * Returns true after finishing to mark the back press as handled.
     */
    override fun onBackPressed(): Boolean {
        navigation.finish()
        return true
    }

    /**
     * doOnSubscribe sits before andThen, so the loader appears as soon as the connectivity check
     * starts. doFinally hides it after success, error or disposal.
     */
    private fun loadBanks() {
        model.isNetworkAvailable()
                .doOnSubscribe { loaderNavigation.showLoader() }
                .andThen(model.getUserBanks())
                .doFinally { loaderNavigation.hideLoader() }
                .subscribe({
                    if (it.isNotEmpty()) {
                        getView().showBanks(it)
                    } else {
                        getView().showEmptyState()
                    }
                },
                        {
                            Timber.e(it)
                            // The retry action calls loadBanks again and builds a fresh chain
                            // instead of resubscribing the failed one.
                            getView().showSnackbar(it.localizedMessage) { loadBanks() }
                        })
                .addTo(this)
    }

    fun onDeleteBank(userBank: UserBank) {

        // Here doOnSubscribe follows andThen, but it still fires on subscription of the combined
        // chain, so the loader covers both the check and the delete.
        model.isNetworkAvailable()
                .andThen(model.deleteBank(userBank.id))
                .doOnSubscribe { loaderNavigation.showLoader() }
                .doFinally { loaderNavigation.hideLoader() }

                .subscribe({
                    loadBanks()
                },
                        {
                            Timber.e(it)
                            // The retry captures the same UserBank, so tapping the action repeats
                            // the delete for that entry.
                            getView().showSnackbar(it.localizedMessage) { onDeleteBank(userBank) }
                        })
                .addTo(this)
    }

    fun onAddNewBankClicked() {
        navigation.openAddBankActivity().start()
    }

    fun onUseExistingBank(userBank: UserBank) {
        // Passes 49 and a block that puts the chosen bank's id under the "bankId" extra.
        navigation.setResultAndFinish(49) {
            it.putExtra("bankId", userBank.id)
        }
    }

    companion object

}
