package com.lorberix.dialogs

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import app.listeners.BankSelectListener
import com.lorberix.R
import com.lorberix.models.category.Result

/**
 * Lists the question categories by name; picking one hands its name and id to the listener and
 * closes the dialog.
 */
class CategoryDialog(
    private val activity: Activity,
    private val categoryList: List<Result>,
    private val listener: BankSelectListener
) {

    fun show() {
        val names = categoryList.map { it.categoryName }.toTypedArray()
        AlertDialog.Builder(activity)
            .setTitle(R.string.select_category)
            .setItems(names) { dialog, which ->
                val category = categoryList[which]
                listener.onSelect(category.categoryName, category.categoryId)
                dialog.dismiss()
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
}
