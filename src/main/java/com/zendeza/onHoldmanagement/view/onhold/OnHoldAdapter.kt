/*
 * Shows on-hold entries in a RecyclerView list where at most one row is expanded at a time,
 * tracked by the single index mSelectedPosition. Each bind draws the row as expanded or collapsed
 * by comparing that index with the row's position, then fills in its number, name, formatted time
 * and mobile. Tapping a row moves or clears the index and rebinds every row. Tapping the
 * re-attended area passes the entry to the IOnHoldView listener and collapses all rows. The
 * context field is set in onCreateViewHolder and read in bind, so a holder must be created before
 * it is bound.
 */
package com.zendeza.onHoldmanagement.view.onhold

import android.app.Activity
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.zendeza.visits.R
import com.zendeza.visits.commons.getFormattedTime
import com.zendeza.visits.services.OnHoldData
import com.zendeza.visits.view.onhold.IOnHoldView

class OnHoldAdapter(
    var mOnHoldData: ArrayList<OnHoldData>,
    var mIsExpanded: ArrayList<Boolean>,
    var listener: IOnHoldView
) : RecyclerView.Adapter<OnHoldAdapter.ViewHolder>() {

    /**
     * A value of -1 means no row is expanded; any other value is the adapter position of the one
     * expanded row.
     */
    var mSelectedPosition = -1
    lateinit var context: Activity

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_on_hold, parent, false)
        ).apply {
            // The cast throws if the parent's context is not an Activity; bind reads this field to
            // resolve the background colors.
            context = parent.context as Activity
        }

    override fun getItemCount() = mOnHoldData.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = mOnHoldData[position]
        // mIsExpanded is indexed by the same position as mOnHoldData, so it needs at least as many
        // entries or this line throws.
        val isExpanded = mIsExpanded[position]
        holder.bind(position, data, isExpanded, listener)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(mPosition: Int, mOnHoldData: OnHoldData, isExpanded: Boolean, listener: IOnHoldView) = with(itemView) {

            // Since only one index is stored, expanding a new row makes the previously expanded
            // row draw collapsed on its next bind.
            if (mSelectedPosition == adapterPosition) {
                // expand the list item
                itemView.findViewById<ImageView>(R.id.onHoldExpandImageView)
                    .setImageResource(R.drawable.ic_expand_less_black)
                itemView.findViewById<ConstraintLayout>(R.id.rootConstraintLayout)
                    .setBackgroundColor(
                        ContextCompat.getColor(
                            this@OnHoldAdapter.context,
                            R.color.colorQueueExpandBg
                        )
                    )
                itemView.findViewById<ConstraintLayout>(R.id.onHoldExpandedConstraintLayout).visibility =
                    View.VISIBLE
            } else {
                // collapse the list item
                itemView.findViewById<ImageView>(R.id.onHoldExpandImageView)
                    .setImageResource(R.drawable.ic_expand_more_black)
                itemView.findViewById<ConstraintLayout>(R.id.rootConstraintLayout)
                    .setBackgroundColor(
                        ContextCompat.getColor(
                            this@OnHoldAdapter.context,
                            R.color.white
                        )
                    )
                itemView.findViewById<ConstraintLayout>(R.id.onHoldExpandedConstraintLayout).visibility =
                    View.GONE
            }

            // Row numbers are one-based, so position 0 shows "1".
            itemView.findViewById<AppCompatTextView>(R.id.onHoldUserNoTextView).text =
                (mPosition + 1).toString()
            itemView.findViewById<AppCompatTextView>(R.id.onHoldUserNameTextView).text =
                mOnHoldData.name
            itemView.findViewById<AppCompatTextView>(R.id.onHoldTimeTextView).text =
                getFormattedTime(mOnHoldData.time)
            itemView.findViewById<AppCompatTextView>(R.id.onHoldUserPhoneTextView).text =
                mOnHoldData.mobile

            itemView.findViewById<ConstraintLayout>(R.id.onHoldReAttendedConstraintLayout)
                .setOnClickListener {
                    listener.onReAttended(adapterPosition, mOnHoldData)
                    // Clears the selection so that no row stays expanded after a re-attend.
                    mSelectedPosition = -1
                    notifyDataSetChanged()
                }

            setOnClickListener {
                // A tap before the list is laid out again after the last change has no row.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                // If row 2 is expanded, tapping it again sets the index to -1; tapping row 5
                // instead sets the index to 5, and row 2 then collapses.
                if (mSelectedPosition == adapterPosition) {
                    // Collapse
                    mSelectedPosition = -1
                } else {
                    // Expand
                    mSelectedPosition = adapterPosition
                    mIsExpanded[adapterPosition] = !mIsExpanded[adapterPosition]
                }
                // Rebinds the whole list, because both the old and new selected rows change their
                // look.
                notifyDataSetChanged()
            }
        }
    }
}
