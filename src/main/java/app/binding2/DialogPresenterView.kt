/*
 * Binds a Dialog-based view to its presenter, storing the presenter before onViewBound runs.
 */
package app.binding2

import android.app.Dialog

abstract class DialogPresenterView<PresenterType: Any> :
    PresentedViewBase<PresenterType, Dialog>() {
    open fun bindView(boundingView: Dialog, presenter: PresenterType) {
        this.presenter = presenter
        onViewBound()
    }
}
