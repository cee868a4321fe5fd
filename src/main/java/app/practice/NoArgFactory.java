/*
 * Supplies the ScoreBoardView, which needs no inputs, so one shared factory instance serves all
 * callers.
 */
package app.practice;

import app.di2.Preconditions;
import app.di2.Factory;

public final class NoArgFactory implements Factory<ScoreBoardView> {
  /**
   * create() always returns this one instance, yet get() still calls the module each time.
   */
  private static final NoArgFactory INSTANCE = new NoArgFactory();

  public static NoArgFactory create() {
    return INSTANCE;
  }

  public static ScoreBoardView provideValue() {
    return Preconditions.checkNotNullWithMessage(DemoGameScoreBoardModule.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ScoreBoardView get() {
    return provideValue();
  }
}
