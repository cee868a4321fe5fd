/*
 * Supplies the CreditsActivity2 that CreditsComponentFactory reads through configProvider,
 * obtained from CreditsProviders.INSTANCE.provideCreditsView with no arguments; one shared
 * instance is enough because the class holds no fields.
 */
package app.credits.di;

import app.di2.Factory;
import app.di2.Preconditions;
import app.payment2.CreditsActivity2;

public final class ConfigFactory implements Factory<CreditsActivity2> {
  private static final ConfigFactory instance = new ConfigFactory();

  public static ConfigFactory getInstance() {
    return instance;
  }

  public static CreditsActivity2 provide() {
    return Preconditions.checkNotNullWithMessage(CreditsProviders.INSTANCE.provideCreditsView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CreditsActivity2 get() {
    return provide();
  }
}
