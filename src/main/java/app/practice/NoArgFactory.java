package app.practice;

import app.di2.NullChecks;
import app.di2.ProvisionFactory;

public final class NoArgFactory implements ProvisionFactory<ScoreBoardView> {
  /**
   * This factory holds no state, so create() always returns this one instance.
   */
  private static final NoArgFactory INSTANCE = new NoArgFactory();

  public static NoArgFactory create() {
    return INSTANCE;
  }

  public static ScoreBoardView provideValue() {
    // A null view from the module is checked here.
    return NullChecks.checkNotNullWithMessage(DemoGameScoreBoardModule.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ScoreBoardView get() {
    return provideValue();
  }
}
