/*
 * Static helpers that write the injected fragment and presenter directly into
 * CountrySelectActivity's fields; the activity sits in another package, so those fields must be
 * public.
 */
package app.country;

import com.lorberix.ui.countryselect.CountrySelectActivity;

public final class CountrySelectActivity_MembersInjector{

    public static void injectRouter(CountrySelectActivity instance, CountrySelectFragment router) {
        instance.countrySelectView = router;
    }

    public static void injectPresenter(CountrySelectActivity instance, CountrySelectionPresenter presenter) {
        instance.countrySelectPresenter = presenter;
    }
}
