/*
 * Supplies the Navigation for the add-bank screen by passing the AddNewBankActivity to
 * AddBankFactory.createNavigation. The presenter factory in this package takes this Navigation as
 * its second input.
 */
package addnewbank.di;

import javax.inject.Provider;

import app.di2.Factory;
import app.di2.Preconditions;
import app.navigation.Navigation;
import com.lorberix.ui.add_new_bank.AddNewBankActivity;

public final class BankModule_ProvideBankApiFactory implements Factory<Navigation> {
  private final Provider<AddNewBankActivity> addNewBankActivityProvider;

  public BankModule_ProvideBankApiFactory(Provider<AddNewBankActivity> addNewBankActivityProvider) {
    this.addNewBankActivityProvider = addNewBankActivityProvider;
  }

  @Override
  public Navigation get() {
    // The activity is drawn from its provider on every call and is never cached here.
    return proxyProvideBankApi(addNewBankActivityProvider.get());
  }

  public static BankModule_ProvideBankApiFactory create(
      Provider<AddNewBankActivity> addNewBankActivityProvider) {
    return new BankModule_ProvideBankApiFactory(addNewBankActivityProvider);
  }

  public static Navigation proxyProvideBankApi(AddNewBankActivity addNewBankActivity) {
    return Preconditions.checkNotNullWithMessage(AddBankFactory.createNavigation(addNewBankActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
