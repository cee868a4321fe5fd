package app.scoreboard;

import app.di2.c_2;
import app.di2.e_2;

/**
 * Takes no inputs, so one shared INSTANCE serves every caller. get() still calls
 * ScoreBoardModule.provideView each time.
 */
public final class ScoreBoardStaticFactory implements c_2<ScoreBoardFragment> {
  private static final ScoreBoardStaticFactory INSTANCE = new ScoreBoardStaticFactory();

  @Override
  public ScoreBoardFragment get() {
    return provideStatic();
  }

  public static ScoreBoardStaticFactory getInstance() {
    return INSTANCE;
  }

  public static ScoreBoardFragment provideStatic() {
    return e_2.c(
        ScoreBoardModule.provideView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
