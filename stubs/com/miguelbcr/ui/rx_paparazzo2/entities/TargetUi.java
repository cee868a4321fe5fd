// Stand-in for RxPaparazzo 2's TargetUi (not served): the activity or androidx Fragment a pick
// runs for.
package com.miguelbcr.ui.rx_paparazzo2.entities;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

public class TargetUi {
    private final Object ui;

    public TargetUi(Object ui) {
        this.ui = ui;
    }

    @SuppressWarnings("unchecked")
    public <T> T ui() {
        return (T) ui;
    }

    public Activity getActivity() {
        return ui instanceof Fragment ? ((Fragment) ui).requireActivity() : (Activity) ui;
    }

    public Context getContext() {
        return getActivity();
    }
}
