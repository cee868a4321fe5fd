/*
 * Drives the submit-question screen. onCreate loads categories into the categories field, which
 * onCategoryClick later hands to the dialog; the chosen id is kept in selectedCategoryId and used
 * by submitQuestion. Both the category load and the submission show the shared loader on subscribe
 * and hide it in doFinally, and their errors are logged and passed to the view.
 */
package app.submitquestion

import android.net.Uri
import android.os.Bundle
import app.listeners.BankSelectListener
import app.navigation.Navigation
import app.base.BasePresenter
import app.base.LoaderNavigation
import app.rx.addTo
import com.lorberix.models.category.Result
import io.reactivex.disposables.Disposable
import timber.log.Timber

class SubmitQuestionPresenter(
    private val navigation: Navigation,
    private val loaderNavigation: LoaderNavigation,
    private val model: SubmitQuestionModel,
    view: SubmitQuestionView
) : BasePresenter<SubmitQuestionView>(view) {

    /**
     * Stays empty until the category load succeeds, so the dialog is given an empty list before
     * then or after a failed load.
     */
    private var categories: List<Result> = listOf()

    // default category until the user picks one
    private var selectedCategoryId: String = "1"

    fun onCategoryClick() {
        navigation.showCategoryDialog(categories, object : BankSelectListener {
            override fun onSelect(itemName: String, itemId: String) {
                // Only the id is kept for submission; the name is just displayed.
                selectedCategoryId = itemId
                view.setCategoryName(itemName)
            }
        })
    }

    /**
     * A failed connectivity check ends the chain with its error, so the submission stream is never
     * subscribed; either way doFinally hides the loader after completion, error or disposal.
     */
    fun submitQuestion(
        question: String,
        correctAnswer: String,
        option1: String,
        option2: String
    ) {
        // the network check runs first, then the submission
        model.isNetworkAvailable()
            .andThen(
                model.submitQuestion(selectedCategoryId, question, correctAnswer, option1, option2)
            )
            .doOnSubscribe { onSubmitSubscribe(it) }
            .doFinally { onSubmitFinally() }
            .subscribe(
                { view.showSuccess() },
                { onSubmitError(it) }).addTo(this)
    }

    private fun onSubmitSubscribe(disposable: Disposable) {
        loaderNavigation.showLoader()
    }

    private fun onSubmitFinally() {
        loaderNavigation.hideLoader()
    }

    private fun onSubmitError(throwable: Throwable) {
        Timber.e(throwable)
        view.showError(throwable)
    }

    override fun onCreate(
        intentBundle: Bundle,
        savedInstanceState: Bundle,
        uri: Uri?
    ) {

        model.getCategories()
            .doOnSubscribe { onCategoriesSubscribe(it) }
            .doFinally { onCategoriesFinally() }
            .subscribe(
                { onCategoriesLoaded(it) },
                { onCategoriesError(it) }
            )
            .addTo(this)
    }

    private fun onCategoriesSubscribe(disposable: Disposable) {
        loaderNavigation.showLoader()
    }

    private fun onCategoriesFinally() {
        loaderNavigation.hideLoader()
    }

    /**
     * Replaces the whole list; any later category dialog gets this result.
     */
    private fun onCategoriesLoaded(categories: List<Result>) {
        this.categories = categories
    }

    private fun onCategoriesError(throwable: Throwable) {
        Timber.e(throwable)
        view.showError(throwable)
    }

    override fun onBackPressed(): Boolean {
        navigation.finish()
        return true
    }
}
