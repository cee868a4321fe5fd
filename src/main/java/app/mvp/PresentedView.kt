package app.mvp

import kotlin.properties.ReadOnlyProperty
import android.content.Context
import android.view.View
import app.binding2.viewById

abstract class PresentedView<PresenterType, PresentedViewType> {

	protected var boundPresenter: PresenterType? = null
	fun getPresenter(): PresenterType = requirePresenter()
	protected fun setPresenter(boundPresenter: PresenterType) { this.boundPresenter = boundPresenter }
	/**
	 * Throws until setPresenter has been called, so getPresenter fails on an unbound view.
	 */
	protected fun requirePresenter(): PresenterType = boundPresenter ?: throw UninitializedPropertyAccessException("boundPresenter")

	/**
	 * Given a presented view and an id, returns the matching View.
	 */
	abstract fun getViewFinder(): (PresentedView<PresenterType, *>, Int) -> View
	abstract fun getLayoutId(): Int
	abstract fun getContext(): Context
	abstract fun setup()

	/**
	 * The lookup uses the finder of the view passed in, which need not be this one.
	 */
	@Suppress("UNCHECKED_CAST")
	protected fun <V : View> bindView(presentedView: PresentedView<PresenterType, *>, id: Int): ReadOnlyProperty<PresentedView<PresenterType, *>, V>
			= viewById(id, presentedView.getViewFinder())

}
