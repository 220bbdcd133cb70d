/*
 * Shows the franchise's on-hold entries in a RecyclerView and lets an entry be re-attended. The
 * list reloads on every resume and after each successful re-attend; OnHoldPresenter routes both
 * requests through OnHoldInteractor and calls back here. The fragment owns two parallel lists, the
 * entries and one expanded flag per entry, which must be changed together and followed by
 * notifyDataSetChanged.
 */
package com.zendeza.visits.view.onhold

import android.os.Bundle
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zendeza.onHoldmanagement.view.onhold.OnHoldAdapter
import com.zendeza.visits.R
import com.zendeza.visits.base.BaseFragment
import com.zendeza.visits.commons.Constants
import com.zendeza.visits.commons.SharedPreferencesHelper
import com.zendeza.visits.commons.showToast
import com.zendeza.visits.services.OnHoldData
import com.zendeza.visits.services.OnHoldResponse
import com.zendeza.visits.services.Response

class OnHoldFragment : BaseFragment(), IOnHoldView {

    private var mOnHoldAdapter: OnHoldAdapter? = null
    var mOnHoldPresenter: OnHoldPresenter = OnHoldPresenter(this)
    private val mOnHoldData = ArrayList<OnHoldData>()
    /**
     * Kept the same length as mOnHoldData, with one flag per entry at the same index, all reset to
     * false on each load.
     */
    private val mIsExpanded = ArrayList<Boolean>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_on_hold, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.view!!.findViewById<RecyclerView>(R.id.recyclerViewOnHold).layoutManager = LinearLayoutManager(activity)
        // Built once per view with both lists; later loads change those same lists in place and
        // notify it instead of building a new adapter.
        mOnHoldAdapter = OnHoldAdapter(mOnHoldData, mIsExpanded, this)
        this.view!!.findViewById<RecyclerView>(R.id.recyclerViewOnHold).adapter = mOnHoldAdapter
    }

    override fun onResume() {
        super.onResume()
        showProgressDialog("Loading...", false)
        // Reloads each time the fragment resumes, using the franchise id saved at login.
        mOnHoldPresenter.getOnHold(SharedPreferencesHelper(context).getString(Constants.SharedPrefs.FRANCHISE_ID, ""))
    }

    override fun onOnHoldCompleted(data: OnHoldResponse) {
        destroyDialog()

        // Any status other than 1 leaves the current list and views untouched; only the dialog is
        // closed.
        if (data.status == 1) {
            mOnHoldData.clear()
            mIsExpanded.clear()
            // An empty result hides the list and shows the empty-list text instead.
            if (data.data.isNotEmpty()) {
                mOnHoldData.addAll(data.data)
                for (onHold in data.data) {
                    mIsExpanded.add(false)
                }
                view!!.findViewById<AppCompatTextView>(R.id.emptyListTextView).visibility = View.GONE
                view!!.findViewById<RecyclerView>(R.id.recyclerViewOnHold).visibility = View.VISIBLE
            } else {
                view!!.findViewById<RecyclerView>(R.id.recyclerViewOnHold).visibility = View.GONE
                view!!.findViewById<AppCompatTextView>(R.id.emptyListTextView).visibility = View.VISIBLE
            }
            // Resets the adapter's selected position to -1 so no selection carries over to the new
            // data.
            mOnHoldAdapter!!.mSelectedPosition = -1
            mOnHoldAdapter!!.notifyDataSetChanged()
        }
    }

    override fun onFailed(msg: String) {
        destroyDialog()

        try {
            // context!! throws if the fragment is detached, and the catch prints that along with
            // any toast error.
            showToast(msg, context!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onReAttended(position: Int, data: OnHoldData) {
        showProgressDialog("Loading...", false)
        mOnHoldPresenter.reAttended(data.customerId)
    }

    override fun onReAttendedCompleted(data: Response) {
        destroyDialog()

        // On success the list reloads under a fresh dialog; on any other status the dialog just
        // closes with no message.
        if (data.status == 1) {
            showProgressDialog("Loading...", false)
            mOnHoldPresenter.getOnHold(SharedPreferencesHelper(context).getString(Constants.SharedPrefs.FRANCHISE_ID, ""))
        }
    }

    override fun onReAttendedFailed(msg: String) {
        destroyDialog()

        try {
            showToast(msg, context!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
