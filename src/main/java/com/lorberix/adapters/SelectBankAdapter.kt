/*
 * Shows the user's saved bank accounts as selectable rows and lets one account be marked as
 * default. getItemCount and getItemViewType decide the rows, onCreateViewHolder inflates a holder
 * for each type, and onBindViewHolder fills it from the UserBank at that position. A tap on a
 * row's radio icon rewrites isSelected and isDefault across the whole list and calls
 * notifyDataSetChanged, so every row rebinds and selectedPosition is set again from the flags.
 * Delete taps and add-row taps are passed to listener, and do nothing while it is unset.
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
import com.lorberix.models.savedBankList.UserBank

import listeners.ItemClickListener

import java.util.ArrayList

class SelectBankAdapter(private val context: Context, private val banks: ArrayList<UserBank>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Receives add-row taps through onItemClick and delete taps through onItemChildClick; while
     * null, those taps are dropped.
     */
    var listener: ItemClickListener? = null
    /**
     * Index of the last bound row whose account is default, or -1 until one is bound; the radio
     * tap handler ignores taps on this index.
     */
    var selectedPosition = -1

    override fun getItemCount(): Int {
        // A null list shows as empty, so the other methods are only asked about positions below
        // this count and can dereference banks.
        return if (banks == null)
            0 else banks!!.size
    }

    /**
     * Every row gets TYPE_SELECT, so onCreateViewHolder builds a SelectCardHolder for every row.
     */
    override fun getItemViewType(position: Int): Int {
        return TYPE_SELECT
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AddBankHolder) {
            val addCardHolder: AddBankHolder = holder
            addCardHolder.ivCardImage.setImageResource(R.drawable.ic_add_black_24dp)
            addCardHolder.tvCardNumber.setText(context.getString(R.string.s_add_bank_account))
            addCardHolder.ivSelected.setVisibility(View.GONE)
        } else {
            val selectCardHolder = holder as SelectCardHolder
            // The radio image follows isDefault alone, and binding the default row records its
            // index in selectedPosition.
            if (banks!![position].isDefault) {
                selectCardHolder.ivSelected.setImageResource(R.drawable.ic_select_radio_bttn)
                selectedPosition = position
            } else {
                selectCardHolder.ivSelected.setImageResource(R.drawable.ic_unselect_radio_bttn)
                selectCardHolder.ivSelected.setSelected(false)
            }
            if (!TextUtils.isEmpty(banks!![position].accountNumber)) {
                val cno = banks!![position].accountNumber
                // A number longer than three characters passes only its last three into the
                // string, so 12345678 gives 678.
                if (cno.length > 3) {
                    val lastFourDigits = cno.substring(cno.length - 3)
                    selectCardHolder.tvExpiry.setText(context.getString(R.string.medium_mask, lastFourDigits))
                } else {
                    selectCardHolder.tvExpiry.setText(R.string.medium_mask)
                }
            }
            if (!TextUtils.isEmpty(banks!![position].bank.name)) {
                selectCardHolder.tvCardName.setText(banks!![position].bank.name)
            }
            if (!TextUtils.isEmpty(banks!![position].name)) {
                selectCardHolder.tvUserName.setText(banks!![position].name)
            }
            selectCardHolder.ivSelected.setVisibility(View.VISIBLE)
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
                AddBankHolder(addCardView)
            }
        }
    }

    inner class AddBankHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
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
        @BindView(R.id.tv_expiry)
        lateinit var tvExpiry: AppCompatTextView

        @BindView(R.id.tv_name)
        lateinit var tvUserName: AppCompatTextView

        @BindView(R.id.tv_card_type)
        lateinit var tvCardName: AppCompatTextView

        @BindView(R.id.iv_default)
        lateinit var ivSelected: ImageView

        @BindView(R.id.iv_del)
        lateinit var ivDelete: ImageView

        init {
            ButterKnife.bind(this, itemView)
            ivSelected.setOnClickListener(this)
            ivDelete.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            when (view.id) {
                R.id.iv_default -> {
                    // While the list is being re-laid out the holder can have no position, and
                    // indexing with NO_POSITION (-1) would throw.
                    if (adapterPosition == RecyclerView.NO_POSITION) return
                    val item = banks!![adapterPosition]
                    // A tap on the row already selected or recorded as default changes nothing.
                    // Example: with row 0 default and selectedPosition 0, tapping row 2 flags row
                    // 2, clears rows 0 and 1, and the rebind sets selectedPosition to 2.
                    if (!item.isSelected && adapterPosition != selectedPosition) {
                        item.isSelected = true
                        item.isDefault = true
                        // Every other account loses its flags, whether or not its row was bound.
                        for (other in banks!!) {
                            if (other !== item) {
                                other.isSelected = false
                                other.isDefault = false
                            }
                        }
                        // The image changes at once, and the rebind that follows redraws the old
                        // default row with the unselected image.
                        ivSelected.setImageResource(R.drawable.ic_select_radio_bttn)
                        notifyDataSetChanged()
                    }
                }
                // Deletion is left to the listener, with null as the third argument.
                R.id.iv_del -> if (listener != null) {
                    listener!!.onItemChildClick(view, adapterPosition, null)
                }
            }
        }
    }

    companion object {
        private const val TYPE_SELECT = 1
    }
}
