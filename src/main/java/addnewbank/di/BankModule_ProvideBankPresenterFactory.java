/*
 * Supplies the BankDetailApiUseCase, made by AddBankFactory.createBankDetailApi from the
 * AddNewBankActivity, an ApiClient and a SchedulerProvider. It is the only add-bank factory here
 * that needs network and threading parts, and its product is the first input of the model factory.
 */
package addnewbank.di;

import javax.inject.Provider;

import app.di2.Factory;
import app.di2.Preconditions;
import app.network.ApiClient;
import app.network.requests.BankDetailApiUseCase;
import app.schedulers.SchedulerProvider;
import com.lorberix.ui.add_new_bank.AddNewBankActivity;

public final class BankModule_ProvideBankPresenterFactory implements Factory<BankDetailApiUseCase> {
  private final Provider<AddNewBankActivity> addNewBankActivityProvider;

  private final Provider<ApiClient> apiClientProvider;

  /**
   * The field name matches the type it yields, but the field holds a Provider, so get() calls
   * schedulerProvider.get() to obtain the SchedulerProvider itself.
   */
  private final Provider<SchedulerProvider> schedulerProvider;

  public BankModule_ProvideBankPresenterFactory(
      Provider<AddNewBankActivity> addNewBankActivityProvider,
      Provider<ApiClient> apiClientProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.addNewBankActivityProvider = addNewBankActivityProvider;
    this.apiClientProvider = apiClientProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public BankDetailApiUseCase get() {
    // The three providers are asked in parameter order: activity, then client, then schedulers.
    return proxyProvideBankPresenter(addNewBankActivityProvider.get(), apiClientProvider.get(), schedulerProvider.get());
  }

  public static BankModule_ProvideBankPresenterFactory create(
      Provider<AddNewBankActivity> addNewBankActivityProvider,
      Provider<ApiClient> apiClientProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new BankModule_ProvideBankPresenterFactory(addNewBankActivityProvider, apiClientProvider, schedulerProvider);
  }

  public static BankDetailApiUseCase proxyProvideBankPresenter(
      AddNewBankActivity addNewBankActivity, ApiClient apiClient,
      SchedulerProvider schedulerProvider) {
    return Preconditions.checkNotNullWithMessage(AddBankFactory.createBankDetailApi(addNewBankActivity, apiClient, schedulerProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
