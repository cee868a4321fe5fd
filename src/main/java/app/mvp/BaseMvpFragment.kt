package app.mvp

import android.content.Context

/** The view of a page (see BasePage): bound to the page's own layout. */
abstract class BaseMvpFragment<P : Any> : BaseView<P>() {
    fun requireContext(): Context = context
}
