/*
 * Assigns the presenter and view fields of a RateUsActivity directly; each method sets one field,
 * with no null check.
 */
package app.rateus.di;

import com.lorberix.ui.rateus.RateUsActivity;

public final class RateUsMembersInjector {
  public static void injectPrimary(RateUsActivity instance, RateUsPresenter primary) {
    instance.rateUsPresenter = primary;
  }

  public static void injectSecondary(RateUsActivity instance, RateUsView secondary) {
    instance.rateUsView = secondary;
  }
}
