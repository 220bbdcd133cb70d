/*
 * Shows the online appointments in a RecyclerView, one expandable row per ResponseData. The
 * adapter reads two parallel lists owned by the caller: onBindViewHolder takes the item and the
 * expanded flag at the same index and hands both to ViewHolder.bind. Tapping a row flips its flag
 * and rebinds the whole list. Tapping the add-to-queue area passes the row to the IOnlineView
 * listener. context is only set in onCreateViewHolder, so bind depends on a holder having been
 * created first.
 */
package com.zendeza.visits.view.online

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
import com.zendeza.visits.commons.getDate
import com.zendeza.visits.services.ResponseData

/**
 * The lists are held by reference, so in-place changes by their owner appear on the next bind.
 * mIsExpanded needs an entry for every index of mOnlineData, or onBindViewHolder throws
 * IndexOutOfBoundsException.
 */
class OnlineAdapter(
    var mOnlineData: ArrayList<ResponseData>,
    var mIsExpanded: ArrayList<Boolean>,
    var listener: IOnlineView
) :
    RecyclerView.Adapter<OnlineAdapter.ViewHolder>() {

    lateinit var context: Activity

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Replaced on every holder creation and read by bind for colours. The cast throws
        // ClassCastException if the RecyclerView was not inflated with an Activity context.
        context = parent.context as Activity
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_online, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // The count comes only from mOnlineData, so mIsExpanded must be at least as long.
        return mOnlineData.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val onlineData = mOnlineData[position]
        val isExpanded = mIsExpanded[position]
        holder.bind(position, onlineData, isExpanded, listener)
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Holders are reused, so both branches set the icon, the background and the panel
         * visibility. A recycled row therefore carries no expanded look over from its previous
         * position.
         */
        fun bind(
            mPosition: Int,
            mOnlineData: ResponseData,
            isExpanded: Boolean,
            listener: IOnlineView
        ) {
            if (isExpanded) {
                itemView.findViewById<ImageView>(R.id.onlineExpandImageView).setImageResource(R.drawable.ic_expand_less_black)
                itemView.findViewById<ConstraintLayout>(R.id.rootConstraintLayout).setBackgroundColor(ContextCompat.getColor(context, R.color.colorQueueExpandBg))
                itemView.findViewById<ConstraintLayout>(R.id.onlineExpandedConstraintLayout).visibility = View.VISIBLE
            } else {
                itemView.findViewById<ImageView>(R.id.onlineExpandImageView).setImageResource(R.drawable.ic_expand_more_black)
                itemView.findViewById<ConstraintLayout>(R.id.rootConstraintLayout).setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                itemView.findViewById<ConstraintLayout>(R.id.onlineExpandedConstraintLayout).visibility = View.GONE
            }

            // The shown number is 1-based: position 0 displays "1", position 4 displays "5".
            itemView.findViewById<AppCompatTextView>(R.id.onlineUserNoTextView).text = (mPosition + 1).toString()

            itemView.findViewById<AppCompatTextView>(R.id.onlineUserNameTextView).text = mOnlineData.custName

            itemView.findViewById<AppCompatTextView>(R.id.onlineTimeTextView).text = getDate(mOnlineData.appointmentDate)

            itemView.findViewById<AppCompatTextView>(R.id.onlineUserPhoneTextView).text = mOnlineData.customerIdPhone

            itemView.findViewById<ConstraintLayout>(R.id.onlineAddToQueueConstraintLayout).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // This uses adapterPosition at click time rather than the position captured at
                    // bind. The data, though, is the item captured when the row was bound.
                    listener.onAddToQueue(adapterPosition, mOnlineData)
                }
            })

            // Toggle the expanded state of the tapped row
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // A tap before the list is laid out again after the last change has no row.
                    if (adapterPosition == RecyclerView.NO_POSITION) return
                    mIsExpanded[adapterPosition] = !mIsExpanded[adapterPosition]
                    // This rebinds every visible row, so the flipped flag is drawn on the next
                    // bind pass.
                    notifyDataSetChanged()
                }
            })
        }
    }
}
