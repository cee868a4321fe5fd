/*
 * Puts the presenter and view into a SelectAccountActivity by direct field assignment. The
 * activity is in another package, so both fields must be public for these statics to compile.
 */
package di.selectaccount;

import com.lorberix.ui.select_account.SelectAccountActivity;

public final class SelectAccountActivityInjector {

    public static void injectPresenter(SelectAccountActivity instance, SelectAccountPresenter presenter) {
        instance.selectAccountPresenter = presenter;
    }

    public static void injectNavigator(SelectAccountActivity instance, SelectAccountView navigator) {
        instance.selectAccountView = navigator;
    }
}
