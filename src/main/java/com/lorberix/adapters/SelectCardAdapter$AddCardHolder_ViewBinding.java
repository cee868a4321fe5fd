/*
 * Binds the image and text views of a card row in the card-selection list to its holder, and
 * clears them on unbind.
 */
package com.lorberix.adapters;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorberix.R;

public class SelectCardAdapter$AddCardHolder_ViewBinding implements Unbinder {
    private SelectCardAdapter.AddCardHolder target;

    public SelectCardAdapter$AddCardHolder_ViewBinding(SelectCardAdapter.AddCardHolder addCardHolder, View view) {
        this.target = addCardHolder;
        // The image views must be AppCompatImageView, not just ImageView, or the typed lookup
        // throws.
        addCardHolder.ivCardImage = Utils.findRequiredViewAsType(view, R.id.iv_card_image, "field 'ivCardImage'", AppCompatImageView.class);
        addCardHolder.tvCardNumber = Utils.findRequiredViewAsType(view, R.id.tv_card_number, "field 'tvCardNumber'", AppCompatTextView.class);
        // This row's selection mark uses the iv_selected id, not the iv_default id the saved-card
        // rows use.
        addCardHolder.ivSelected = Utils.findRequiredViewAsType(view, R.id.iv_selected, "field 'ivSelected'", AppCompatImageView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        SelectCardAdapter.AddCardHolder addCardHolder = this.target;
        // Calling unbind again throws, as the target is already null.
        if (addCardHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        addCardHolder.ivCardImage = null;
        addCardHolder.tvCardNumber = null;
        addCardHolder.ivSelected = null;
    }
}
