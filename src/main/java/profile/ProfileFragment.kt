/*
 * Shows and edits a user profile and links Google and Facebook accounts to Firebase Auth. The
 * presenter drives the screen: it pushes header state through bindProfile, pushes rows through
 * submitItems, and toggles the account badges and snackbars through the show methods. Clicks wired
 * in initViews go back to the presenter, and the avatar picker reports through onAvatarResult.
 * Account linking runs in a fixed order: a provider credential goes to signInWithCredential, then
 * refreshIdToken forces a new ID token, and IdTokenListener hands that token and the e-mail to
 * presenter.connectFirebase. initViews must run before either signInWith method, because it
 * assigns firebaseAuth.
 */
package profile

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorberix.R
import com.lorberix.ui.views.SoundButton
import com.lorberix.utils.NoScrollLinearLayoutManager
import com.facebook.AccessToken
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.tasks.Task
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GetTokenResult
import com.google.firebase.auth.GoogleAuthProvider
import app.dialogs.AppUtility
import app.dialogs.DialogHelper
import app.dialogs.EmailValidator
import app.dialogs.NoOpCallbacks
import app.extensions.applyStyle
import androidx.core.content.ContextCompat
import app.game.CapturedImage
import app.game.ImageCaptureHelper
import app.game.NoOpUseCase
import app.game.CaptureImageResult
import app.extensions2.loadImagePath
import java.io.File
import app.mvp.BaseView
import app.rx.addTo
import net.idik.lib.slimadapter.SlimAdapter
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import net.idik.lib.slimadapter.SlimInjector
import net.idik.lib.slimadapter.viewinjector.IViewInjector
import com.google.android.gms.tasks.OnCompleteListener

/**
 * captureImageUseCase backs pickAvatar. The injected appUtility instance is used only by
 * showError, while the other snackbars and the initials avatar use static AppUtility helpers.
 */
