package com.lorberix.fragments;

import android.content.Context;

import androidx.fragment.app.Fragment;

import mj.b_2;
import mj.d_2;

/**
 * Holds disposables for the fragment's whole life. The container exists from construction, so
 * addDisposable works even before onAttach.
 */
public class BaseFragment extends Fragment {
    private b_2 disposables;

    public BaseFragment() {
        disposables = new b_2();
    }

    public void addDisposable(d_2 disposable) {
        disposables.b(disposable);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        disposables.d();
        super.onDestroy();
    }
}
