/*
 * Static helpers that assign the NotificationsView and NotificationsListPresenter directly into
 * NotificationsActivity's fields; the activity sits in another package, so those fields must be
 * public.
 */
package app.notifications;

import com.lorberix.ui.notifications.NotificationsActivity;

public final class NotificationsActivity_MembersInjector{

    public static void injectNotificationsView(NotificationsActivity instance, NotificationsView notificationsView) {
        instance.notificationsView = notificationsView;
    }

    public static void injectNotificationsPresenter(NotificationsActivity instance, NotificationsListPresenter notificationsPresenter) {
        instance.notificationsPresenter = notificationsPresenter;
    }
}
