package app.rx

import app.base.BasePresenter
import io.reactivex.disposables.Disposable

/** Keeps a subscription until the presenter's screen is destroyed (as Disposable.addTo). */
object DisposableUtils {
    @JvmStatic
    fun addTo(disposable: Disposable, presenter: BasePresenter<*>): Disposable = disposable.addTo(presenter)

    @JvmStatic
    fun addDisposable(disposable: Disposable, presenter: BasePresenter<*>): Disposable = disposable.addTo(presenter)
}
