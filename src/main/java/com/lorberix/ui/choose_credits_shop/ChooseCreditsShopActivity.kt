/*
 * Credits shop chooser screen that injects its presenter and view in setup and hands them to
 * BaseActivity. Its companion is empty, so it offers no Intent factory.
 */
package com.lorberix.ui.choose_credits_shop

import base.BaseActivity
import creditsshop.CreditsShopPresenter
import creditsshop.CreditsShopView
import injection.ActivityInjector
import javax.inject.Inject

class ChooseCreditsShopActivity : BaseActivity<CreditsShopPresenter, CreditsShopView>() {

    @Inject
    lateinit var chooseCreditsShopPresenter: CreditsShopPresenter

    @Inject
    lateinit var chooseCreditsShopView: CreditsShopView

    override fun setup() {
        ActivityInjector.inject(this)
    }

    override fun getPresenter() = chooseCreditsShopPresenter

    override fun getView() = chooseCreditsShopView


    companion object
}
