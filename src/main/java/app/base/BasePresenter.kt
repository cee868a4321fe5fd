/*
 * Splits the single init call it receives into seven empty hooks, each run once in a fixed order
 * with the same two bundles and uri. It also owns one CompositeDisposable that subclasses fill
 * through addDisposable.
 */
package app.base

import android.content.Context
import android.net.Uri
import android.os.Bundle
import app.mvp.PresentedView
import app.mvp.Presenter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * The presenter half of a screen. init hands the launch data to the screen's start hook, and the
 * subscriptions added here are disposed of when the screen is destroyed.
 */
abstract class BasePresenter<V : PresentedView<*, *>>(view: V) : Presenter<V>(view) {

    /**
     * It is cleared rather than disposed in onDestroy, so it stays usable: a disposable added
     * after the clear is kept instead of being disposed at once.
     */
    private val disposables = CompositeDisposable()

    /**
     * Each JvmName renames the property getter on the JVM so it doesn't clash with getView(),
     * getPresentedView() or getContext(); all three read from the presenter underneath.
     */
    val view: V
        @JvmName("viewProperty") get() = getPresentedView()

    val presentedView: V
        @JvmName("presentedViewProperty") get() = getPresentedView()

    val context: Context
        @JvmName("contextProperty") get() = getContext()

    fun getView(): V = getPresentedView()

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    /**
     * Subclasses override only the hooks they need. A hook that relies on another's work must
     * follow this order, for example readArguments runs before onStart and onArgsReceived runs
     * last.
     */
    override fun init(args: Bundle, extras: Bundle, data: Uri?) {
        onCreate(args, extras, data)
        readArguments(args, extras, data)
        onStart(args, extras, data)
        onInit(args, extras, data)
        onIntentReceived(args, extras, data)
        initialize(args, extras, data)
        onArgsReceived(args, extras, data)
    }

    open fun onCreate(intentBundle: Bundle, savedInstanceState: Bundle, uri: Uri?) {}
    open fun readArguments(intentBundle: Bundle, savedInstanceState: Bundle, uri: Uri?) {}
    open fun onStart(intentBundle: Bundle, savedInstanceState: Bundle, uri: Uri?) {}
    open fun onInit(intentBundle: Bundle, savedInstanceState: Bundle, uri: Uri?) {}
    open fun onIntentReceived(intentBundle: Bundle, savedInstanceState: Bundle, uri: Uri?) {}
    open fun initialize(intentBundle: Bundle, savedInstanceState: Bundle, uri: Uri?) {}
    open fun onArgsReceived(intentBundle: Bundle, savedInstanceState: Bundle, uri: Uri?) {}

    override fun onDestroy() {
        disposables.clear()
    }
}
