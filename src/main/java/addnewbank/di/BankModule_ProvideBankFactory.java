/*
 * Builds the AddBankModel by passing a BankDetailApiUseCase and a NetworkConnectivityChecker to
 * AddBankFactory.createModel. Sibling factories here build both inputs from the
 * AddNewBankActivity, and the presenter factory takes this model as its first input.
 */
package addnewbank.di;

import javax.inject.Provider;

import app.di2.Factory;
import app.di2.Preconditions;
import app.game.NetworkConnectivityChecker;
import app.network.requests.BankDetailApiUseCase;

public final class BankModule_ProvideBankFactory implements Factory<AddBankModel> {
  private final Provider<BankDetailApiUseCase> bankDetailApiUseCaseProvider;

  private final Provider<NetworkConnectivityChecker> networkConnectivityCheckerProvider;

  public BankModule_ProvideBankFactory(
      Provider<BankDetailApiUseCase> bankDetailApiUseCaseProvider,
      Provider<NetworkConnectivityChecker> networkConnectivityCheckerProvider) {
    this.bankDetailApiUseCaseProvider = bankDetailApiUseCaseProvider;
    this.networkConnectivityCheckerProvider = networkConnectivityCheckerProvider;
  }

  @Override
  public AddBankModel get() {
    // The use case is drawn before the connectivity checker, and both are drawn anew on each call.
    return proxyProvideBank(bankDetailApiUseCaseProvider.get(), networkConnectivityCheckerProvider.get());
  }

  public static BankModule_ProvideBankFactory create(
      Provider<BankDetailApiUseCase> bankDetailApiUseCaseProvider,
      Provider<NetworkConnectivityChecker> networkConnectivityCheckerProvider) {
    return new BankModule_ProvideBankFactory(bankDetailApiUseCaseProvider, networkConnectivityCheckerProvider);
  }

  public static AddBankModel proxyProvideBank(BankDetailApiUseCase bankDetailApiUseCase, NetworkConnectivityChecker networkConnectivityChecker) {
    return Preconditions.checkNotNullWithMessage(AddBankFactory.createModel(bankDetailApiUseCase, networkConnectivityChecker), "Cannot return null from a non-@Nullable @Provides method");
  }
}
