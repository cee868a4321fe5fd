package app.mvp

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * A page of a screen hosted in a fragment (a tab of a pager): it injects its view and presenter
 * when attached, inflates the view's layout, binds the view to it and starts the presenter with the
 * fragment's arguments.
 */
abstract class BasePage<P : Presenter<out V>, V : BaseView<P>> : Fragment() {

    abstract fun inject()
    abstract fun provideView(): V
    abstract fun providePresenter(): P

    override fun onAttach(context: Context) {
        inject()
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(provideView().layoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        provideView().bind(view, providePresenter())
        providePresenter().init(arguments ?: Bundle(), savedInstanceState ?: Bundle(), null)
    }

    override fun onResume() {
        super.onResume()
        providePresenter().onResume()
    }

    override fun onPause() {
        super.onPause()
        providePresenter().onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        providePresenter().onDestroy()
    }
}
