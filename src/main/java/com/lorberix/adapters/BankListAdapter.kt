/*
 * Shows a list of Bank entries as rows of name text with a divider line, and reports taps on a
 * name to a listener the host can set. RecyclerView gets rows inflated from row_category through
 * onCreateViewHolder, and onBindViewHolder fills in each bank name. The holder is an inner class,
 * so it reads the adapter's itemClickListener at click time, and a listener set after the rows
 * exist still receives clicks.
 */
package com.lorberix.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.lorberix.R
import com.lorberix.models.bankList.Bank

import listeners.ItemClickListener

class BankListAdapter(private val context: Context, private val categoryList: List<Bank>) :
    RecyclerView.Adapter<BankListAdapter.CategoryViewHolder>() {

    private var itemClickListener: ItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.row_category, parent, false)
        return CategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.tvFolder.text = categoryList[position].name

        // Only the last row hides its divider, so with 3 banks only position 2 loses it. The else
        // branch is needed because a recycled holder may still be invisible from an earlier bind
        // as the last row.
        if (position == categoryList.size - 1) {
            holder.viewLine.visibility = View.INVISIBLE
        } else {
            holder.viewLine.visibility = View.VISIBLE
        }
    }


    override fun getItemCount(): Int {
        return categoryList.size
    }

    fun getItemClickListener(): ItemClickListener? {
        return itemClickListener
    }

    fun setItemClickListener(itemClickListener: ItemClickListener?) {
        this.itemClickListener = itemClickListener
    }

    inner class CategoryViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView),
        View.OnClickListener {

        @BindView(R.id.tv_folder)
        lateinit var tvFolder: TextView

        @BindView(R.id.view_line)
        lateinit var viewLine: View

        init {
            ButterKnife.bind(this, itemView)
            // Only the name text is clickable, not the whole row. A click passes the current
            // adapterPosition and a null third argument, and does nothing while no listener is
            // set.
            tvFolder.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            itemClickListener?.onItemClick(
                view,
                adapterPosition,
                null
            )
        }
    }
}
