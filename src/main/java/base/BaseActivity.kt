package base

import app.mvp.BaseView
import app.mvp.PresentedActivity
import app.mvp.Presenter

/**
 * The activity of a screen: setup injects its view and presenter, which PresentedActivity then
 * binds. Screens give their view and presenter as getView/getPresenter or getMvpView/getMvpPresenter.
 */
abstract class BaseActivity<P : Presenter<out V>, V : BaseView<P>> : PresentedActivity<P, V>() {

    override fun setup() {
        inject()
        injectDependencies()
    }

    open fun inject() {}

    open fun injectDependencies() {}

    override fun getView(): V = getMvpView()

    override fun getPresenter(): P = getMvpPresenter()

    open fun getMvpView(): V = getView()

    open fun getMvpPresenter(): P = getPresenter()

    val mvpPresenter: P
        @JvmName("mvpPresenterProperty") get() = getPresenter()
}
