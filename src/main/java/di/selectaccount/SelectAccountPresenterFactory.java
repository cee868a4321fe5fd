/*
 * Builds the UserBankListRequest for the select-account screen. It combines the activity, an
 * ApiClient and a SchedulerProvider through SelectAccountModule.provideGetUserBanksApiUseCase. The
 * static providePresenter takes already-resolved values. get resolves all three providers and
 * passes them in the order activity, repository, manager. SelectAccountStateFactory takes the
 * resulting type as its presenterProvider input.
 */
package di.selectaccount;

import app.di2.Factory;
import app.di2.Preconditions;
import app.network.ApiClient;
import app.network.requests.UserBankListRequest;
import app.schedulers.SchedulerProvider;

import com.lorberix.ui.select_account.SelectAccountActivity;

import javax.inject.Provider;

public final class SelectAccountPresenterFactory implements Factory<UserBankListRequest> {

  private final Provider<SelectAccountActivity> activityProvider;

  /**
   * Supplies the ApiClient that reaches the module as its repository argument.
   */
  private final Provider<ApiClient> repositoryProvider;

  /**
   * Supplies the SchedulerProvider that reaches the module as its manager argument.
   */
  private final Provider<SchedulerProvider> managerProvider;

  public SelectAccountPresenterFactory(
      Provider<SelectAccountActivity> activityProvider, Provider<ApiClient> repositoryProvider,
      Provider<SchedulerProvider> managerProvider) {
    this.activityProvider = activityProvider;
    this.repositoryProvider = repositoryProvider;
    this.managerProvider = managerProvider;
  }

  public static SelectAccountPresenterFactory create(
      Provider<SelectAccountActivity> activityProvider, Provider<ApiClient> repositoryProvider,
      Provider<SchedulerProvider> managerProvider) {
    return new SelectAccountPresenterFactory(activityProvider, repositoryProvider, managerProvider);
  }

  public static UserBankListRequest providePresenter(SelectAccountActivity activity,
      ApiClient repository, SchedulerProvider manager) {
    return Preconditions.checkNotNullWithMessage(SelectAccountModule.provideGetUserBanksApiUseCase(activity, repository, manager), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public UserBankListRequest get() {
    // Each call resolves all three providers again, so a new module call happens every time unless
    // the providers themselves hand back shared objects.
    return providePresenter(activityProvider.get(), repositoryProvider.get(), managerProvider.get());
  }
}
