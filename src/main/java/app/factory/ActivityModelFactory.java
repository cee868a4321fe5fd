/*
 * Provides the CountryDetector binding. provideActivityModel forwards the activity that get()
 * obtains from its Provider to HomeModule.provideGuessUserCountryUseCase, and the returned
 * detector goes through the null check before use. HomeScreenFactory takes this type as its
 * seventh input.
 */
package app.factory;

import app.di2.Factory;
import app.di2.Preconditions;
import app.game.CountryDetector;
import com.lorberix.ui.home.HomeActivity;
import javax.inject.Provider;

public final class ActivityModelFactory implements Factory<CountryDetector> {
  private final Provider<HomeActivity> activityProvider;

  public ActivityModelFactory(Provider<HomeActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static ActivityModelFactory create(Provider<HomeActivity> activityProvider) {
    return new ActivityModelFactory(activityProvider);
  }

  public static CountryDetector provideActivityModel(HomeActivity activity) {
    return Preconditions.checkNotNullWithMessage(HomeModule.provideGuessUserCountryUseCase(activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CountryDetector get() {
    return provideActivityModel(activityProvider.get());
  }
}
