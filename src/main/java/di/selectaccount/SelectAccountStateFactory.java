/*
 * Builds the AccountModel for the select-account screen from three inputs. The inputs are a
 * UserBankListRequest, a DeleteBankApiUseCase and a NetworkConnectivityChecker, and
 * SelectAccountModule.provideModel combines them. SelectAccountPresenterFactory,
 * SelectAccountViewFactory and SelectAccountDataFactory produce those types. The field names
 * (presenter, data, router) follow the parameter names of provideState, not the types they carry.
 */
package di.selectaccount;

import app.di2.Factory;
import app.di2.Preconditions;
import app.game.NetworkConnectivityChecker;
import app.network.requests.DeleteBankApiUseCase;
import app.network.requests.UserBankListRequest;

import javax.inject.Provider;

public final class SelectAccountStateFactory implements Factory<AccountModel> {

  /**
   * Carries the UserBankListRequest, not a presenter, despite its name.
   */
  private final Provider<UserBankListRequest> presenterProvider;

  /**
   * Carries the DeleteBankApiUseCase.
   */
  private final Provider<DeleteBankApiUseCase> dataProvider;

  /**
   * Carries the NetworkConnectivityChecker.
   */
  private final Provider<NetworkConnectivityChecker> routerProvider;

  public SelectAccountStateFactory(Provider<UserBankListRequest> presenterProvider,
      Provider<DeleteBankApiUseCase> dataProvider,
      Provider<NetworkConnectivityChecker> routerProvider) {
    this.presenterProvider = presenterProvider;
    this.dataProvider = dataProvider;
    this.routerProvider = routerProvider;
  }

  public static SelectAccountStateFactory create(Provider<UserBankListRequest> presenterProvider,
      Provider<DeleteBankApiUseCase> dataProvider,
      Provider<NetworkConnectivityChecker> routerProvider) {
    return new SelectAccountStateFactory(presenterProvider, dataProvider, routerProvider);
  }

  public static AccountModel provideState(UserBankListRequest presenter,
      DeleteBankApiUseCase data, NetworkConnectivityChecker router) {
    return Preconditions.checkNotNullWithMessage(SelectAccountModule.provideModel(presenter, data, router), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AccountModel get() {
    // Every call resolves all three providers and builds a new model through the module. Nothing
    // is kept between calls.
    return provideState(presenterProvider.get(), dataProvider.get(), routerProvider.get());
  }
}
