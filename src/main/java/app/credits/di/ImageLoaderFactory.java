/*
 * Supplies a FirebaseUtils for the credits activity. Each get takes the activity from the stored
 * provider and passes it through the static provide to
 * CreditsProviders.INSTANCE.provideFirebaseUtils, then through checkNotNullWithMessage.
 * CreditsComponentFactory takes this type through imageLoaderProvider, and no instance is cached
 * here.
 */
package app.credits.di;

import app.di2.Factory;
import app.di2.Preconditions;
import com.lorberix.ui.credits.CreditsActivity;
import app.common.FirebaseUtils;

import javax.inject.Provider;

public final class ImageLoaderFactory implements Factory<FirebaseUtils> {
  private final Provider<CreditsActivity> activityProvider;

  public ImageLoaderFactory(Provider<CreditsActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static ImageLoaderFactory create(Provider<CreditsActivity> activityProvider) {
    return new ImageLoaderFactory(activityProvider);
  }

  public static FirebaseUtils provide(CreditsActivity activity) {
    return Preconditions.checkNotNullWithMessage(CreditsProviders.INSTANCE.provideFirebaseUtils(activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public FirebaseUtils get() {
    return provide(activityProvider.get());
  }
}
