/*
 * Shows one score as a green circular percentage, or a no-game message when the score is not
 * positive, using the same layout as FootballFragment. The views are bound in onCreateView and
 * released in onDestroyView. showScore changes them only while the fragment is added and its
 * activity is not finishing.
 */
package com.lorberix.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorberix.R;
import com.lorberix.customview.CircularProgressIndicator;

import views.ViewUtils;

public class GeneralFragment extends BaseFragment {

    Unbinder binder;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.tv_no_game)
    TextView tvNoGame;
    @BindView(R.id.circular_progress)
    CircularProgressIndicator circularProgress;
    private Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Unlike FootballFragment, this reassigns activity on every attach.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_high_score, container, false);
        binder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binder.unbind();
    }

    /**
     * Truncates the score, so 45.6 shows "45 %" with progress 45 of 100. The colour lookup needs
     * the activity set in onAttach.
     */
    private void updateProgress(double data) {
        circularProgress.setMaxProgress(100);
        circularProgress.setProgressText((int) data+" "+"%");
        circularProgress.setProgressColor(ContextCompat.getColor(activity,R.color.c_holo_green));
        circularProgress.setCurrentProgress((int) data);
        circularProgress.setProgress((int) data,100);
    }

    public void showScore(double data) {
        if (isAdded() && !activity.isFinishing()) {
            ViewUtils.animateLayoutChanges(rlRoot);

            // Zero, negative and NaN scores show the no-game text instead; once a view is shown,
            // no later call hides it.
            if (data > 0) {
                circularProgress.setVisibility(View.VISIBLE);
                updateProgress(data);
            } else {
                tvNoGame.setVisibility(View.VISIBLE);
            }

        }
    }
}
