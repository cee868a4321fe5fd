/*
 * Builds a dialog fragment's content from a view and presenter that subclasses supply, then passes
 * launch data to the presenter. Context menu items go to the presenter before the framework sees
 * them.
 */
package app.mvp

import android.app.Dialog
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.DialogFragment
import app.binding2.DialogPresenterView
import app.binding2.PresentedViewHandler

/** A dialog with an associated [PresentedViewType] and [PresenterType]. */
abstract class PresentedFragment<PresenterType : PresentedViewHandler<out PresentedViewType>
		, PresentedViewType : DialogPresenterView<PresenterType>>
			: DialogFragment() {

	abstract fun getPresenter(): PresenterType
	abstract fun getDialogView(): PresentedViewType

	abstract fun setup()

	/**
	 * The layout is inflated without a parent. handleLaunch always gets a new empty Bundle as
	 * saved state, plus the host activity's intent data or null.
	 */
	override fun setupDialog(dialog: Dialog, style: Int) {
		super.setupDialog(dialog, style)
		setup()
		dialog.setContentView(View.inflate(context, getDialogView().getLayoutId(), null))
		getDialogView().bindView(dialog, getPresenter())
		getPresenter().handleLaunch(arguments ?: Bundle(), Bundle(), activity?.intent?.data)
	}

	override fun onContextItemSelected(item: MenuItem): Boolean
			= getPresenter().onMenuItemSelected(item) || super.onContextItemSelected(item)
}
