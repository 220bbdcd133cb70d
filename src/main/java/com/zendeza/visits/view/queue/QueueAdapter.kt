/*
 * Shows queue entries as list_item_queue rows and lets at most one row be expanded at a time. The
 * expanded row's index is kept in mSelectedPosition, which all view holders share. Each tap that
 * changes it calls notifyDataSetChanged, so every row rebinds and redraws as expanded or
 * collapsed. Attend, hold and call taps go to the IQueueView listener with the row's position and
 * data.
 */
package com.zendeza.visits.view.queue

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
import com.zendeza.visits.services.QueueData

import java.util.ArrayList

/**
 * mIsExpanded must have at least as many entries as mQueueData, because onBindViewHolder reads it
 * at the same position.
 */
class QueueAdapter(
    var mQueueData: ArrayList<QueueData>,
    var mIsExpanded: ArrayList<Boolean>,
    var listener: IQueueView
)
    :
    RecyclerView.Adapter<QueueAdapter.ViewHolder>() {

    /**
     * Set in onCreateViewHolder before any bind uses it to resolve colors. The cast throws if the
     * parent's context is not an Activity.
     */
    lateinit var context: Activity
    /**
     * -1 means no row is expanded; any other value is the adapter position of the one expanded
     * row.
     */
    var mSelectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context as Activity
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_queue, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mQueueData.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = mQueueData[position]
        val expanded = mIsExpanded[position]
        holder.bind(position, data, expanded, listener)
    }

    inner class ViewHolder(itemView: View)
        : RecyclerView.ViewHolder(itemView) {

        fun bind(mPosition: Int, mQueueData: QueueData, isExpanded: Boolean, listener: IQueueView) {

            // Every rebind sets the icon, background and panel visibility, because a recycled
            // holder may still show another row's state.
            if (mSelectedPosition == adapterPosition) {
                itemView.findViewById<ImageView>(R.id.queueExpandImageView)
                    .setImageResource(R.drawable.ic_expand_less_black)
                itemView.findViewById<ConstraintLayout>(R.id.rootConstraintLayout)
                    .setBackgroundColor(ContextCompat.getColor(context, R.color.colorQueueExpandBg))
                itemView.findViewById<ConstraintLayout>(R.id.queueExpandedConstraintLayout)
                    .visibility = View.VISIBLE
            } else {
                itemView.findViewById<ImageView>(R.id.queueExpandImageView)
                    .setImageResource(R.drawable.ic_expand_more_black)
                itemView.findViewById<ConstraintLayout>(R.id.rootConstraintLayout)
                    .setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                itemView.findViewById<ConstraintLayout>(R.id.queueExpandedConstraintLayout)
                    .visibility = View.GONE
            }
            val userNoView = itemView.findViewById<AppCompatTextView>(R.id.queueUserNoTextView)
            // Numbers start at 1, so position 0 shows "1".
            userNoView.text = (mPosition + 1).toString()

            val userNameView = itemView.findViewById<AppCompatTextView>(R.id.queueUserNameTextView)
            userNameView.text = mQueueData.name

            val timeView = itemView.findViewById<AppCompatTextView>(R.id.queueTimeTextView)
            timeView.text = getFormattedTime(mQueueData.time)

            val phoneView = itemView.findViewById<AppCompatTextView>(R.id.queueUserPhoneTextView)
            phoneView.text = mQueueData.mobile

            // After attend or hold, the selection is cleared and the list is redrawn, so no row
            // stays expanded.
            itemView.findViewById<ConstraintLayout>(R.id.queueAttendedConstraintLayout)
                .setOnClickListener {
                    listener.onAttended(adapterPosition,mQueueData)
                    mSelectedPosition = -1
                    notifyDataSetChanged()
                }
            itemView.findViewById<ConstraintLayout>(R.id.queueOnHoldConstraintLayout)
                .setOnClickListener {
                    listener.onOnHold(adapterPosition,mQueueData)
                    mSelectedPosition = -1
                    notifyDataSetChanged()
                }
            itemView.findViewById<ImageView>(R.id.queueCallImageView)
                .setOnClickListener {
                    listener.onCall(adapterPosition,mQueueData)
                }
            // Tapping a row collapses it if it is the selected one, otherwise selects it
            itemView.setOnClickListener {
                // A tap before the list is laid out again after the last change has no row.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                // Collapsing the selected row only resets the index and leaves its mIsExpanded
                // flag as it is.
                if (mSelectedPosition == adapterPosition) {
                    mSelectedPosition = -1
                }
                else{
                    // For example, tapping row 2 while row 0 is selected sets mSelectedPosition to
                    // 2 and flips mIsExpanded[2].
                    mSelectedPosition = adapterPosition
                    mIsExpanded[adapterPosition] = !mIsExpanded[adapterPosition]
                }
                // A full refresh is needed because the previously selected row must also rebind to
                // collapse.
                notifyDataSetChanged()
            }
        }
    }
}
