/*
 * Declares the sealed root CaptureImageResult; its subclasses must be in the same package and
 * module.
 */
package app.game

sealed class CaptureImageResult()
