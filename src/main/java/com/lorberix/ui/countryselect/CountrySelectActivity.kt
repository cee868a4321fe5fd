/*
 * Country picker screen whose view is a CountrySelectFragment. Setup injects both fields, the
 * getters expose them to BaseActivity, and newIntent builds a launch Intent with no extras.
 */
package com.lorberix.ui.countryselect

import android.content.Context
import android.content.Intent
import base.BaseActivity
import app.country.CountrySelectFragment
import app.country.CountrySelectionPresenter
import injection.ActivityInjector
import javax.inject.Inject

class CountrySelectActivity : BaseActivity<CountrySelectionPresenter, CountrySelectFragment>() {
    @Inject
    lateinit var countrySelectPresenter: CountrySelectionPresenter

    @Inject
    lateinit var countrySelectView: CountrySelectFragment

    /**
     * Both lateinit fields are set only by this call, so reading either one before it runs throws.
     */
    override fun setup() {
        ActivityInjector.inject(this)
    }

    override fun getPresenter() = countrySelectPresenter

    override fun getView() = countrySelectView

    companion object {
        fun newIntent(context: Context) = Intent(context, CountrySelectActivity::class.java)
    }
}
