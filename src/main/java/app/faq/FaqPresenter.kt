/*
 * Loads the FAQ items into the view on create and keeps track of which items are expanded. The
 * view calls isSelected while binding rows and toggleSelection on taps.
 */
package app.faq

import android.net.Uri
import android.os.Bundle
import app.game.FaqItem
import app.navigation.Navigation
import app.base.BasePresenter

class FaqPresenter(
    view: FaqView,
    private val model: FaqModel,
    private val navigation: Navigation
) : BasePresenter<FaqView>(view) {
    /**
     * Kept only in memory, so expansions are lost when the presenter is rebuilt; FaqItem equality
     * decides membership.
     */
    private val selectedItems: MutableSet<FaqItem> = mutableSetOf()

    override fun onCreate(intentBundle: Bundle, savedInstanceState: Bundle, uri: Uri?) {
        getView().setItems(model.getItems())
    }

    override fun onBackPressed(): Boolean {
        navigation.finish()
        // True tells the caller that back was handled after finishing.
        return true
    }

    fun isSelected(faqItem: FaqItem) = selectedItems.contains(faqItem)

    fun toggleSelection(data: FaqItem) {
        if (selectedItems.contains(data)) {
            selectedItems.remove(data)
        } else {
            selectedItems.add(data)
        }
    }
}
