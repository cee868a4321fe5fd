package app.game

/**
 * A stateless singleton subclass of CaptureImageResult.
 */
object NoOpUseCase: CaptureImageResult()
