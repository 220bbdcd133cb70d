/*
 * Shows the attended list for one date, fetching it through AttendedPresenter with the franchise
 * id stored in shared preferences. A load starts in onResume, or in onDateSet after a date is
 * picked. Either way a progress dialog is shown, and the completion or failure callback dismisses
 * it. isFromDatePicker keeps onResume from starting a reload while the picker is open or its
 * request is pending. On a status-1 response the shared lists are refilled in place and the
 * adapter notified. The fragment then shows either the list or the empty-list text.
 */
package com.zendeza.visits.view.attended

import android.os.Bundle
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.zendeza.visits.R
import com.zendeza.visits.base.BaseFragment
import com.zendeza.visits.commons.Constants
import com.zendeza.visits.commons.SharedPreferencesHelper
import com.zendeza.visits.commons.getCurrentDate
import com.zendeza.visits.commons.showToast
import com.zendeza.visits.services.AttendedData
import com.zendeza.visits.services.AttendedResponse
import com.zendeza.visits.view.attended.dialog.DatePickerFragment

import java.text.SimpleDateFormat
import java.util.Date

class AttendedFragment : BaseFragment(), IAttendedView,
        DatePickerFragment.DatePickerFragmentListener {
    /**
     * While true, onResume skips its reload. It is cleared on cancel, after every response and on
     * failure.
     */
    private var isFromDatePicker = false
    private var mAttendedAdapter: AttendedAdapter? = null
    var mAttendedPresenter = AttendedPresenter(this)
    /**
     * Both lists go to the adapter by reference and are only cleared and refilled, never
     * reassigned, so the adapter always sees their current contents.
     */
    private var mAttendedData = ArrayList<AttendedData>()
    private var mIsExpanded = ArrayList<Boolean>()
    /**
     * Expected in the dd-MM-yyyy form that getWeekDayFromDate parses. It is reset to today each
     * time the view is created.
     */
    private var mCurrentDate =  ""
    override fun onDateSet(mCurrentDate: String) {
        this.mCurrentDate = mCurrentDate
        updateDatePickerLabel(mCurrentDate)
        // Set again so that an onResume before the response arrives does not start a second
        // request.
        isFromDatePicker = true
        showProgressDialog("Loading...", false)
        val franchise_id = SharedPreferencesHelper(context).getString(Constants.SharedPrefs.FRANCHISE_ID, "")
        mAttendedPresenter.getAttended(franchise_id,mCurrentDate)
    }

    override fun onCancel() {
        isFromDatePicker = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mCurrentDate = getCurrentDate()
        return inflater.inflate(R.layout.fragment_attended, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mCurrentDate = getCurrentDate()
        requireView().findViewById<RecyclerView>(R.id.recyclerViewAttended).layoutManager = LinearLayoutManager(activity)
        mAttendedAdapter = AttendedAdapter(mAttendedData,mIsExpanded, this)
        requireView().findViewById<RecyclerView>(R.id.recyclerViewAttended).adapter = mAttendedAdapter
        requireView().findViewById<LinearLayout>(R.id.date_picker_layout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Set before the picker shows, so an onResume while it is open skips the reload.
                isFromDatePicker = true
                DatePickerFragment.getInstance(this@AttendedFragment).show(childFragmentManager, "DatePickerFragment")
            }

        })
        updateDatePickerLabel(mCurrentDate)

    }
    private fun updateDatePickerLabel(mCurrentDate: String) {
            requireView().findViewById<TextView>(R.id.date_picker_date_tv).text = mCurrentDate
            requireView().findViewById<TextView>(R.id.date_picker_weekday_tv).text = getWeekDayFromDate(mCurrentDate)
    }
    /**
     * Returns "Today" when the string equals getCurrentDate(). Otherwise it returns the full
     * weekday name in the default locale, such as "Monday" for a date falling on a Monday. A
     * string that cannot be parsed throws ParseException.
     */
    private fun getWeekDayFromDate(mCurrentDate: String): String {
        return if (mCurrentDate == getCurrentDate()) {
            "Today"
        } else {
            val weekdayFormat = SimpleDateFormat("EEEE")
            val date: Date = SimpleDateFormat("dd-MM-yyyy").parse(mCurrentDate)
             weekdayFormat.format(date)

        }
    }
    override fun onResume() {
        super.onResume()
        // Without the flag, every resume reloads the current date, including a return from another
        // screen.
        if(!isFromDatePicker) {
            showProgressDialog("Loading...", false)
            val franchise_id = SharedPreferencesHelper(context).getString(Constants.SharedPrefs.FRANCHISE_ID, "")
            mAttendedPresenter.getAttended(franchise_id, mCurrentDate)
        }
    }
    override fun onAttendedCompleted(data: AttendedResponse) {
        // The dialog closes whatever the status, but when status is not 1 the lists and views are
        // left unchanged.
        destroyDialog()
        if(data.status==1) {
            mAttendedData.clear()
            mIsExpanded.clear()
            if (data.data.isNotEmpty()) {
                mAttendedData.addAll(data.data)
                // Adds one false per row, so mIsExpanded has the same length as the data list the
                // adapter indexes.
                data.data.forEach {
                    mIsExpanded.add(false)
                }
                requireView().findViewById<AppCompatTextView>(R.id.emptyListTextView).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.recyclerViewAttended).visibility = View.VISIBLE
            }
            else{
                requireView().findViewById<RecyclerView>(R.id.recyclerViewAttended).visibility = View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.emptyListTextView).visibility = View.VISIBLE
            }
             mAttendedAdapter!!.notifyDataSetChanged()
        }
        isFromDatePicker = false
    }

    override fun onFailed(msg: String) {

        destroyDialog()
        isFromDatePicker = false
        // context!! throws when the fragment is detached, and the catch keeps that from crashing
        // the callback.
        try {
            msg.showToast(context!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
