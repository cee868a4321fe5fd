/*
 * Shows one score as a circular percentage, or a no-game message when the score is not positive.
 * The layout is inflated and bound in onCreateView and released in onDestroyView. showScore
 * updates the views only while the fragment is added and its activity is not finishing.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorberix.R;
import com.lorberix.customview.CircularProgressIndicator;

import views.ViewUtils;

public class FootballFragment extends BaseFragment {

    @BindView(R.id.circular_progress)
    CircularProgressIndicator circularProgress;
    Unbinder binder;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.tv_no_game)
    TextView tvNoGame;
    private Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the first activity it sees; a later attach does not replace it.
        if (activity == null) {
            activity = getActivity();
        }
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
     * The double is truncated, not rounded: 72.9 shows "72 %" and sets the progress to 72 of 100.
     */
    private void updateProgress(double data) {

        circularProgress.setMaxProgress(100);
        circularProgress.setProgressText((int) data + " " + "%");
        circularProgress.setCurrentProgress((int) data);
        circularProgress.setProgress((int) data, 100);

    }

    public void showScore(double data) {
        if (isAdded() && !activity.isFinishing()) {
            ViewUtils.animateLayoutChanges(rlRoot);

            // Zero, negative and NaN scores all fail this test and show the no-game text; neither
            // view is hidden again by a later call.
            if (data > 0) {
                circularProgress.setVisibility(View.VISIBLE);
                updateProgress(data);
            } else {
                tvNoGame.setVisibility(View.VISIBLE);
            }

        }


    }
}
