/*
 * Static helpers that write an already built presenter and view into public fields of an
 * EarningsHistoryActivity. Each one only assigns its field, so a second call replaces the earlier
 * value.
 */
package app.di.earnings;

import com.lorberix.ui.earningsHistory.EarningsHistoryActivity;

public final class EarningsHistoryMembersInjector {
  public static void injectPresenter(EarningsHistoryActivity instance,
      EarningsHistoryPresenter presenter) {
    instance.earningsHistoryPresenter = presenter;
  }

  public static void injectRouter(EarningsHistoryActivity instance,
      EarningsHistoryActivity2 view) {
    instance.earningsHistoryView = view;
  }
}
