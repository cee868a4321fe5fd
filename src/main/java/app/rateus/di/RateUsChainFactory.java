/*
 * Supplies RateUsModel. get() takes a FeedbackRequest from its provider, provideRateUsChain hands
 * it to RateUsModule.provideModel, and checkNotNullWithMessage wraps the result. The
 * FeedbackRequest input is the type RateUsQuadFactory supplies, and RateUsQuintFactory takes this
 * RateUsModel as its first input.
 */
package app.rateus.di;

import app.di2.Factory;
import app.di2.Preconditions;
import javax.inject.Provider;
import app.network.requests.FeedbackRequest;

public final class RateUsChainFactory implements Factory<RateUsModel> {
  private final Provider<FeedbackRequest> wrappedProvider;

  public RateUsChainFactory(Provider<FeedbackRequest> wrappedProvider) {
    this.wrappedProvider = wrappedProvider;
  }

  public static RateUsChainFactory create(Provider<FeedbackRequest> wrappedProvider) {
    return new RateUsChainFactory(wrappedProvider);
  }

  public static RateUsModel provideRateUsChain(FeedbackRequest wrapped) {
    return Preconditions.checkNotNullWithMessage(RateUsModule.provideModel(wrapped), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public RateUsModel get() {
    return provideRateUsChain(wrappedProvider.get());
  }
}
