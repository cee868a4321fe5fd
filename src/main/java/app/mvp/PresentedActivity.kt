/*
 * Drives an AppCompat activity through a view and presenter that subclasses supply. Creation runs
 * setup, sets the view's layout, binds the view to the activity and presenter, then initialises
 * the presenter. Later callbacks send option menus to the view, and send back presses, context
 * items, results, saved state, pause, resume and destroy to the presenter.
 */
package app.mvp

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity

abstract class PresentedActivity<PresenterType : Presenter<out PresentedViewType>
		, PresentedViewType : BaseView<PresenterType>>
	: AppCompatActivity() {

	abstract fun getPresenter(): PresenterType
	abstract fun getView(): PresentedViewType
	abstract fun setup()

	/**
	 * Setup runs first so that getView and getPresenter are ready. init receives empty Bundles
	 * instead of null, so on a first launch the saved state it gets is an empty Bundle.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setup()
		setContentView(getView().layoutId)
		getView().bind(this, getPresenter())
		getPresenter().init(intent.extras ?: Bundle(), savedInstanceState ?: Bundle(), intent.data)
	}

	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		getView().onCreateMenu(menu, menuInflater)
		return true
	}

	/**
	 * The view sees the item first, and super is called only when the view returns false.
	 */
	final override fun onOptionsItemSelected(item: MenuItem): Boolean
			= getView().onOptionsItemSelected(item) || super.onOptionsItemSelected(item)

	/**
	 * The presenter returning true consumes the back press.
	 */
	override fun onBackPressed() { if (!getPresenter().onBackPressed()) super.onBackPressed() }

	/** In order to override a context menu, it's necessary to register it, e.g. by calling registerForContextMenu(contentView) */
	override fun onContextItemSelected(item: MenuItem): Boolean
			= getPresenter().onContextItemSelected(item) || super.onContextItemSelected(item)

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		getPresenter().onActivityResult(requestCode, resultCode, data)
	}

	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		getPresenter().onRequestPermissionsResult(requestCode, permissions, grantResults)
	}

    /**
     * The presenter writes into the Bundle before super saves it.
     */
    override fun onSaveInstanceState(extras: Bundle) {
	    getPresenter().onSaveInstanceState(extras)
	    super.onSaveInstanceState(extras)
    }

	override fun onPause() {
		super.onPause()
		getPresenter().onPause()
	}

	override fun onResume() {
		super.onResume()
		getPresenter().onResume()
	}

    final override fun onDestroy() {
	    super.onDestroy()
	    getPresenter().onDestroy()
    }

}
