/*
 * Supplies the SettingsView made by SettingsModule.provideDispatchers, which needs no inputs. The
 * factory is stateless, so create() always returns the same INSTANCE.
 * SettingsActivityInjector.injectDefaults takes this type.
 */
package settings;

import app.di2.Factory;
import app.di2.Preconditions;

public final class SettingsDefaultsFactory implements Factory<SettingsView> {
  private static final SettingsDefaultsFactory INSTANCE = new SettingsDefaultsFactory();

  @Override
  public SettingsView get() {
    return provideDefaults();
  }

  public static SettingsDefaultsFactory create() {
    return INSTANCE;
  }

  public static SettingsView provideDefaults() {
    return Preconditions.checkNotNullWithMessage(SettingsModule.provideDispatchers(), "Cannot return null from a non-@Nullable @Provides method");
  }

}
