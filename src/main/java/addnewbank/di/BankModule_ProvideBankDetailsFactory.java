/*
 * Builds the AddBankPresenter from four parts: the AddBankModel, the Navigation, an
 * AnalyticsTracker and the AddBankView, all handed to AddBankFactory.createPresenter. The model,
 * navigation and view types are what sibling factories in this package supply, so this factory
 * sits at the top of the add-bank chain. Its result is what AddNewBankActivity_MembersInjector
 * assigns to the activity.
 */
package addnewbank.di;

import javax.inject.Provider;

import app.core2.AnalyticsTracker;
import app.di2.Factory;
import app.di2.Preconditions;
import app.navigation.Navigation;

public final class BankModule_ProvideBankDetailsFactory implements Factory<AddBankPresenter> {
  private final Provider<AddBankModel> addBankModelProvider;

  private final Provider<Navigation> navigationProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<AddBankView> addBankViewProvider;

  public BankModule_ProvideBankDetailsFactory(Provider<AddBankModel> addBankModelProvider,
      Provider<Navigation> navigationProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<AddBankView> addBankViewProvider) {
    this.addBankModelProvider = addBankModelProvider;
    this.navigationProvider = navigationProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.addBankViewProvider = addBankViewProvider;
  }

  @Override
  public AddBankPresenter get() {
    // Java evaluates arguments left to right, so the model provider runs first and the view
    // provider last. All four are asked again on each get(), so whether objects are shared depends
    // on those providers.
    return proxyProvideBankDetails(addBankModelProvider.get(), navigationProvider.get(), analyticsTrackerProvider.get(), addBankViewProvider.get());
  }

  public static BankModule_ProvideBankDetailsFactory create(
      Provider<AddBankModel> addBankModelProvider,
      Provider<Navigation> navigationProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<AddBankView> addBankViewProvider) {
    return new BankModule_ProvideBankDetailsFactory(addBankModelProvider, navigationProvider, analyticsTrackerProvider, addBankViewProvider);
  }

  public static AddBankPresenter proxyProvideBankDetails(AddBankModel addBankModel,
      Navigation navigation, AnalyticsTracker analyticsTracker, AddBankView addBankView) {
    return Preconditions.checkNotNullWithMessage(AddBankFactory.createPresenter(addBankModel, navigation, analyticsTracker, addBankView), "Cannot return null from a non-@Nullable @Provides method");
  }
}
