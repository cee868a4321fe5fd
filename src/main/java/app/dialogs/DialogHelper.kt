/*
 * Builds the app's dialogs on a title-less window that spans the full width, fits its height to
 * the content, has a transparent background and zooms in. Each builder fills in texts and wires
 * tap handlers from the caller's arguments. The create functions return the dialog without showing
 * it, so the caller decides when to show it; the show functions display it at once. The bank input
 * dialog shares the backspacePressed flag between its key listener and GroupingTextWatcher. The
 * key listener sets the flag on a delete press, and the watcher's next text change reads it and
 * then clears it. The flag decides whether the text is regrouped as XX-XX-rest or trimmed at a
 * trailing dash.
 */
package app.dialogs

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.bumptech.glide.Glide
import com.lorberix.R

import callbacks.DialogCallback

import textformat.FormattedText

object DialogHelper {
    // Set when the user presses delete in the date input, so the next text change is not reformatted
    private var backspacePressed: Boolean = false
    /**
     * Builds the grouped-digit input dialog without showing it. Done only calls callback.onHide
     * and passes no text, so the dialog stays open until the caller dismisses it or cancel is
     * tapped.
     */
    fun createBankInputDialog(
        context: Context,
        tittle: String,
        hint: String,
        message: String,
        isCancellable: Boolean,
        callback: DialogCallback?
    ): Dialog {
        val dialog = Dialog(context)

        val w = dialog.window
        // The no-title feature must be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        w?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.bankbday_option_dialog)
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full screen width, with the height fitted
        // to the layout.
        dialog.window!!.setLayout(-1, -2)
        // Clearing the window background leaves only what the layout itself draws visible.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(isCancellable)
        val tv_done = dialog.findViewById<AppCompatTextView>(R.id.tv_done)!!
        val tv_msg = dialog.findViewById<AppCompatTextView>(R.id.tv_message)!!

        tv_msg.text = message

        val tv_title = dialog.findViewById<AppCompatTextView>(R.id.tv_tittle)!!
        val tv_cancel = dialog.findViewById<AppCompatTextView>(R.id.tv_cancel)!!
        tv_cancel.setOnClickListener {
            dialog.dismiss()
        }
        val edtd = dialog.findViewById<AppCompatEditText>(R.id.ed_txt)!!
        // Returning false leaves the key event unconsumed, so the delete still edits the field.
        // That edit triggers the watcher, which then sees the flag set here.
        edtd.setOnKeyListener { view, i, event ->
            if (event.keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                backspacePressed = true
            }
            false
        }
        // The watcher removes and re-adds itself around each of its own setText calls, so this
        // single registration lasts for the dialog's lifetime.
        edtd.addTextChangedListener(GroupingTextWatcher(edtd))
        tv_title.text = tittle
        // An empty hint leaves whatever hint the layout defines.
        if (!TextUtils.isEmpty(hint)) {
            edtd.hint = hint
        }
        tv_done.setOnClickListener {
            callback?.onHide()
        }
        dialog.window!!.attributes.windowAnimations = R.style.DialogAnimationZoom
        return dialog
    }

