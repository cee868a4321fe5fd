/*
 * Shows a payment-options screen with two tabs, cards and banks, each backed by a child fragment
 * in a ViewPager. onCreate makes the page list, and onCreateView binds the views, fills the list,
 * then builds the tabs, the pager and the tab titles in that order. The TabLayout and the
 * ViewPager listen to each other, so a tap or a swipe moves both. The host pushes data and refresh
 * requests through the public methods, which forward them to the page at index 0 (cards) or index
 * 1 (banks).
 */
package com.lorberix.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorberix.R;
import com.lorberix.models.cardListing.CardListingResponse;
import com.lorberix.models.savedBankList.UserBank;
import com.google.android.material.tabs.TabLayout;

import app.dialogs.SimpleTabSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class PaymantOptionsFragment extends BaseFragment {
    @BindView(R.id.tl_leaderboard)
    TabLayout tlLeaderboard;
    @BindView(R.id.vp_leaderbord)
    ViewPager vpLeaderbord;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.iv_right)
    AppCompatImageView ivRight;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitile;
    /**
     * Created in setupViewPager; the public forwarding methods read pages through it, so they
     * depend on onCreateView having run.
     */
    private TabPagerAdapter adapter;
    Unbinder unbinder;
    private Activity activity;
    /**
     * Page list shared by reference with the adapter: index 0 holds the card fragment and index 1
     * the bank fragment. It is created once in onCreate, so it outlives view re-creation.
     */
    private ArrayList<Fragment> fragments;

    private void addFragments() {
        // When the view is rebuilt while the fragment lives on, the list is already filled and is
        // kept as is.
        if (!fragments.isEmpty()) {
            return;
        }
        Fragment cardFragment = null;
        Fragment bankFragment = null;
        // After a state restore the child manager already holds the page fragments; reusing them
        // keeps the list pointing at the instances actually shown instead of fresh, unattached
        // copies.
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof NewCardListingFragment) {
                cardFragment = child;
            } else if (child instanceof NewBankListingFragment) {
                bankFragment = child;
            }
        }
        fragments.add(cardFragment != null ? cardFragment : new NewCardListingFragment());
        fragments.add(bankFragment != null ? bankFragment : new NewBankListingFragment());
    }

    private void onBackClick(View view) {
        activity.onBackPressed();
    }

    public static PaymantOptionsFragment newInstance() {
        return new PaymantOptionsFragment();
    }

    public static PaymantOptionsFragment newInstance(int i) {
        PaymantOptionsFragment paymantOptionsFragment = new PaymantOptionsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("bank_id", i);
        paymantOptionsFragment.setArguments(bundle);
        return paymantOptionsFragment;
    }

    private void setupViewPager() {
        // Stays 0 when no bank_id argument was given, which leaves the pager on the card tab.
        int i = 0;
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("bank_id")) {
            i = arguments.getInt("bank_id");
        }
        this.adapter = new TabPagerAdapter(getChildFragmentManager(), fragments);
        this.vpLeaderbord.setAdapter(this.adapter);
        // Keeps the tab strip in step with swipes; the null checks skip the update when the tab
        // view has been unbound or no tab exists at that position.
        this.vpLeaderbord.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                if (tlLeaderboard != null && tlLeaderboard.getTabAt(i) != null) {
                    tlLeaderboard.getTabAt(i).select();
                }
            }

            @Override
            public void onPageScrolled(int i, float f, int i2) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // a value of 2 opens the bank tab
        if (i == 2) {
            this.vpLeaderbord.setCurrentItem(1);
        }
    }

    private void setupTabTitles() {
        // Titles are set only after setupTabs has created the two tabs; a missing tab is skipped.
        TabLayout.Tab tab = this.tlLeaderboard.getTabAt(0);
        if (tab != null) {
            tab.setText(R.string.card);
        }
        tab = this.tlLeaderboard.getTabAt(1);
        if (tab != null) {
            tab.setText(R.string.bank);
        }
    }

    private void setupTabs() {
        this.tlLeaderboard.addTab(this.tlLeaderboard.newTab());
        this.tlLeaderboard.addTab(this.tlLeaderboard.newTab());
        // Tab taps move the pager; together with the page listener this ties both widgets to one
        // position.
        this.tlLeaderboard.addOnTabSelectedListener(new SimpleTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                PaymantOptionsFragment.this.vpLeaderbord.setCurrentItem(tab.getPosition());
            }
        });
    }

    private void setupToolbar() {
        this.tvTitile.setText(getString(R.string.s_payment_options));
        this.ivBack.setOnClickListener(view -> onBackClick(view));
    }

    public void refreshBankList() {
        // activity comes from onAttach; the refresh is dropped when the fragment is detached or
        // the host is closing.
        if (isAdded() && !activity.isFinishing()) {
            Fragment item = this.adapter.getItem(1);
            if (item instanceof NewBankListingFragment) {
                ((NewBankListingFragment) item).onBankDeleted();
            }
        }
    }

    public void refreshCardList() {
        if (isAdded() && !activity.isFinishing()) {
            Fragment item = this.adapter.getItem(0);
            if (item instanceof NewCardListingFragment) {
                ((NewCardListingFragment) item).onCardDeleted();
            }
        }
    }

    /**
     * Forwards only matching pairs: request and result both 14 reach the card page as 11/11, both
     * 15 reach the bank page as 12/11, each with no data Intent; any other pair is ignored.
     */
    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (isAdded() && !activity.isFinishing()) {
            if (i == 14 && i2 == 14) {
                if (this.adapter.getItem(0) != null && (this.adapter.getItem(0) instanceof NewCardListingFragment)) {
                    this.adapter.getItem(0).onActivityResult(11, 11, null);
                }
            } else if (i == 15 && i2 == 15 && this.adapter.getItem(1) != null && (this.adapter.getItem(1) instanceof NewBankListingFragment)) {
                this.adapter.getItem(1).onActivityResult(12, 11, null);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = getActivity();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.fragments = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_payment_options, viewGroup, false);
        // Binding must come first because every setup step below uses the bound views; setupTabs
        // must precede setupViewPager so the page listener and the initial bank selection find
        // existing tabs.
        this.unbinder = ButterKnife.bind(this, inflate);
        setupToolbar();
        addFragments();
        setupTabs();
        setupViewPager();
        setupTabTitles();
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the page list itself survives for the next onCreateView.
        this.unbinder.unbind();
    }

    /**
     * Delivers bank data to page 1 under the same detach and finishing guard as the refresh
     * methods.
     */
    public void setBankList(List<UserBank> list) {
        if (isAdded() && !activity.isFinishing()) {
            Fragment item = this.adapter.getItem(1);
            if (item instanceof NewBankListingFragment) {
                ((NewBankListingFragment) item).setBankList(list);
            }
        }
    }

    public void setCardList(CardListingResponse cardListingResponse) {
        if (isAdded() && !activity.isFinishing()) {
            Fragment item = this.adapter.getItem(0);
            if (item instanceof NewCardListingFragment) {
                ((NewCardListingFragment) item).handleCardResponse(cardListingResponse);
            }
        }
    }

    /**
     * Pager adapter that serves pages straight from the list it is given, without copying it, so
     * its count and its items follow the fragment's list.
     */
    public class TabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        private ArrayList<Fragment> fragments;

        TabPagerAdapter(FragmentManager fragmentManager, ArrayList<Fragment> arrayList) {
            super(fragmentManager);
            this.fragments = arrayList;
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public Fragment getItem(int i) {
            return this.fragments.get(i);
        }
    }
}