class ProfileFragment(
        private val captureImageUseCase: ImageCaptureHelper,
        private val appUtility: AppUtility
) : BaseView<ProfilePresenter>() {

    private val rootView: ViewGroup by lazyView(R.id.root)
    private val usernameView: AppCompatTextView by lazyView(R.id.userName)
    private val usernameEditView: AppCompatEditText by lazyView(R.id.userNameEdit)
    private val avatar: AppCompatImageView by lazyView(R.id.avatar)
    private val avatarEdit: AppCompatImageView by lazyView(R.id.avatarEdit)
    private val ivBackView: AppCompatImageView by lazyView(R.id.iv_back)
    private val tvTitleView: AppCompatTextView by lazyView(R.id.tv_title)
    private val edit: SoundButton by lazyView(R.id.editProfile)
    private val recyclerView: RecyclerView by lazyView(R.id.profileData)
    val title: TextView by lazyView(R.id.title)
    /**
     * Each connected and disconnected pair is switched by the show methods so that one view of the
     * pair is visible. Only the disconnected views get click listeners.
     */
    private val googleDisconnected: View by lazyView(R.id.googleDisconnected)
    private val googleConnected: View by lazyView(R.id.googleConnected)
    private val facebookDisconnected: View by lazyView(R.id.facebookDisconnected)
    private val facebookConnected: View by lazyView(R.id.facebookConnected)

    /**
     * Lazy, so the context is first read when hideKeyboard is called.
     */
    private val inputMethodManager by lazy { context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager }

    /**
     * Reassigned on every startGoogleSignIn call and read only there.
     */
    private lateinit var googleSignInClient: GoogleSignInClient

    /**
     * Assigned in initViews. Calling signInWithGoogle or signInWithFacebook before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var firebaseAuth: FirebaseAuth

    /**
     * Created with the fragment but only registered and attached in setupRecyclerView. submitItems
     * has nothing to show until that has run.
     */
    private val adapter = SlimAdapter.create()

    override val layoutId: Int
        get() = R.layout.activity_profile

    /**
     * Each listener only forwards to the presenter or to a local helper. setupRecyclerView runs
     * last, so the adapter is attached once the views are wired.
     */
    override fun initViews() {
        firebaseAuth = FirebaseAuth.getInstance()
        edit.setOnClickListener { presenter.saveProfile() }
        tvTitleView.setText(R.string.s_view_profile)
        ivBackView.setOnClickListener { presenter.goBack() }
        avatarEdit.setOnClickListener { pickAvatar() }
        googleDisconnected.setOnClickListener { startGoogleSignIn() }
        facebookDisconnected.setOnClickListener { presenter.startFacebookLogin() }

        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = NoScrollLinearLayoutManager(context)
        recyclerView.layoutManager = NoScrollLinearLayoutManager(context).apply { enableScroll() }

        // Draws a size 1 divider in c_opacblack between profile rows.
        val drawable = HorizontalDividerItemDecoration.Builder(context)
                .colorResId(R.color.c_opacblack)
                .size(1)
                .build()
        recyclerView.addItemDecoration(drawable)

        // SlimAdapter picks an injector by the item's type, so every type passed to submitItems
        // needs a registration here. TextItem and ValueItem share profile_item_text, and
        // TextEditItem and PhoneItem share profile_item_edit_text.
        adapter.register(R.layout.profile_item_text, object : SlimInjector<TextItem> {
            override fun onInject(data: TextItem, injector: IViewInjector<out IViewInjector<*>>) {
                // greyOut turns both label and value gray, otherwise both are black. The value's
                // condition is negated, with its branches swapped to match.
                injector.text(R.id.label, data.label)
                        .text(R.id.value, data.value)
                        .textColor(R.id.label, ContextCompat.getColor(context, if (data.greyOut) R.color.gray else R.color.c_black))
                        .textColor(R.id.value, ContextCompat.getColor(context, if (!data.greyOut) R.color.c_black else R.color.gray))
            }
        }).register(R.layout.profile_item_text, object : SlimInjector<ValueItem> {
            // Tapping the row sends the row's label to presenter.onOptionSelected, which the
            // presenter uses as the option key.
            override fun onInject(data: ValueItem, injector: IViewInjector<out IViewInjector<*>>) {
                injector.text(R.id.label, data.label)
                        .text(R.id.value, data.value)
                        .clicked(R.id.container) { view -> presenter.onOptionSelected(data.label) }
            }
        }).register(R.layout.profile_item_edit_text, object : SlimInjector<TextEditItem> {
            override fun onInject(data: TextEditItem, injector: IViewInjector<out IViewInjector<*>>) {
                injector.text(R.id.label, data.label)
                        .text(R.id.value, data.value)
                        .image(R.id.icon, data.icon)
                        .clicked(R.id.container) { view -> presenter.onOptionSelected(data.label) }
            }
        }).register(R.layout.profile_item_country, object : SlimInjector<CountryItem> {
            // The value carries both the country name and its flag resource. When clickable is
            // false, the trailing icon is GONE and taps on the row are ignored.
            override fun onInject(data: CountryItem, injector: IViewInjector<out IViewInjector<*>>) {
                injector.text(R.id.label, data.label)
                        .text(R.id.value, data.value.name)
                        .image(R.id.flag, data.value.flagRes)
                        .visibility(R.id.icon, if (data.clickable) View.VISIBLE else View.GONE)
                        .clicked(R.id.container) { view ->
                            if (data.clickable) {
                                presenter.onOptionSelected(data.label)
                            }
                        }
            }
        }).register(R.layout.profile_item_edit_text, object : SlimInjector<PhoneItem> {
            // Visibility comes from presenter.isDefaultCountry() at bind time, so a country change
            // only shows or hides this row after the rows are bound again. Only the value view
            // reacts to taps, not the whole container.
            override fun onInject(data: PhoneItem, injector: IViewInjector<out IViewInjector<*>>) {
                injector.visibility(R.id.container, if (presenter.isDefaultCountry()) View.VISIBLE else View.GONE)
                        .text(R.id.label, data.label)
                        .text(R.id.value, data.value)
                        .clicked(R.id.value) { view -> presenter.onOptionSelected(data.label) }
            }
        }).attachTo(recyclerView)
    }

    /**
     * The avatar source is picked in priority order: a local file first, then a non-blank image
     * path, then initials drawn from the username. For example, with file null and image "   ",
     * the blank check fails and initials are used.
     */
    fun bindProfile(isEditing: Boolean, username: String, hideTitle: Boolean, image: String, file: File?) {
        if (file != null) {
            avatar.loadImagePath(file.path)
        } else if (image.isNotEmpty() && !image.isBlank()) {
            avatar.loadImagePath(image)
        } else {
            AppUtility.setInitialsAvatar(username, avatar)
        }

        title.visibility = if (hideTitle) View.GONE else View.VISIBLE
        // INVISIBLE keeps the label's space in the layout while editing, whereas the edit field is
        // GONE when not editing.
        usernameView.visibility = if (isEditing) View.INVISIBLE else View.VISIBLE
        usernameEditView.visibility = if (isEditing) View.VISIBLE else View.GONE
        avatarEdit.visibility = if (isEditing) View.VISIBLE else View.GONE

        // The same button always calls presenter.saveProfile. Only its label changes with
        // isEditing.
        if (isEditing) {
            edit.setText(R.string.save_changes)
            // EDITABLE buffer, so readUsername later returns whatever the user typed over this
            // value.
            usernameEditView.setText(username, TextView.BufferType.EDITABLE)
        } else {
            edit.setText(R.string.s_edit_profile)
            usernameView.text = username
        }
    }

    fun submitItems(data: List<Any>) {
        adapter.updateData(data)
    }

    /**
     * Ambassadors see a fixed "request sent" text. Otherwise the title shows the presenter's last
     * item.
     */
    fun updateRequestButton() {
        if (presenter.isAmbassador()) {
            title.setText(R.string.s_request_sent)
        } else {
            title.text = presenter.getLastItem()
            // getLastItem is called again at click time, so the click reports the current value
            // rather than the text shown when bound.
            title.setOnClickListener { presenter.onItemSelected(presenter.getLastItem()) }
        }
    }

    /**
     * requestIdToken with the web client id makes the returned account carry an ID token, which
     * signInWithGoogle turns into a Firebase credential. The context must be an Activity, or the
     * casts throw ClassCastException.
     */
    private fun startGoogleSignIn() {
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(context.getString(R.string.default_web_client_id))
                .requestEmail()
                .build()

        googleSignInClient = GoogleSignIn.getClient(context as Activity, gso)
        val signInIntent = googleSignInClient.signInIntent
        // 900 is the request code of the Google sign-in result
        ActivityCompat.startActivityForResult(context as Activity, signInIntent, 900, null)
    }

    /**
     * Only onHide is overridden, so presenter.goBack runs when the dialog reports being hidden.
     * Every other callback keeps the NoOpCallbacks behaviour.
     */
    fun showDiscardDialog() {
        DialogHelper.showAlertDialog(
                context,
                context.getString(R.string.discard_changes),
                context.getString(R.string.discard_and_exit),
                context.getString(R.string.s_yes),
                context.getString(R.string.s_no),
                object : NoOpCallbacks() {
                    override fun onHide() {
                        presenter.goBack()
                    }
                }
        )
    }

    /**
     * isProfileComplete is read when the picker opens. The subscription is handed to the presenter
     * through addTo, so this method does not keep it.
     */
    private fun pickAvatar() {
        val disposable = captureImageUseCase
                .captureImage(presenter.isProfileComplete(), avatarEdit)
                .subscribe({ onAvatarResult(it) }, { onAvatarError(it) })

        disposable.addTo(presenter)
    }

    /**
     * A CapturedImage is shown at once and then passed to the presenter. A NoOpUseCase result is
     * matched by equality and treated as the remove-image option. Any other result is ignored.
     */
    private fun onAvatarResult(result: CaptureImageResult) {
        if (result is CapturedImage) {
            avatar.loadImagePath(result.file.path)
            presenter.onImageSelected(result.file)
        } else if (result == NoOpUseCase) {
            presenter.onOptionSelected(R.string.s_remove_image)
        }
    }

    /**
     * Falls back to toString when the throwable has no message.
     */
    private fun onAvatarError(error: Throwable) {
        showError(error.message ?: error.toString())
    }

    fun showGoogleConnected() {
        googleConnected.visibility = View.VISIBLE
        googleDisconnected.visibility = View.GONE
    }

    fun showGoogleDisconnected() {
        googleConnected.visibility = View.GONE
        googleDisconnected.visibility = View.VISIBLE
    }

    fun showFacebookConnected() {
        facebookConnected.visibility = View.VISIBLE
        facebookDisconnected.visibility = View.GONE
    }

    fun showFacebookDisconnected() {
        facebookConnected.visibility = View.GONE
        facebookDisconnected.visibility = View.VISIBLE
    }

    // Hands the fresh ID token and, when it is a valid address, the user's e-mail to the presenter
    private class IdTokenListener(val user: FirebaseUser,
                                  val f: ProfileFragment) : OnCompleteListener<GetTokenResult> {
        /**
         * A null result or token reaches connectFirebase as null. A missing e-mail becomes an
         * empty string before validation, and any e-mail that fails EmailValidator is sent as an
         * empty string, never as null.
         */
        override fun onComplete(task: Task<GetTokenResult>) {
            if (task.isSuccessful()) {
                val idToken = task.getResult()?.getToken()

                val email = if (EmailValidator.isValid(user.getEmail().orEmpty())) user.getEmail() else ""
                f.presenter.connectFirebase(idToken, email)

            } else {
                // Failures go only to the snackbar, and connectFirebase is not called.
                f.showError(task.exception!!.localizedMessage)
            }
        }
    }

    /**
     * Passes only the ID token, with a null access token. The Activity-scoped listener is removed
     * when that Activity stops, so a result arriving after that is dropped.
     */
    fun signInWithGoogle(acct: GoogleSignInAccount) {
        val idToken = acct.idToken
        val credential = GoogleAuthProvider.getCredential(idToken, null)
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(context as Activity) { task ->
                    if (task.isSuccessful()) {
                        refreshIdToken()
                    } else {
                        showError(task.exception!!.localizedMessage)
                    }
                }
    }

    /**
     * Reads the current user from the FirebaseAuth singleton rather than from the sign-in result.
     * forceRefresh true fetches a new token even when a cached one is still valid. With no
     * signed-in user nothing happens and no error is shown.
     */
    private fun refreshIdToken() {
        val firebaseUser = FirebaseAuth.getInstance().getCurrentUser()
        if (firebaseUser != null) {
            firebaseUser.getIdToken(true)
                    ?.addOnCompleteListener(IdTokenListener(firebaseUser, this@ProfileFragment))
        }
    }

    /**
     * Follows the same path as signInWithGoogle, with the Facebook access token string as the
     * credential.
     */
    fun signInWithFacebook(token: AccessToken) {
        val credential = FacebookAuthProvider.getCredential(token.token)
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(context as Activity){ task ->
                    if (task.isSuccessful()) {
                        refreshIdToken()
                    } else {
                        showError(task.exception!!.localizedMessage)
                    }
                }
    }

    fun showFirebaseError() {
        // applyStyle styles the snackbar before it is shown.
        var snackbar = Snackbar.make(rootView, R.string.firebase_failed, Snackbar.LENGTH_LONG)
        snackbar.applyStyle().show()
    }

    fun showConnectedMessage() {
        // Shows the success message in a green snackbar.
        AppUtility.showColoredSnackbar(rootView, context.getString(R.string.successful_connected), R.color.c_holo_green)
    }

    fun showError(message: String) {
        appUtility.showSnackbar(rootView, message)
    }

    /**
     * Reads the edit field whether or not it is visible, so the caller decides when the value is
     * meaningful.
     */
    fun readUsername(): String {
        return usernameEditView.text.toString()
    }

    fun hideKeyboard() {
        // Flags 0 means no hide conditions. The root view's window token identifies the window
        // whose keyboard is closed.
        inputMethodManager.hideSoftInputFromWindow(rootView.windowToken, 0)
    }
}
