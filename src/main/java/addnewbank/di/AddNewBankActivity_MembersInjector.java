/*
 * Assigns a presenter and a view straight into AddNewBankActivity fields, which must stay public
 * because the activity sits in another package.
 */
package addnewbank.di;

import com.lorberix.ui.add_new_bank.AddNewBankActivity;

public final class AddNewBankActivity_MembersInjector {
  public static void injectPresenter(AddNewBankActivity instance,
      AddBankPresenter presenter) {
    instance.addNewBankPresenter = presenter;
  }

  public static void injectHelper(AddNewBankActivity instance, AddBankView helper) {
    instance.addNewBankView = helper;
  }
}
