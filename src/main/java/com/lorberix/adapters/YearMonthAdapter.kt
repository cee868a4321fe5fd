/*
 * Shows each string of a fixed array as one RecyclerView row, inflating row_category for every new
 * holder and setting its text from the array at the bound position. A tap on a row's text view
 * goes through the holder to the optional listener, with the holder's adapter position and null;
 * nothing happens when no listener is set.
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

import listeners.ItemClickListener

class YearMonthAdapter(private val context: Context, private val categoryList: Array<String>) :
    RecyclerView.Adapter<YearMonthAdapter.CategoryViewHolder>() {
    inner class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        @BindView(R.id.tv_folder)
        lateinit var tvFolder: TextView

        @BindView(R.id.view_line)
        lateinit var viewLine: View

        init {
            // Binding has to come before setting the click listener, because tvFolder is lateinit
            // and reading it before binding would throw.
            ButterKnife.bind(this, itemView)
            tvFolder.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            if (listener != null) listener!!.onItemClick(v, adapterPosition, null)
        }
    }

    var listener: ItemClickListener? = null

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.tvFolder.text = categoryList[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.row_category, parent, false)
        return CategoryViewHolder(view)
    }

    override fun getItemCount(): Int {
        return categoryList.size
    }

}
