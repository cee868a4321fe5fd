/*
 * Lists the user's saved cards page by page, and lets the user delete a card, add a card, or pick
 * one and open a CVV dialog for it. onCreateView binds the views, wires the listeners, gives
 * cardList to the adapter, adds a scroll listener and requests the first page. Responses arrive in
 * handleCardResponse, which either advances nextPage or sets isLastPage. While a further page
 * loads, a placeholder row marked as a footer sits at the end of cardList and is removed before
 * the new results are appended. A deletion keeps the card object in deletingCard, so onCardDeleted
 * can find that card's row by its id.
 */
package com.lorberix.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorberix.R;
import com.lorberix.adapters.SelectCardAdapter;
import com.lorberix.models.cardListing.CardListingResponse;
import com.lorberix.models.cardListing.CardListingResult;
import com.lorberix.ui.credits.CreditsActivity;

import app.dialogs.DialogHelper;
import app.dialogs.NoOpCallbacks;
import app.dialogs.NoOpItemListener;
import app.dialogs.SnackbarHelper;

import views.ViewUtils;

import java.util.ArrayList;
import java.util.Objects;

public class NewCardListingFragment extends BaseFragment
{
    @BindView(R.id.rv_select_card)
    RecyclerView rvSelectCard;
    @BindView(R.id.tv_no_card)
    TextView tvNoCard;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.tv_add_new)
    AppCompatTextView tvAddNew;
    @BindView(R.id.tv_use_existing)
    AppCompatTextView tvExe;
    @BindView(R.id.tv_submit)
    AppCompatTextView tvSubmit;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitile;
    @BindView(R.id.tv_skip)
    AppCompatTextView tvSkip;
    /**
     * Set when a delete request is sent and cleared in onCardDeleted. While it is true, further
     * delete confirmations are ignored.
     */
    public boolean isDeleting;
    Unbinder unbinder;
    private CreditsActivity activity;
    /**
     * The page number sent to the presenter as a string. It starts at 0, takes the response's next
     * value, and is reset to 0 when an added card is reported.
     */
    private int nextPage = 0;
    /**
     * isLoading blocks scroll-triggered requests until a response arrives. isLoadingMore marks
     * that a footer was added and that the next response should be appended rather than replace
     * the list.
     */
    public boolean isLoading, isLoadingMore;
    /**
     * Set when a response's next value is -1 or its code is 307. After that, scrolling requests no
     * more pages until onActivityResult clears it.
     */
    public boolean isLastPage;
    private SelectCardAdapter adapter;
    /**
     * Row index of the deleted card, found again by id in onCardDeleted rather than trusted from
     * the click.
     */
    private int selectedPosition;
    /**
     * The card whose deletion is pending. Its id is compared in onCardDeleted to find the row,
     * even if rows have moved since the click.
     */
    private CardListingResult deletingCard;
    /**
     * Kept as a field because the scroll listener queries it for counts and positions.
     */
    private LinearLayoutManager layoutManager;
    private ArrayList<CardListingResult> cardList;

    public NewCardListingFragment() {
        // Required empty public constructor
    }

    // Appends a placeholder item that shows the loading footer
    private void addLoadingFooter() {
        // The placeholder takes a real slot in cardList, so cardList.size() counts it until
        // removeLoadingFooter drops the last element.
        CardListingResult ld = new CardListingResult();
        ld.setFooterLoading(true);
        cardList.add(ld);
        adapter.notifyItemInserted(cardList.size() - 1);
    }

    private void loadCards(){
        // Sends the current page and the current isLoadingMore value. isLoading is not set here,
        // so a scroll can still start a further request while this one is pending.
        activity.getPresenter().loadCardListings(nextPage + "", isLoadingMore);
    }

    private void onBackClicked(View v) {
        activity.onBackPressed();
    }

    private void onAddNewClicked(View v) {
        // When nested inside a PaymantOptionsFragment, that parent is passed to openAddCard;
        // otherwise null is passed. Request code 14 is used in both cases.
        if (getParentFragment() != null && getParentFragment() instanceof PaymantOptionsFragment)
            activity.getPresenter().getNavigation().openAddCard(getParentFragment(), 14).execute();
        else
            activity.getPresenter().getNavigation().openAddCard(null, 14).execute();
    }

    private void onSubmitClicked(View v) {
        // The selection must fall inside cardList. The -1 set on empty lists and the 307 response
        // leads to the snackbar.
        if (adapter != null && adapter.getSelectedPosition() >= 0 && adapter.getSelectedPosition() < cardList.size()){
            AccountCvvDialogFragment dialog = new AccountCvvDialogFragment();
            Bundle bundle = new Bundle();
            // The dialog receives the selected card's expiry year, expiry month and card number
            // under the keys "exp_year", "exp_month" and "latsnumber". It cannot be cancelled, and
            // it is shown through the child fragment manager, which makes it a child of this
            // fragment.
            bundle.putString("exp_year",cardList.get(adapter.getSelectedPosition()).getExpYear());
            bundle.putString("exp_month",cardList.get(adapter.getSelectedPosition()).getExpMonth());
            bundle.putString("latsnumber",cardList.get(adapter.getSelectedPosition()).getCardNumber());

            dialog.setArguments(bundle);
            dialog.setCancelable(false);
            dialog.show(getChildFragmentManager(),  AccountCvvDialogFragment.class.getName());

        } else {
            SnackbarHelper.INSTANCE.showSnackbar(rlRoot, getString(R.string.s_pls_select_a_card));
        }
    }

    private void setupViews(){
        tvTitile.setText(getString(R.string.s_select_card));
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClicked(v);
            }
        });
        tvAddNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddNewClicked(v);
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitClicked(v);
            }
        });
    }

    private void setupAdapter() {
        adapter = new SelectCardAdapter(activity, cardList);
        rvSelectCard.setAdapter(adapter);
        // A child click inside a row opens the delete confirmation for that row's position.
        adapter.setListener(new NoOpItemListener() {
            @Override
            public void onItemChildClick(View v, int position, Object model) {
                DialogHelper.INSTANCE.showAlertDialog(activity,
                        getString(R.string.s_delete_card),
                        getString(R.string.s_deleter_card_txt),
                        getString(R.string.s_yes),
                        getString(R.string.s_no),
                        new NoOpCallbacks() {
                            @Override
                            public void onHide() {
                                // The network is checked when the dialog hides. Without a network
                                // only a snackbar is shown.
                                if (SnackbarHelper.INSTANCE.isNetworkAvailable(activity)){
                                    // The bounds are checked again because pages may have been
                                    // appended or the list cleared while the dialog was open.
                                    if (!isDeleting && position >= 0 && position < cardList.size()){
                                        isDeleting = true;
                                        selectedPosition = position;
                                        // The card object is kept as well as its index, because
                                        // appended pages or removals can change the index before
                                        // the delete result arrives.
                                        deletingCard = cardList.get(position);
                                        // Delete Code
                                        activity.getPresenter().deleteSavedCard(cardList.get(position).getCardId());
                                    }
                                } else
                                    SnackbarHelper.INSTANCE.showSnackbar(rlRoot, getString(R.string.s_pls_chkenternet));
                            }
                        });

            }
        });

    }

    private void setupLayoutManager(){
        layoutManager = new LinearLayoutManager(activity);
        rvSelectCard.setLayoutManager(layoutManager);
    }

    private void setupScrollListener() {
        rvSelectCard.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // For example, with 5 children visible, the first visible item at 15 and 20 items
                // in total, 5 + 15 >= 20 starts a request. A first position of -1, meaning no item
                // is laid out, is excluded by the next check.
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                // Request the next page once the end of the list is reached
                if (!isLoading && (visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                        && firstVisibleItemPosition >= 0 && !isLastPage
                        && SnackbarHelper.INSTANCE.isNetworkAvailable(activity)) {
                    // isLoadingMore is set before the footer is added so that the response removes
                    // the footer and appends. isLoading stays true until that response, so later
                    // scroll events do not add a second footer.
                    isLoadingMore = true;
                    addLoadingFooter();
                    isLoading = true;
                    activity.getPresenter().loadCardListings(nextPage + "", isLoadingMore);
                }
            }
        });
    }

    /**
     * isLoading is cleared for every response while attached with a view, including null. The
     * footer is removed first for every response, so the placeholder is gone before results are copied in.
     */
    public void handleCardResponse(CardListingResponse response) {
        // If the fragment is detached, finishing or has no view, the response is dropped and every
        // flag keeps its value.
        if (isAdded() && !activity.isFinishing() && getView() != null){
            isLoading = false;
            // The flag is copied because it is cleared just below but is still needed to decide
            // between clearing and appending.
            boolean wasLoadingMore = isLoadingMore;
            if (isLoadingMore){
                removeLoadingFooter();
                isLoadingMore = false;
            }
            if (response != null){
                if (response.getCode() == 200){
                    // A next value of -1 ends paging. Any other value becomes the page for the
                    // next request; for example, next 2 makes the following scroll request "2".
                    if (response.getNext() == -1) isLastPage = true;
                    else nextPage = response.getNext();
                    if (response != null && response.getResult() != null && response.getResult().size() > 0){
                        // A first-page load replaces what was shown; a further page is appended.
                        // An empty result leaves the current list as it is.
                        if (!wasLoadingMore) cardList.clear();
                        tvNoCard.setVisibility(View.GONE);
                        tvExe.setVisibility(View.VISIBLE);
                        cardList.addAll(response.getResult());
                        adapter.notifyDataSetChanged();
                        rvSelectCard.setBackground(ContextCompat.getDrawable(activity, R.drawable.d_shape_rect_fill_lue_corners));
                        llBottom.setVisibility(View.VISIBLE);
                    }
                } else if (response.getCode() == 307){
                    if (cardList != null) cardList.clear();
                    isLastPage = true;
                    if (adapter != null) adapter.setSelectedPosition(-1);
                    rvSelectCard.setBackgroundResource(0);
                    tvNoCard.setVisibility(View.VISIBLE);
                    llBottom.setVisibility(View.GONE);
                    tvExe.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * The deleted card is looked up by id with Objects.equals, which compares null ids without
     * throwing. For example, if the list is [A, B, C] when B's delete is sent and is reloaded to
     * [B, C] before the result, row 0 is removed. If no match is found, no row is removed and only
     * the empty check runs.
     */
    public void onCardDeleted() {
        if (isAdded() && !activity.isFinishing()){
            isDeleting = false;
            selectedPosition = -1;
            for (int i = 0; deletingCard != null && i < cardList.size(); i++){
                if (Objects.equals(cardList.get(i).getCardId(), deletingCard.getCardId())){
                    selectedPosition = i;
                    break;
                }
            }
            deletingCard = null;
            if (selectedPosition >= 0){
                cardList.remove(selectedPosition);
                adapter.notifyItemRemoved(selectedPosition);
            }
            if (cardList.size() == 0){
                // A PaymantOptionsFragment target is told that the list became empty through
                // onActivityResult(13, 13, null).
                if (getTargetFragment() != null && getTargetFragment() instanceof PaymantOptionsFragment){
                    getTargetFragment().onActivityResult(13, 13, null);
                }
                rvSelectCard.setBackgroundResource(0);
                ViewUtils.animateLayoutChanges(rlRoot);
                tvNoCard.setVisibility(View.VISIBLE);
                llBottom.setVisibility(View.GONE);
                tvExe.setVisibility(View.GONE);
                if (adapter != null) adapter.setSelectedPosition(-1);
            }
        }
    }

    /**
     * The last element is removed whatever it is. This relies on the footer being last, which
     * holds because addLoadingFooter appends it and results are added only after this removal. An
     * empty list is left untouched.
     */
    public void removeLoadingFooter() {
        if (isAdded() && !activity.isFinishing()){
            if (cardList.size() > 0){
                int lastPosition = cardList.size() - 1;
                cardList.remove(lastPosition);
                adapter.notifyItemRemoved(lastPosition);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 11 with result code 11 restarts paging from page 0 and clears
        // isLastPage. If no further page is loading at that moment, the response replaces the list
        // instead of appending to it.
        if (requestCode == 11 && resultCode == 11){
            nextPage = 0;
            isLastPage = false;
            loadCards();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (CreditsActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance, so the same list object is handed to each new
        // adapter.
        cardList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout manager must be set up before the scroll listener, which reads it. The
        // adapter must exist before the first request, because the response notifies it.
        View layout = inflater.inflate(R.layout.fragment_new_card_bank_list, container, false);
        unbinder = ButterKnife.bind(this, layout);
        setupViews();
        setupLayoutManager();
        setupAdapter();
        setupScrollListener();
        loadCards();
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields back to null when the view is destroyed.
        unbinder.unbind();
    }
}
