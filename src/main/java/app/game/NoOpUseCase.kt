package app.game

/**
 * A stateless singleton subclass of UseCaseBase.
 */
object NoOpUseCase: UseCaseBase()
