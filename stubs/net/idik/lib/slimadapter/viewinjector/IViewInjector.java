// Stand-in for net.idik.lib.slimadapter.viewinjector.IViewInjector (SlimAdapter 2.x): chained setters
// on the views of one row, by view id.
package net.idik.lib.slimadapter.viewinjector;

import android.view.View;

public interface IViewInjector<VI extends IViewInjector> {
    <T extends View> T findViewById(int id);

    VI text(int id, int res);

    VI text(int id, CharSequence charSequence);

    VI textColor(int id, int color);

    VI image(int id, int res);

    VI visibility(int id, int visibility);

    VI checked(int id, boolean checked);

    VI clicked(int id, View.OnClickListener listener);

    <V extends View> VI with(int id, Action<V> action);

    interface Action<V extends View> {
        void action(V view);
    }
}
