/*
 * Shows a franchise's visit queue as a list and lets staff attend a customer, put one on hold,
 * dial one or add one through a bottom sheet. Requests go to QueuePresenter, and their results
 * come back through the IQueueView callbacks in this class. Every successful change reloads the
 * whole queue, so onQueueCompleted is the single place where the list is rebuilt. A progress
 * dialog is shown before each request, and the result callbacks dismiss it.
 */
package com.zendeza.visits.view.queue

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.FloatingActionButton
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zendeza.visits.R
import com.zendeza.visits.base.BaseFragment
import com.zendeza.visits.commons.Constants
import com.zendeza.visits.commons.SharedPreferencesHelper
import com.zendeza.visits.commons.showToast
import com.zendeza.visits.services.AddCustomerResponse
import com.zendeza.visits.services.QueueData
import com.zendeza.visits.services.QueueResponse
import com.zendeza.visits.services.Response

class QueueFragment : BaseFragment(), IQueueView ,AddCustomerBottomSheet.AddCustomerBottomSheetListener{

    private var mQueueAdapter: QueueAdapter? = null
    /**
     * Built together with the fragment and given the fragment as its view, so it exists before
     * onViewCreated runs.
     */
    var mQueuePresenter : QueuePresenter = QueuePresenter(this)
    /**
     * The adapter receives this same list object, and it is refilled in place. New rows appear
     * only after notifyDataSetChanged.
     */
    private val mQueueData: ArrayList<QueueData> = ArrayList()
    /**
     * Holds one expand flag per row of mQueueData. Both lists must keep the same length and order,
     * because the adapter gets both.
     */
    private val mIsExpanded: ArrayList<Boolean> = ArrayList()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_queue, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.recyclerViewQueue).layoutManager =
        LinearLayoutManager(activity)

        mQueueAdapter = QueueAdapter(mQueueData,mIsExpanded,this@QueueFragment)

        requireView().findViewById<RecyclerView>(R.id.recyclerViewQueue).adapter =
            mQueueAdapter

        // isAdded stops an instance that is already showing from being shown a second time.
        requireView().findViewById<FloatingActionButton>(R.id.addCustomerFAB).setOnClickListener {
            val dialog = AddCustomerBottomSheet.getInstance(this@QueueFragment)
            if (dialog != null && !dialog.isAdded)
                dialog.show(activity!!.supportFragmentManager,"Dialog")
        }


    }

    override fun onResume() {
        super.onResume()
        showProgressDialog("Loading...",false)
        // This runs on every resume, including the return from the dialer after onCall, so the
        // queue is fetched again each time the screen comes back.
        mQueuePresenter.getQueue(SharedPreferencesHelper(context).getString(Constants.SharedPrefs.FRANCHISE_ID,""))
    }


    override fun onQueueCompleted(data: QueueResponse) {
        destroyDialog()
        // When status is not 1, the lists and the visible rows stay as they were, and no message
        // is shown.
        if (data.status == 1){
            mQueueData.clear()
            mIsExpanded.clear()

            if (!data.data.isEmpty()){
                mQueueData.addAll(data.data)
                // Adds one collapsed flag per entry. For example, 3 entries give [false, false,
                // false].
                for (queue in data.data){
                    mIsExpanded.add(false)
                }

                requireView().findViewById<AppCompatTextView>(R.id.emptyListTextView).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.recyclerViewQueue).visibility = View.VISIBLE
            }else{
                requireView().findViewById<RecyclerView>(R.id.recyclerViewQueue).visibility = View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.emptyListTextView).visibility = View.VISIBLE
            }

            // The old selection refers to positions in the previous list, so it is cleared before
            // the rows are redrawn.
            mQueueAdapter!!.mSelectedPosition = -1
            mQueueAdapter!!.notifyDataSetChanged()
        }
    }

    override fun onFailed(msg: String) {
        destroyDialog()
        // context!! throws when the fragment has no context. The catch logs that instead of
        // crashing.
        try {
            showToast(msg,context!!)
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    override fun onAttended(position: Int, data: QueueData) {
        showProgressDialog("Loading...",false)
        mQueuePresenter.attend(data.customerId)
    }

    override fun onOnHold(position: Int, data: QueueData) {
        showProgressDialog("Loading...",false)
        mQueuePresenter.onHold(data.customerId)
    }

    override fun onCall(position: Int, data: QueueData) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${data.mobile}")))
    }

    override fun onAttendCompleted(data: Response) {
        destroyDialog()
        // On success a new dialog covers the reload, and onQueueCompleted or onFailed dismisses
        // it. On any other status nothing is shown.
        if (data.status == 1){
            showProgressDialog("Loading...",false)
            mQueuePresenter.getQueue(SharedPreferencesHelper(context).getString(Constants.SharedPrefs.FRANCHISE_ID,""))
        }
    }

    override fun onAttendFailed(msg: String) {
        destroyDialog()
        try {
            showToast(msg,context!!)
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    override fun onOnHoldCompleted(data: Response) {
        destroyDialog()
        if (data.status == 1){
            showProgressDialog("Loading...",false)
            mQueuePresenter.getQueue(SharedPreferencesHelper(context).getString(Constants.SharedPrefs.FRANCHISE_ID,""))
        }
    }

    override fun onOnHoldFailed(msg: String) {
        destroyDialog()
        try {
            showToast(msg,context!!)
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Called from the bottom sheet after a customer is added. It reloads the list so the new entry
     * appears.
     */
    override fun onCustomerAdded() {
        showProgressDialog("Loading...",false)
        mQueuePresenter.getQueue(SharedPreferencesHelper(context).getString(Constants.SharedPrefs.FRANCHISE_ID,""))

    }

    override fun onAddCustomerCompleted(data: AddCustomerResponse) {

    }

    override fun onAddCustomerFailed(msg: String) {

    }

}
