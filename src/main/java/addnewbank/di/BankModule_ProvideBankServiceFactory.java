/*
 * Supplies the NetworkConnectivityChecker for the add-bank screen through
 * AddBankFactory.createNetworkState, taking only the AddNewBankActivity. The model factory in this
 * package takes this checker as its second input.
 */
package addnewbank.di;

import javax.inject.Provider;

import app.di2.Factory;
import app.di2.Preconditions;
import app.game.NetworkConnectivityChecker;
import com.lorberix.ui.add_new_bank.AddNewBankActivity;

public final class BankModule_ProvideBankServiceFactory implements Factory<NetworkConnectivityChecker> {
  private final Provider<AddNewBankActivity> addNewBankActivityProvider;

  public BankModule_ProvideBankServiceFactory(
      Provider<AddNewBankActivity> addNewBankActivityProvider) {
    this.addNewBankActivityProvider = addNewBankActivityProvider;
  }

  @Override
  public NetworkConnectivityChecker get() {
    // The activity is pulled from its provider each time, so this factory holds no activity
    // reference of its own.
    return proxyProvideBankService(addNewBankActivityProvider.get());
  }

  public static BankModule_ProvideBankServiceFactory create(
      Provider<AddNewBankActivity> addNewBankActivityProvider) {
    return new BankModule_ProvideBankServiceFactory(addNewBankActivityProvider);
  }

  public static NetworkConnectivityChecker proxyProvideBankService(
      AddNewBankActivity addNewBankActivity) {
    // A null from createNetworkState meets the @Provides null check.
    return Preconditions.checkNotNullWithMessage(AddBankFactory.createNetworkState(addNewBankActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
