/*
 * Supplies an OtpRepository from CreditsProviders.INSTANCE.provideSubmitOtpApiUseCase, which takes
 * no inputs, so one shared instance of this field-less factory suffices; every get goes back to
 * CreditsProviders.
 */
package app.credits.di;

import app.di2.Factory;
import app.di2.Preconditions;
import app.payment4.OtpRepository;

public final class LoggerFactory implements Factory<OtpRepository> {
  private static final LoggerFactory instance = new LoggerFactory();

  public static LoggerFactory getInstance() {
    return instance;
  }

  public static OtpRepository provide() {
    return Preconditions.checkNotNullWithMessage(CreditsProviders.INSTANCE.provideSubmitOtpApiUseCase(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public OtpRepository get() {
    return provide();
  }
}
