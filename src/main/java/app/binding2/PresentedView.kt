/*
 * Declares a layout id, a presenter slot and a post-binding hook.
 */
package app.binding2

abstract class PresentedView<PresenterType: Any, PresentedViewType> {
    abstract fun getLayoutId(): Int
    protected lateinit var presenter: PresenterType
    abstract fun onViewBound()
}
