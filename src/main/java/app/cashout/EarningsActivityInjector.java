/*
 * Writes an EarningsPresenter and a CashOutActivity straight into the public fields of an
 * EarningsActivity, and each setter replaces whatever value the field held before.
 */
package app.cashout;

import com.lorberix.ui.earnings.EarningsActivity;

public final class EarningsActivityInjector {
  public static void setPrimary(EarningsActivity instance,
      EarningsPresenter earningsPresenter) {
    instance.earningsPresenter = earningsPresenter;
  }

  public static void setSecondary(EarningsActivity instance, CashOutActivity earningsView) {
    instance.earningsView = earningsView;
  }
}
