/*
 * Supplies a BirthdayRepository from CreditsProviders.INSTANCE.provideSubmitBirthdayApiUseCase,
 * which needs no inputs, so one shared instance of this field-less factory serves all callers; get
 * caches nothing and calls provide each time.
 */
package app.credits.di;

import app.di2.Factory;
import app.di2.Preconditions;
import app.payment4.BirthdayRepository;

public final class TrackerFactory implements Factory<BirthdayRepository> {
  private static final TrackerFactory instance = new TrackerFactory();

  public static TrackerFactory getInstance() {
    return instance;
  }

  public static BirthdayRepository provide() {
    return Preconditions.checkNotNullWithMessage(CreditsProviders.INSTANCE.provideSubmitBirthdayApiUseCase(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public BirthdayRepository get() {
    return provide();
  }
}
