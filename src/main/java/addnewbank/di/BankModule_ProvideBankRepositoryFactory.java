/*
 * Supplies the AddBankView from AddBankFactory.createView, which takes no inputs, so every caller
 * of create() gets one shared factory object.
 */
package addnewbank.di;

import app.di2.Factory;
import app.di2.Preconditions;

public final class BankModule_ProvideBankRepositoryFactory implements Factory<AddBankView> {
  /**
   * The instance is built eagerly with the class. It has no fields of its own, so sharing it
   * carries no per-caller state.
   */
  private static final BankModule_ProvideBankRepositoryFactory INSTANCE = new BankModule_ProvideBankRepositoryFactory();

  @Override
  public AddBankView get() {
    // Each call still invokes createView again; the shared factory does not keep the view.
    return proxyProvideBankRepository();
  }

  public static BankModule_ProvideBankRepositoryFactory create() {
    return INSTANCE;
  }

  public static AddBankView proxyProvideBankRepository() {
    return Preconditions.checkNotNullWithMessage(AddBankFactory.createView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
