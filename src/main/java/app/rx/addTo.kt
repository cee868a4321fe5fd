package app.rx

import app.base.BasePresenter
import io.reactivex.disposables.Disposable

/**
 * Keeps the subscription until the presenter's screen is destroyed.
 */
fun Disposable.addTo(presenter: BasePresenter<*>): Disposable {
    presenter.addDisposable(this)
    return this
}
