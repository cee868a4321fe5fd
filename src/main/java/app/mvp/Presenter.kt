package app.mvp

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem

/** Class which supports a [PresentedView]. */
@Suppress("unused")
abstract class Presenter<PresentedViewType : PresentedView<*, *>>(private val presentedView: PresentedViewType) {

	fun getPresentedView(): PresentedViewType = presentedView

	protected fun getContext(): Context = presentedView.getContext()

	/**
	 * PresentedActivity passes intent extras as args and saved state as extras, each replaced by
	 * an empty Bundle when null; data stays nullable.
	 */
	abstract fun init(args: Bundle, extras: Bundle, data: Uri?)

	/**
	 * Return true to consume the back press; false lets the activity run its default handling.
	 */
	open fun onBackPressed(): Boolean = false
	/** To override a context menu, it's necessary to manually register it with a presented activity. E.g. using registerForContextMenu() */
	open fun onContextItemSelected(menuItem: MenuItem): Boolean = false

	open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

	open fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {}

	/**
	 * Values written here go into the same Bundle that comes back as extras in init after
	 * recreation.
	 */
	open fun onSaveInstanceState(extras: Bundle) {}
	open fun onPause() {}
	open fun onResume() {}
	open fun onDestroy() {}
}
