package app.mvp

import android.app.Activity
import android.content.Context
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import app.binding2.viewById
import kotlin.properties.ReadOnlyProperty

/**
 * The view half of a screen: it is bound to its activity and presenter after the layout is set,
 * then runs its init hooks. Views are looked up lazily, on the first read of their property.
 */
abstract class BaseView<P : Any> : PresentedView<P, BaseView<P>>() {

    private var activity: Activity? = null

    /** Set when the view lives in a page's own layout rather than in the whole activity. */
    private var root: View? = null

    val presenter: P
        @JvmName("presenterProperty") get() = getPresenter()

    val context: Context
        @JvmName("contextProperty") get() = getContext()

    override fun getContext(): Context = root?.context ?: activity ?: throw UninitializedPropertyAccessException("activity")

    override fun getViewFinder(): (PresentedView<P, *>, Int) -> View =
        { view, id -> (view as BaseView<*>).lookUp(id) }

    private fun lookUp(id: Int): View = root?.findViewById(id) ?: (getContext() as Activity).findViewById<View>(id)!!

    fun bind(activity: Activity, presenter: P) {
        this.activity = activity
        setPresenter(presenter)
        setup()
    }

    /** Binds the view to a page's layout: views are looked up in root only. */
    fun bind(root: View, presenter: P) {
        this.root = root
        setPresenter(presenter)
        setup()
    }

    override fun setup() {
        initViews()
        setupViews()
        onViewsBound()
        initView()
        onInitialize()
        setupWebView()
        setupView()
        bindViews()
        onInit()
        onViewReady()
    }

    open fun initViews() {}
    open fun setupViews() {}
    open fun onViewsBound() {}
    open fun initView() {}
    open fun onInitialize() {}
    open fun setupWebView() {}
    open fun setupView() {}
    open fun bindViews() {}
    open fun onInit() {}
    open fun onViewReady() {}

    open fun onCreateMenu(menu: Menu, inflater: MenuInflater) {}

    open fun onOptionsItemSelected(item: MenuItem): Boolean = false

    protected fun <V : View> bindView(id: Int): ReadOnlyProperty<PresentedView<P, *>, V> = viewById(id, getViewFinder())
    protected fun <V : View> viewProperty(view: PresentedView<P, *>, id: Int) = bindView<V>(view, id)
    protected fun <V : View> viewProperty(id: Int) = bindView<V>(id)
    protected fun <V : View> viewProp(id: Int) = bindView<V>(id)
    protected fun <V : View> id(id: Int) = bindView<V>(id)
    protected fun <V : View> findView(id: Int) = bindView<V>(id)
    protected fun <V : View> viewBinding(id: Int) = bindView<V>(id)
    protected fun <V : View> lazyView(id: Int) = bindView<V>(id)
    protected fun <V : View> viewById(id: Int) = bindView<V>(id)
    protected fun <V : View> bind(id: Int) = bindView<V>(id)
}
