/*
 * Static setters that store a presenter into HomeActivity's homeMvpPresenter field and a view into
 * its homeMvpView field, one field per call.
 */
package app.factory;

import com.lorberix.ui.home.HomeActivity;

public final class HomeActivity_MembersInjector {
    public static void injectGamePresenter(HomeActivity instance, GamePresenter gamePresenter) {
        instance.homeMvpPresenter = gamePresenter;
    }

    public static void injectHomeFragment(HomeActivity instance, HomeFragment homeFragment) {
        instance.homeMvpView = homeFragment;
    }
}
