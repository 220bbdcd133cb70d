/*
 * Lists the online appointments for the stored facility and lets one be moved into the queue. On
 * every resume it shows a progress dialog and asks OnlinePresenter for the list. onOnlineCompleted
 * then refills the two lists shared with OnlineAdapter and switches between the RecyclerView and
 * the empty-list text. An add-to-queue tap stores the row in mResponseData and opens
 * AddOnlineCustomerBottomSheet. The sheet's onCustomerAdded then sends that customer, the chosen
 * gender and time, and the stored franchise, user and facility values to the presenter. Each
 * result callback closes the dialog before anything else.
 */
package com.zendeza.visits.view.online

import android.os.Bundle
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zendeza.visits.R
import com.zendeza.visits.base.BaseFragment
import com.zendeza.visits.commons.Constants
import com.zendeza.visits.commons.showToast
import com.zendeza.visits.commons.SharedPreferencesHelper
import com.zendeza.visits.services.AddCustomerResponse
import com.zendeza.visits.services.OnlineResponse
import com.zendeza.visits.services.ResponseData

class OnlineFragment : BaseFragment(), IOnlineView,
    AddOnlineCustomerBottomSheet.AddOnlineCustomerBottomSheetListener {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_online, container, false)
    }

    /**
     * Null until onViewCreated, and onOnlineCompleted dereferences it with !!. The list request is
     * started in onResume, which follows view creation.
     */
    private var mOnlineAdapter: OnlineAdapter? = null
    /**
     * Written by onAddToQueue and read by onCustomerAdded. Reading it before any add-to-queue tap
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mResponseData: ResponseData
    /**
     * Built with this fragment as its view, so presenter results come back to these callbacks.
     */
    var mOnlinePresenter = OnlinePresenter(this)
    /**
     * Both lists are given to the adapter by reference. They are only cleared and refilled, never
     * reassigned, so the adapter always sees the current contents.
     */
    private var mOnlineData = ArrayList<ResponseData>()
    private var mIsExpanded = ArrayList<Boolean>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.recyclerViewOnline).layoutManager = LinearLayoutManager(activity)
        mOnlineAdapter = OnlineAdapter(mOnlineData, mIsExpanded,this)

        requireView().findViewById<RecyclerView>(R.id.recyclerViewOnline).adapter = mOnlineAdapter
    }

    override fun onResume() {
        super.onResume()
        showProgressDialog("Loading...", false)
        mOnlinePresenter.getOnline(
            SharedPreferencesHelper(context).getString(
                Constants.SharedPrefs.FACILITY_CODE,
                ""
            )
        )
    }

    override fun onOnlineCompleted(data: OnlineResponse) {
        destroyDialog()
        // Any other status closes the dialog but leaves the lists, the visibility and the adapter
        // untouched, and shows no message.
        if (data.status == 1) {
            mOnlineData.clear()
            mIsExpanded.clear()
            if (!data.response.isEmpty()) {
                mOnlineData.addAll(data.response)
                // One false per item makes every row start collapsed and keeps both lists the same
                // length; for example, 3 results give [false, false, false].
                for (online in data.response) {
                    mIsExpanded.add(false)
                }
                requireView().findViewById<AppCompatTextView>(R.id.emptyListTextView).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.recyclerViewOnline).visibility = View.VISIBLE
            }
            else
            {
                requireView().findViewById<RecyclerView>(R.id.recyclerViewOnline).visibility = View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.emptyListTextView).visibility = View.VISIBLE
            }
            // This runs for empty results too, so rows from the previous load are dropped.
            mOnlineAdapter!!.notifyDataSetChanged()
        }
    }

    override fun onFailed(msg: String) {
        destroyDialog()
        // context!! throws once the fragment is detached. The catch stops a late result from
        // crashing the callback.
        try {
            showToast(msg, context!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onAddToQueue(position: Int, data: ResponseData) {
        mResponseData = data
        val bottomSheet = AddOnlineCustomerBottomSheet.getInstance(this)
        // The safe call skips a null instance. The isAdded check keeps a second tap from showing
        // the same sheet while it is already open.
        bottomSheet?.let { if (!it.isAdded) bottomSheet.show(activity!!.supportFragmentManager, "OnlineDialog") }
    }

    override fun onCustomerAdded(mGender: String, mTime: String) {
        showProgressDialog("Loading...", false)
        // mGender is sent as the type argument. Each stored setting falls back to an empty string
        // when missing.
        mOnlinePresenter.addCustomer(mResponseData.custName,
            mResponseData.customerIdPhone, mGender,mTime, SharedPreferencesHelper(context).getString(
                Constants.SharedPrefs.FRANCHISE_ID,
                ""
            ),
            SharedPreferencesHelper(context).getString(
                Constants.SharedPrefs.USER_ID,
                ""
            ),
            SharedPreferencesHelper(context).getString(
                Constants.SharedPrefs.FACILITY_CODE,
                ""
            )
            )

    }

    override fun onAddCustomerCompleted(data: AddCustomerResponse) {
        destroyDialog()
        // Only a status of 1 is reported as a success, as the queue's add sheet does.
        if (data.status == 1) {
            // The online list is not reloaded after an add, whatever the outcome.
            showToast("Added to Queue Successfully",context!!)
        } else {
            showToast("Something went wrong", context!!)
        }
    }

    override fun onAddCustomerFailed(msg: String) {
        destroyDialog()
        // Same guard as onFailed for a fragment that is already detached.
        try {
            showToast(msg, context!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
