/*
 * Supplies a ScoreBoardFragment from ScoreBoardModule.provideView, which takes no inputs, so one
 * eagerly created factory instance is shared through getInstance.
 */
package app.scoreboard;

import app.di2.Factory;
import app.di2.Preconditions;

public final class ScoreBoardStaticFactory implements Factory<ScoreBoardFragment> {
  private static final ScoreBoardStaticFactory INSTANCE = new ScoreBoardStaticFactory();

  /**
   * Calls provideView again on every call instead of keeping a fragment.
   */
  @Override
  public ScoreBoardFragment get() {
    return provideStatic();
  }

  public static ScoreBoardStaticFactory getInstance() {
    return INSTANCE;
  }

  public static ScoreBoardFragment provideStatic() {
    return Preconditions.checkNotNullWithMessage(
        ScoreBoardModule.provideView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
