/*
 * Narrows PresentedView so both type arguments must be non-null types.
 */
package app.mvp

abstract class BasePresentedView<PresenterType : Any, PresentedViewType : Any>
	: PresentedView<PresenterType, PresentedViewType>()
