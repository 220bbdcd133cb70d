/*
 * Shows attended entries in a RecyclerView, one row per element of mAttendedDataList. The adapter
 * keeps the lists it was given, not copies. Its owner must change those lists in place and then
 * call notifyDataSetChanged to refresh the rows. Each row shows its number, name, appointment time
 * and attended time.
 */
package com.zendeza.visits.view.attended

import android.app.Activity
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zendeza.visits.R
import com.zendeza.visits.commons.getFormattedTime
import com.zendeza.visits.services.AttendedData

class AttendedAdapter(var mAttendedDataList: ArrayList<AttendedData>, var mIsExpanded: ArrayList<Boolean>, var listener: IAttendedView) : RecyclerView.Adapter<AttendedAdapter.ViewHolder>() {
    /**
     * Reassigned from the parent's context each time a holder is created. A parent context that is
     * not an Activity throws ClassCastException.
     */
    lateinit var context: Activity


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        context = parent.context as Activity

             return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_attended, parent, false))
    }

    override fun getItemCount(): Int {
        return mAttendedDataList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val data = mAttendedDataList[position]
        // mIsExpanded is read at the same position, so it needs an entry for every data row or
        // this throws IndexOutOfBoundsException.
        holder.bind(position,data,mIsExpanded[position],listener)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(mPosition: Int, mAttendedData: AttendedData, isExpanded: Boolean, listener: IAttendedView) {
            // Row numbers count from 1, so position 0 shows "1".
            itemView.findViewById<AppCompatTextView>(R.id.attendedUserNoTextView).text = (mPosition+1).toString()
            itemView.findViewById<AppCompatTextView>(R.id.attendedUserNameTextView).text = mAttendedData.name
            itemView.findViewById<AppCompatTextView>(R.id.appointmentTimeTextView).text = mAttendedData.appointmentTime.getFormattedTime()
            itemView.findViewById<AppCompatTextView>(R.id.attendedTimeTextView).text = mAttendedData.attendedTime.getFormattedTime()

        }
    }
}
