/*
 * Collects Rx subscriptions registered through addDisposable into one CompositeDisposable and
 * disposes them all when the fragment is destroyed, so subclasses need not track or dispose each
 * one themselves.
 */
package com.lorberix.fragments;

import android.content.Context;

import androidx.fragment.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseFragment extends Fragment {
    private CompositeDisposable disposables;

    public BaseFragment() {
        disposables = new CompositeDisposable();
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
