/*
 * Screen for adding a bank that only wires an injected presenter and view into the
 * PresentedActivity base and offers an Intent factory.
 */
package com.lorberix.ui.add_new_bank

import android.content.Context
import android.content.Intent
import addnewbank.di.AddBankPresenter
import addnewbank.di.AddBankView
import injection.ActivityInjector
import javax.inject.Inject
import app.mvp.PresentedActivity

class AddNewBankActivity : PresentedActivity<AddBankPresenter, AddBankView>() {
    @Inject
    lateinit var addNewBankPresenter: AddBankPresenter

    @Inject
    lateinit var addNewBankView: AddBankView

    /**
     * The lateinit fields get values only from this injection, so reading either one before it
     * runs throws UninitializedPropertyAccessException.
     */
    override fun setup() = ActivityInjector.inject(this)

    override fun getPresenter() = addNewBankPresenter
    override fun getView() = addNewBankView

    companion object {
        fun newIntent(context: Context) = Intent(context, AddNewBankActivity::class.java)
    }
}