    fun createLoadingDialog(context: Context,isCancellable:Boolean,tittle:String,message:String): Dialog {
        val dialog = Dialog(context)
        val w = dialog.window
        w?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_game_loading)
        dialog.window!!.setLayout(-1,-2)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(isCancellable)
        val tvTittle=dialog.findViewById<TextView>(R.id.tv_tittle)!!
        val tvMsg=dialog.findViewById<TextView>(R.id.tv_msg)!!
        tvTittle.text=tittle
        tvMsg.text=message
        dialog.window!!.attributes.windowAnimations = R.style.DialogAnimationZoom
        return dialog
    }

    fun createFunFactDialog(context: Context,funfact:String,isCancellable:Boolean): Dialog {
        val dialog = Dialog(context)
        val w = dialog.window
        w?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_fun_fact)
        dialog.window!!.setLayout(-1,-2)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(isCancellable)
        val tvFact=dialog.findViewById<TextView>(R.id.tv_fact)!!
        tvFact.text=funfact
        dialog.window!!.attributes.windowAnimations = R.style.DialogAnimationZoom
        return dialog
    }

    /**
     * Shows the dialog immediately instead of returning it. The OK button runs the optional action
     * first and then dismisses.
     */
    fun showNoGamesDialog(context: Context, cancellable: Boolean, action: (() -> kotlin.Unit)?) {
        val dialogc = Dialog(context)
        val w = dialogc.window
        w?.requestFeature(Window.FEATURE_NO_TITLE)
        dialogc.setContentView(R.layout.dialog_no_games_available)
        dialogc.setCancelable(false)
        dialogc.window!!.setLayout(-1, -2)
        dialogc.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // This call overrides the setCancelable(false) above, so cancellable alone decides whether
        // back or an outside tap closes the dialog.
        dialogc.setCancelable(cancellable)

        val button: AppCompatTextView = dialogc.findViewById<AppCompatTextView>(R.id.buttonOk)!!
        button.setOnClickListener { view ->
            action?.invoke()
            dialogc.dismiss()
        }
        dialogc.window!!.attributes.windowAnimations = R.style.DialogAnimationZoom
        dialogc.show()
    }

    /**
     * Shows the credits layout with an image loaded by Glide from the image string and cropped to
     * a circle. The close button always dismisses, and done runs action before dismissing.
     */
    fun showImageDialog(
        context: Context,
        title: String? = null,
        message: String = "",
        buttonText: String = "",
        image: String = "",
        placeholder: Int = 0,
        isCancellable: Boolean = false,
        finger: String? = null,
        action: (() -> kotlin.Unit)? = null
    ) {
        val dialog = Dialog(context)
        val w = dialog.window
        w?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_credits)
        dialog.setCancelable(false)
        dialog.window!!.setLayout(-1, -2)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(isCancellable)

        val tvDone: AppCompatTextView = dialog.findViewById<AppCompatTextView>(R.id.tv_done)!!
        val tvTitle: AppCompatTextView = dialog.findViewById<AppCompatTextView>(R.id.tv_tittle)!!
        val tvMsg: AppCompatTextView = dialog.findViewById<AppCompatTextView>(R.id.tv_msg)!!
        val imgTrophy: AppCompatImageView = dialog.findViewById<AppCompatImageView>(R.id.imageView)!!
        val closeButton: ImageView = dialog.findViewById<ImageView>(R.id.closeButton)!!
        val frame = dialog.findViewById<FrameLayout>(R.id.imageViewFrame)!!
        val tvFinger = dialog.findViewById<AppCompatTextView>(R.id.imageViewText)!!

        // The message goes through FormattedText.fromMarkup, so callers may pass markup rather
        // than plain text.
        tvMsg.text = FormattedText.fromMarkup(message, 63)
        tvDone.text = buttonText

        closeButton.setOnClickListener {
            dialog.dismiss()
        }
        // A null, empty or whitespace-only title keeps the layout's own title text and only
        // removes its icon padding.
        if (title != null && title.trim().isNotEmpty()) {
            tvTitle.text = title
        } else {
            tvTitle.compoundDrawablePadding = 0
        }

        frame.visibility = View.VISIBLE
        // The same placeholder shows while loading and on failure, including an empty image
        // string. The result is sized to 200x200 px, center-cropped, then clipped to a circle.
        Glide.with(context)
            .load(image)
            .placeholder(placeholder)
            .error(placeholder)
            .override(200, 200)
            .centerCrop()
            .circleCrop()
            .into(imgTrophy)

        tvDone.setOnClickListener {
            action?.invoke()
            dialog.dismiss()

        }
        dialog.window!!.attributes.windowAnimations = R.style.DialogAnimationZoom
        dialog.show()
    }


    /**
     * Returns an unshown dialog whose only button dismisses it. The title view is made visible
     * only when title is non-null, and an empty string still counts as a title.
     */
    fun createGameTimeDialog(context: Context, title: String?, isCancellable: Boolean): Dialog {
        val dialog = Dialog(context)
        val w = dialog.window
        w?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.game_time_layout)
        dialog.window!!.setLayout(-1, -2)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(isCancellable)
        val tvDone = dialog.findViewById<AppCompatTextView>(R.id.tv_done)!!
        title?.let {
            val titleText = dialog.findViewById<AppCompatTextView>(R.id.titleText)!!
            titleText.text = it
            titleText.visibility = View.VISIBLE
        }
        tvDone.setOnClickListener {
            dialog.dismiss()
        }
        dialog.window!!.attributes.windowAnimations = R.style.DialogAnimationZoom
        return dialog
    }

    /**
     * Like showImageDialog, but the image comes from a drawable resource id. The close button
     * appears only when showCancel is true.
     */
    fun showCreditsDialog(
        context: Context,
        title: String? = null,
        message: String = "",
        buttonText: String = "",
        imageres: Int = 0,
        isCancellable: Boolean = false,
        showCancel: Boolean = false,
        finger: String? = null,
        action: (() -> Unit)? = null
    ) {
        val dialog = Dialog(context)
        val w = dialog.window
        w?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_credits)
        dialog.setCancelable(false)
        dialog.window!!.setLayout(-1, -2)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(isCancellable)

        val tvDone: AppCompatTextView = dialog.findViewById<AppCompatTextView>(R.id.tv_done)!!
        val tvTitle: AppCompatTextView = dialog.findViewById<AppCompatTextView>(R.id.tv_tittle)!!
        val tvMsg: AppCompatTextView = dialog.findViewById<AppCompatTextView>(R.id.tv_msg)!!
        val imgTrophy: AppCompatImageView = dialog.findViewById<AppCompatImageView>(R.id.imageView)!!
        val button: ImageView = dialog.findViewById<ImageView>(R.id.closeButton)!!
        val frame = dialog.findViewById<FrameLayout>(R.id.imageViewFrame)!!
        val tvFinger = dialog.findViewById<TextView>(R.id.imageViewText)!!

        tvMsg.text = FormattedText.fromMarkup(message, 63)
        tvDone.text = buttonText

        if (showCancel) {
            button.visibility = View.VISIBLE
            button.setOnClickListener {
                dialog.dismiss()
            }
        } else
            button.visibility = View.GONE

        if (title != null && title.trim().isNotEmpty()) {
            tvTitle.text = title
        } else {
            tvTitle.compoundDrawablePadding = 0
        }

        // Check if imageres is provided
        if (imageres != 0) {
            frame.visibility = View.VISIBLE
            imgTrophy.setImageResource(imageres)

            // The finger label is shown only when an image is present; a finger text given with
            // imageres 0 is never displayed.
            if (finger != null) {
                tvFinger.visibility = View.VISIBLE
                tvFinger.text = finger
            }
        }
        tvDone.setOnClickListener {
            action?.invoke()
            dialog.dismiss()
        }
        dialog.window!!.attributes.windowAnimations = R.style.DialogAnimationZoom
        dialog.show()
    }

    // Groups the input as XX-XX-rest, ignoring any dashes already present
    private fun formatGrouped(input: String): String {
        // Example: "12-345" becomes "12345", then "12" + "-34" + "-5" = "12-34-5". Exactly "12"
        // becomes "12-" because the dash is added once length reaches 2. Empty input stays empty.
        val sanitized = input.replace("-", "")
        val builder = StringBuilder(sanitized.take(2))
        if (sanitized.length >= 2) {
            builder.append("-")
            builder.append(sanitized.drop(2).take(2))
        }
        if (sanitized.length >= 4) {
            builder.append("-")
            builder.append(sanitized.drop(4))
        }
        return builder.toString()
    }

    /**
     * Builds an AppCompat alert with title and message run through DialogTextFormatter. Positive
     * calls onHide and negative calls onNegative, each then dismissing. Null and empty texts are
     * treated alike and leave that part out.
     */
    fun showAlertDialog(
        context: Context,
        title: String?,
        message: String?,
        yesText: String?,
        noText: String?,
        callback: DialogCallback?
    ) {

        val builder = androidx.appcompat.app.AlertDialog.Builder(context)
        if (message?.isNotEmpty() == true) {
            builder.setMessage(DialogTextFormatter.format(message))
        }
        if (title?.isNotEmpty() == true) {
            builder.setTitle(DialogTextFormatter.format(title))
        }
        if (yesText?.isNotEmpty() == true) {
            builder.setPositiveButton(yesText) { dialog: DialogInterface, which: Int ->
                callback?.onHide()
                dialog.dismiss()
            }
        }
        if (noText?.isNotEmpty() == true) {
            builder.setNegativeButton(noText) { dialog: DialogInterface, which: Int ->
                callback?.onNegative()
                dialog.dismiss()
            }
        }
        // Back and outside taps do not close this alert; only its buttons do.
        builder.setCancelable(false)
        val dialog = builder.create()
        // The window is null-checked here, whereas the other builders assert it with !!.
        if (dialog.window != null) {
            dialog.window!!.attributes.windowAnimations = R.style.DialogAnimationZoom
        }
        dialog.show()

    }

    /**
     * Same frame as the bank input dialog, but the field is a plain EditText with no grouping
     * watcher. Done invokes the lambda without dismissing, and only cancel closes the dialog.
     */
    fun createBankOptionDialog(
        context: Context,
        tittle: String,
        hint: String,
        message: String,
        isCancellable: Boolean,
        callback: (() -> kotlin.Unit)?
    ): Dialog {
        val dialog = Dialog(context)

        val w = dialog.window
        w?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.bank_option_dialog)
        dialog.window!!.setLayout(-1, -2)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(isCancellable)
        val tv_done = dialog.findViewById<AppCompatTextView>(R.id.tv_done)!!
        val tv_msg = dialog.findViewById<AppCompatTextView>(R.id.tv_message)!!

        tv_msg.text = message


        val tv_title = dialog.findViewById<AppCompatTextView>(R.id.tv_tittle)!!
        val tv_cancel = dialog.findViewById<AppCompatTextView>(R.id.tv_cancel)!!
        val edtd = dialog.findViewById<EditText>(R.id.ed_txt)!!

        tv_title.text = tittle
        if (!TextUtils.isEmpty(hint)) {
            edtd.hint = hint
        }
        tv_done.setOnClickListener {
            callback?.invoke()
        }
        tv_cancel.setOnClickListener {

            dialog.dismiss()
        }
        dialog.window!!.attributes.windowAnimations = R.style.DialogAnimationZoom
        return dialog
    }

    /**
     * Keeps the date field in XX-XX-rest form as the user types, using backspacePressed to tell
     * deletions from insertions.
     */
    private class GroupingTextWatcher(private val editText: AppCompatEditText) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(editable: Editable?) {
            // Without detaching first, the setText below would re-enter afterTextChanged and
            // recurse.
            editText.removeTextChangedListener(this)

            // Typing "1" then "2" yields "12-". Typing "3" and "4" then yields "12-34-", and later
            // characters are appended after the second dash.
            if (!backspacePressed) {
                editText.setText(formatGrouped(editText.text.toString()))
            } else {
                // Deleting the dash in "12-" leaves "12", which is length 2, so it becomes "1".
                // "12-34-" likewise becomes "12-3". Deleting a dash therefore also removes the
                // digit before it; other lengths are left as the delete made them.
                if (editText.text?.length == 2) {
                    editText.setText(editText.text.toString().dropLast(1))
                } else if (editText.text?.length == 5) {
                    editText.setText(editText.text.toString().dropLast(1))
                }
            }

            // setText moves the cursor to the start, so it is put back at the end.
            editText.setSelection(editText.text.toString().length)
            editText.addTextChangedListener(this)
            // Cleared last, so only the one change right after a delete press is handled as a
            // deletion.
            backspacePressed = false
        }
    }

}
