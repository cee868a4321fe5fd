/*
 * Shows the user's saved cards as selectable rows, and shows items flagged isAddCard as an
 * add-card row instead. getItemViewType picks the row type from that flag, onCreateViewHolder
 * inflates the matching holder, and onBindViewHolder fills it from the CardListingResult at that
 * position. A tap on a card's radio icon sets that card's isSelected and sets its isDefault to
 * "1", changes any other flagged card's isDefault to "2", and calls notifyDataSetChanged, so every
 * row rebinds and selectedPosition is set again. Add-row taps and delete taps are passed to
 * listener.
 */
package com.lorberix.adapters

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.lorberix.R
import com.lorberix.models.cardListing.CardListingResult

import listeners.ItemClickListener

import java.util.ArrayList

class SelectCardAdapter(private val context: Context, private val cards: ArrayList<CardListingResult>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var listener: ItemClickListener? = null
    /**
     * Index of the last bound card shown as selected, or -1 until one is bound; taps on this row's
     * radio are ignored.
     */
    var selectedPosition = -1

    override fun getItemCount(): Int {
        // A null list shows as empty, so the other methods are only asked about positions below
        // this count and can dereference cards.
        return if (cards == null)
            0 else cards!!.size
    }

    override fun getItemViewType(position: Int): Int {
        // An isAddCard item gets ADD_CARD (0), which falls to the else branch of
        // onCreateViewHolder and builds an AddCardHolder.
        return if (!cards!![position].isAddCard) TYPE_SELECT else ADD_CARD
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AddCardHolder -> {
                val addCardHolder: AddCardHolder = holder
                addCardHolder.ivCardImage.setImageResource(R.drawable.ic_add_black_24dp)
                addCardHolder.tvCardNumber.setText(R.string.add_a_new_card)
                addCardHolder.ivSelected.setVisibility(View.GONE)
            }
            else -> {
                val selectCardHolder = holder as SelectCardHolder
                selectCardHolder.tvCardType.setText(context.getString(R.string.long_mask, cards!![position].cardNumber))
                // A card shows as selected only when isDefault is non-empty and either equals "1"
                // ignoring case or isSelected is set, so an empty isDefault shows unselected even
                // when isSelected is true.
                if (!TextUtils.isEmpty(cards!![position].isDefault) && (cards!![position].isDefault.equals("1", true) || cards!![position].isSelected)) {
                    selectCardHolder.ivDefault.setImageResource(R.drawable.ic_select_radio_bttn)
                    selectedPosition = position
                } else {
                    selectCardHolder.ivDefault.setImageResource(R.drawable.ic_unselect_radio_bttn)
                }
                // The expiry line is written only when both month and year are present.
                if (cards!![position].expMonth != null && cards!![position].expYear != null) selectCardHolder.tvExpiry.setText(context.getString(R.string.expires, cards!![position].expMonth, cards!![position].expYear))
                if (!TextUtils.isEmpty(cards!![position].userName)) selectCardHolder.tvName.setText(cards!![position].userName)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_SELECT -> {
                val selectView = LayoutInflater.from(context).inflate(R.layout.new_select_card_row, parent, false)
                SelectCardHolder(selectView)
            }
            else -> {
                val addCardView = LayoutInflater.from(context).inflate(R.layout.row_select_card, parent, false)
                AddCardHolder(addCardView)
            }
        }
    }

    inner class AddCardHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        @BindView(R.id.iv_card_image)
        lateinit var ivCardImage: AppCompatImageView

        @BindView(R.id.tv_card_number)
        lateinit var tvCardNumber: AppCompatTextView

        @BindView(R.id.iv_selected)
        lateinit var ivSelected: AppCompatImageView

        init {
            ButterKnife.bind(this, itemView)
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            if (listener != null) {
                listener!!.onItemClick(view, adapterPosition)
            }
        }
    }

    inner class SelectCardHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        @BindView(R.id.tv_card_type)
        lateinit var tvCardType: AppCompatTextView

        @BindView(R.id.tv_name)
        lateinit var tvName: AppCompatTextView

        @BindView(R.id.tv_expiry)
        lateinit var tvExpiry: AppCompatTextView

        @BindView(R.id.iv_default)
        lateinit var ivDefault: ImageView

        @BindView(R.id.iv_del)
        lateinit var ivDel: ImageView

        init {
            ButterKnife.bind(this, itemView)
            ivDel.setOnClickListener(this)
            ivDefault.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            when (view.id) {
                R.id.iv_default -> {
                    // While the list is being re-laid out the holder can have no position, and
                    // indexing with NO_POSITION (-1) would throw.
                    if (adapterPosition == RecyclerView.NO_POSITION) return
                    val item = cards!![adapterPosition]
                    // Example: with three cards and card 0 default ("1"), tapping card 2 flags it,
                    // sets card 0 to isSelected false and isDefault "2", and leaves card 1
                    // unchanged because it had neither flag.
                    if (!item.isSelected && adapterPosition != selectedPosition) {
                        item.isSelected = true
                        item.isDefault = "1"
                        // Every other row flagged as default is cleared, whether or not it has
                        // been bound yet.
                        for (i in cards!!.indices) {
                            if (i != adapterPosition && (cards!![i].isSelected || cards!![i].isDefault.equals("1", true))) {
                                cards!![i].isSelected = false
                                cards!![i].isDefault = "2"
                            }
                        }

                        // The image changes at once, and the full rebind that follows redraws the
                        // previously selected card with the unselected image.
                        ivDefault.setImageResource(R.drawable.ic_select_radio_bttn)
                        notifyDataSetChanged()
                    }
                }
                R.id.iv_del -> if (listener != null) {
                    // Deletion is left to the listener, with 1 as the third argument.
                    listener!!.onItemChildClick(view, adapterPosition, 1)
                }
            }
        }
    }

    companion object {
        private const val TYPE_SELECT = 1
        private const val ADD_CARD = 0
    }
}
