/*
 * Narrows PresentedView so the presented view type must be non-null.
 */
package app.binding2

abstract class PresentedViewBase<PresenterType: Any, PresentedViewType: Any> :
    PresentedView<PresenterType, PresentedViewType>()
