package app.game

import java.io.File

/**
 * Result holding the chosen file, from either the camera or the gallery.
 */
class CapturedImage(val file: File) : UseCaseBase()
