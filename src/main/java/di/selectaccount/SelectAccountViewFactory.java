/*
 * Builds the DeleteBankApiUseCase for the select-account screen. It takes the same three inputs as
 * SelectAccountPresenterFactory (activity, ApiClient, SchedulerProvider) but sends them to
 * SelectAccountModule.provideDeleteBankApiUseCase instead. SelectAccountStateFactory takes the
 * result as its dataProvider input.
 */
package di.selectaccount;

import app.di2.Factory;
import app.di2.Preconditions;
import app.network.ApiClient;
import app.network.requests.DeleteBankApiUseCase;
import app.schedulers.SchedulerProvider;

import com.lorberix.ui.select_account.SelectAccountActivity;

import javax.inject.Provider;

public final class SelectAccountViewFactory implements Factory<DeleteBankApiUseCase> {

  private final Provider<SelectAccountActivity> activityProvider;

  private final Provider<ApiClient> repositoryProvider;

  private final Provider<SchedulerProvider> managerProvider;

  public SelectAccountViewFactory(
      Provider<SelectAccountActivity> activityProvider, Provider<ApiClient> repositoryProvider,
      Provider<SchedulerProvider> managerProvider) {
    this.activityProvider = activityProvider;
    this.repositoryProvider = repositoryProvider;
    this.managerProvider = managerProvider;
  }

  public static SelectAccountViewFactory create(
      Provider<SelectAccountActivity> activityProvider, Provider<ApiClient> repositoryProvider,
      Provider<SchedulerProvider> managerProvider) {
    return new SelectAccountViewFactory(activityProvider, repositoryProvider, managerProvider);
  }

  /**
   * Static form that takes already-resolved values. The result passes through the same not-null
   * check that the other factories in this package use.
   */
  public static DeleteBankApiUseCase provideSelectAccountView(SelectAccountActivity activity, ApiClient repository,
      SchedulerProvider manager) {
    return Preconditions.checkNotNullWithMessage(SelectAccountModule.provideDeleteBankApiUseCase(activity, repository, manager), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DeleteBankApiUseCase get() {
    // Resolves the providers in the order activity, repository, manager on every call, so no use
    // case is cached here.
    return provideSelectAccountView(activityProvider.get(), repositoryProvider.get(), managerProvider.get());
  }
}
