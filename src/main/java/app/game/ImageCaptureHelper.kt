/*
 * Lets the user choose an image source from a popup menu and reports the outcome as a Single. Each
 * subscription to the Single from captureImage shows the popup. A click then starts an RxPaparazzo
 * camera or gallery flow cropped to a square PNG, or emits NoOpUseCase for removal. A picked file
 * arrives as CapturedImage and a flow error arrives as onError. Nothing is emitted until the user
 * clicks an item.
 */
package app.game

import android.app.Activity
import android.graphics.Bitmap
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import com.lorberix.R
import java.io.File
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.SingleEmitter
import com.miguelbcr.ui.rx_paparazzo2.RxPaparazzo
import com.miguelbcr.ui.rx_paparazzo2.entities.FileData
import com.miguelbcr.ui.rx_paparazzo2.entities.Response
import com.yalantis.ucrop.UCrop
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class ImageCaptureHelper(private val activity: Activity) {
    
    /**
     * Crops the camera shot into internal storage and keeps only responses with RESULT_OK. A
     * non-OK response is filtered out, and firstElement then passes on only the first OK file.
     */
    private fun captureFromCamera(): Maybe<File> {
        return RxPaparazzo.single(activity)
            .crop(buildPickerOptions())
            .useInternalStorage()
            .usingCamera()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter(::isCameraResultOk)
            .map(::extractCameraFile)
            .firstElement()
    }
    
    private fun isCameraResultOk(result: Response<*, *>) = result.resultCode() == Activity.RESULT_OK
    
    /**
     * The cast expects FileData, and any other data type throws inside map, which reaches the
     * error callback as onError.
     */
    private fun extractCameraFile(result: Response<*, *>) = (result.data() as FileData).file

    /**
     * Uses the same crop options and OK filter as the camera flow, but takes its source from the
     * gallery and sets no internal storage option.
     */
    private fun pickFromGallery(): Maybe<File> {
        return RxPaparazzo.single(activity)
            .crop(buildPickerOptions())
            .usingGallery()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter(::isGalleryResultOk)
            .map(::extractGalleryFile)
            .firstElement()
    }
    
    private fun isGalleryResultOk(result: Response<*, *>) = result.resultCode() == Activity.RESULT_OK
    
    private fun extractGalleryFile(result: Response<*, *>) = (result.data() as FileData).file

    /**
     * Crop options shared by both flows: a 1:1 aspect ratio, a result capped at 800 by 800 pixels
     * and PNG output. The toolbar, status bar and active widgets take colorPrimary, and the
     * toolbar widgets take white.
     */
    private fun buildPickerOptions() = UCrop.Options().apply {
        withAspectRatio(1f, 1f)
        withMaxResultSize(800, 800)
        val accentColor = ContextCompat.getColor(activity, R.color.colorPrimary)
        val foregroundColor = ContextCompat.getColor(activity, R.color.white)
        val v7Accent = ContextCompat.getColor(activity, R.color.colorPrimary)
        setCompressionFormat(Bitmap.CompressFormat.PNG)
        setToolbarColor(accentColor)
        setStatusBarColor(accentColor)
        setToolbarWidgetColor(foregroundColor)
        setActiveWidgetColor(v7Accent)
    }

    private fun showPopup(hasImage: Boolean, popupViewParent: View, emitter: SingleEmitter<CaptureImageResult>) {
        // Camera and gallery are always offered. The remove entry is appended only when an image
        // already exists, so it always takes index 2.
        val menuItems = mutableListOf(R.string.camera, R.string.choose_from_gallery)
        if (hasImage) {
            menuItems.add(R.string.s_remove_image)
        }

        // Item ids are list indexes, mapped back to string resources on click
        val popup = PopupMenu(activity, popupViewParent).apply {
            for (i in 0 until menuItems.size) {
                menu.add(Menu.FIRST, i, i, menuItems[i])
            }
            setOnMenuItemClickListener { item -> onMenuItemClick(menuItems, emitter, item) }
            show()
        }
    }

    /**
     * Always returns true to mark the click as handled. The chosen flow is subscribed here and its
     * outcome is forwarded to the emitter.
     */
    private fun onMenuItemClick(
        menuItems: MutableList<Int>,
        emitter: SingleEmitter<CaptureImageResult>,
        item: MenuItem
    ) = true.also {
        // itemId is the index set in showPopup. For example, id 1 resolves to choose_from_gallery
        // and id 2 resolves to s_remove_image.
        when (menuItems[item.itemId]) {
            R.string.camera -> {
                captureFromCamera()
                    .subscribe({ onCameraSuccess(emitter, it) }, { onCameraError(emitter, it) })
            }
            R.string.choose_from_gallery ->
                pickFromGallery()
                    .subscribe({ onGallerySuccess(emitter, it) }, { onGalleryError(emitter, it) })
            // Removal emits NoOpUseCase and starts no picker and no file.
            R.string.s_remove_image -> emitter.onSuccess(NoOpUseCase)
        }
    }

    /**
     * These four callbacks only wrap the flow's file in CapturedImage or pass its error on. The
     * camera and gallery paths behave the same way.
     */
    private fun onCameraSuccess(emitter: SingleEmitter<CaptureImageResult>, file: File) { emitter.onSuccess(CapturedImage(file)) }
    private fun onCameraError(emitter: SingleEmitter<CaptureImageResult>, throwable: Throwable) { emitter.onError(throwable) }
    private fun onGallerySuccess(emitter: SingleEmitter<CaptureImageResult>, file: File) { emitter.onSuccess(CapturedImage(file)) }
    private fun onGalleryError(emitter: SingleEmitter<CaptureImageResult>, throwable: Throwable) { emitter.onError(throwable) }

    /**
     * hasImage decides whether the remove option appears, and popupViewParent is the view the
     * popup is anchored to.
     */
    fun captureImage(hasImage: Boolean, popupViewParent: View): Single<CaptureImageResult> {
        return Single.create { emitter -> showPopup(hasImage, popupViewParent, emitter) }
    }
}
