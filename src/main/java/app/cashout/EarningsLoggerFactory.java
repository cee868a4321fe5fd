package app.cashout;

import app.navigation.Navigation;
import com.lorberix.ui.earnings.EarningsActivity;

import javax.inject.Provider;
import app.di2.c_2;
import app.di2.e_2;

/**
 * Despite its name, this supplies a Navigation built from the EarningsActivity via
 * EarningsModule.provideLogger.
 */
public final class EarningsLoggerFactory implements c_2<Navigation> {
  private final Provider<EarningsActivity> activityProvider;

  public EarningsLoggerFactory(Provider<EarningsActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static EarningsLoggerFactory create(Provider<EarningsActivity> activityProvider) {
    return new EarningsLoggerFactory(activityProvider);
  }

  public static Navigation provideLogger(EarningsActivity activity) {
    return e_2.c(
        EarningsModule.provideLogger(activity),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Navigation get() {
    // The activity provider is asked again on every call.
    return provideLogger(activityProvider.get());
  }
}
