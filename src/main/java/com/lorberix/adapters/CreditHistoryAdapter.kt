/*
 * Lists credit history as a header row showing a total, body rows for the entries, and a
 * pagination loading footer. getItemViewType picks the row kind from the position and the entry's
 * isFooterLoading flag. onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * fills header and body rows; footer rows get nothing bound. setTotalCredits only replaces the
 * stored header text without notifying RecyclerView, so the header shows the new value only once
 * it is rebound.
 */
package com.lorberix.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import app.viewholder.ItemViewHolder

import com.lorberix.R
import com.lorberix.models.creditHistory.CreditHistoryResult

import app.dialogs.DateFormatter

import app.core2.AppContainer

class CreditHistoryAdapter(
    private val context: Context,
    private val creditHistories: MutableList<CreditHistoryResult>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is the header text, "0" until setTotalCredits replaces it.
     */
    private var totalCredits: String = "0"

    override fun getItemCount(): Int {
        return creditHistories.size
    }

    /**
     * Index 0 always maps to the header, so the data of the entry at index 0 is never shown as a
     * body row. For example, a list of 4 whose last entry has isFooterLoading set yields the types
     * 1, 2, 2, 3.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            1
        } else if(creditHistories.get(position).isFooterLoading) {
            3
        } else 2
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TopHolder -> {
                holder.tvTotalCredit.text = totalCredits
            }

            is BodyHolder -> {
                bindBodyHolder(position, holder)
            }
        }
    }

    private fun bindBodyHolder(
        holderPosition: Int,
        holder: BodyHolder
    ) {
        val position = holderPosition
        // The entry's own currency is used when present; only when it is null does the user's
        // selected country supply the code.
        val currencySymbol: String = creditHistories[position].purchasePriceCurrency ?:  AppContainer.userCountryRepository.getSelectedCountry().currencyCode
        val amount: String

        // purchasePriceAmount takes precedence over amount. Either one is parsed to a Double and
        // printed back, so "10" shows as "10.0". With neither value present, the row shows the
        // currency followed by a space.
        if(creditHistories[position].purchasePriceAmount != null) {
            amount = creditHistories[position].purchasePriceAmount?.let { it.toDoubleOrNull() }.toString()
        } else if(creditHistories[position].amount != null && creditHistories[position].amount!!.isNotEmpty()) {
            amount = creditHistories[position].amount?.let { it.toDoubleOrNull() }.toString()
        } else {
            amount = ""
        }

        holder.tvCreditMoney.text = "$currencySymbol $amount"
        if (creditHistories.get(position).purchaseAt != null) {
            DateFormatter.formatDate(
                creditHistories.get(position).purchaseAt!!
            )
            holder.tvDate.text = DateFormatter.formatDate(creditHistories.get(position).purchaseAt!!)
        }
        holder.tvTotalCredit.text = creditHistories[position].creditPoints

        // This is reset to visible on every bind because status "5" hides it and holders are
        // reused for other entries.
        holder.tvCreditMoney.visibility = View.VISIBLE

        if (creditHistories[position].status!!.isNotEmpty()) {

            // Each status code sets the label, the amount colour and the leading icon: 1 is
            // purchased in green, 2 used in red, 3 sent in yellow, 4 received in blue, and 5 shows
            // a dashed purchased label with the amount hidden.
            when (creditHistories[position].status) {
                "1" -> {
                    holder.tvStatus.text = context.getString(R.string.s_purchased_on)
                    holder.tvCreditMoney.setTextColor(ContextCompat.getColor(context,R.color.c_holo_green))
                    // The relative variant places the icon on the start side, which becomes the
                    // right side in right-to-left layouts.
                    holder.tvStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.ic_purchased_green,
                        0,
                        0,
                        0
                    )
                }
                "2" -> {
                    holder.tvStatus.text = context.getString(R.string.s_used_on)
                    holder.tvCreditMoney.setTextColor(ContextCompat.getColor(context,R.color.c_light_red))
                    holder.tvStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.ic_purchased_red,
                        0,
                        0,
                        0
                    )
                }
                "3" -> {
                    holder.tvStatus.text = context.getString(R.string.s_sent_on)
                    holder.tvCreditMoney.setTextColor(ContextCompat.getColor(context,R.color.c_history_yellow))
                    holder.tvStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        2131231125,
                        0,
                        0,
                        0
                    )
                }
                "4" -> {
                    holder.tvStatus.text = context.getString(R.string.s_received_on)
                    holder.tvCreditMoney.setTextColor(ContextCompat.getColor(context,R.color.c_history_blue))
                    holder.tvStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        2131231114,
                        0,
                        0,
                        0
                    )

                }
                "5" -> {
                    holder.tvStatus.text = context.getString(R.string.dashes_purchased)
                    holder.tvCreditMoney.setTextColor(ContextCompat.getColor(context,R.color.c_light_red))
                    holder.tvStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.ic_purchased_red,
                        0,
                        0,
                        0
                    )
                    holder.tvCreditMoney.visibility = View.GONE
                }
            }
        }
    }

    /**
     * The new value reaches the screen only when the header row at position 0 is bound again.
     */
    fun setTotalCredits(totalCredits: String) {
        this.totalCredits = totalCredits
    }

    /**
     * The view-type codes match getItemViewType: 1 inflates the header, 3 the pagination footer
     * held by ItemViewHolder, and any other value a body row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View
        return when (viewType) {
            1 -> {
                view = LayoutInflater.from(context).inflate(R.layout.row_credit_history_top, parent, false)
                TopHolder(view)
            }
            3 -> {
                view = LayoutInflater.from(context).inflate(R.layout.row_pagination_footer, parent, false)
                ItemViewHolder(view)
            }
            else -> {
                view = LayoutInflater.from(context).inflate(R.layout.row_credit_history, parent, false)
                BodyHolder(view)
            }
        }
    }

    /**
     * The header holder binds only the total-credit text, which onBindViewHolder fills from
     * totalCredits.
     */
    class TopHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @BindView(R.id.tv_total_credit)
        lateinit var tvTotalCredit: AppCompatTextView

        init {
            ButterKnife.bind(this, itemView)
        }
    }

    /**
     * The body holder has its own tv_total_credit view, which shows the entry's creditPoints
     * rather than the overall total.
     */
    class BodyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @BindView(R.id.tv_total_credit)
        lateinit var tvTotalCredit: AppCompatTextView

        @BindView(R.id.tv_status)
        lateinit var tvStatus: AppCompatTextView

        @BindView(R.id.ll_left)
        lateinit var llLeft: LinearLayout

        @BindView(R.id.tv_credit_money)
        lateinit var tvCreditMoney: AppCompatTextView

        @BindView(R.id.tv_date)
        lateinit var tvDate: AppCompatTextView

        init {
            ButterKnife.bind(this, itemView)
        }
    }
}
