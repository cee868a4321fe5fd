/*
 * Writes a SettingsPresenter and a SettingsView into the public earningsPresenter and earningsView
 * fields of a SettingsActivity.
 */
package settings;

import com.lorberix.ui.settings.SettingsActivity;

public final class SettingsActivityInjector {

  public static void injectModel(SettingsActivity instance, SettingsPresenter model) {
    instance.earningsPresenter = model;
  }

  public static void injectDefaults(SettingsActivity instance, SettingsView defaults) {
    instance.earningsView = defaults;
  }

}
