/*
 * Shows a bottom sheet for editing a service time in minutes. When the view is created, the field
 * is filled from the cached preference and a fetch is started; a successful fetch overwrites both
 * the cache and the field. OK checks the input and sends it through the presenter, and only a
 * successful reply caches the value and hides the sheet. The cancel button, the close icon and the
 * back key all hide the sheet by changing its behavior state.
 */
package com.zendeza.visits.view.home

import android.content.DialogInterface
import android.os.Bundle
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialog
import android.support.design.widget.BottomSheetDialogFragment
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import com.zendeza.visits.R
import com.zendeza.visits.commons.Constants
import com.zendeza.visits.commons.SharedPreferencesHelper
import com.zendeza.visits.commons.showToast
import com.zendeza.visits.services.ServiceTimeResponse

class ServiceTimeBottomSheet : BottomSheetDialogFragment(),IHomeView {

    /**
     * Assigned only in the show listener, and onCancel dereferences it, so hiding works only after
     * the dialog has been shown.
     */
    private var bottomSheetInternal: View? = null
    private lateinit var mBottomSheetDialog: BottomSheetDialog
    private lateinit var mRootView: View
    /**
     * Nullable, so the calls below use ?. and are skipped while it is unset.
     */
    private var mHomePresenter: HomePresenter? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here, before onCreateView, which starts the fetch through it.
        mHomePresenter = HomePresenter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        mRootView = inflater.inflate(R.layout.add_service_time_dialog_bottom_sheet, container, false)


        // The design_bottom_sheet container exists only once the dialog shows, so the behavior is
        // fetched here and forced to expanded rather than left at peek height.
        dialog.setOnShowListener(DialogInterface.OnShowListener { dialog ->
            mBottomSheetDialog = dialog as BottomSheetDialog
            bottomSheetInternal = mBottomSheetDialog.findViewById(R.id.design_bottom_sheet)
            val behavior = BottomSheetBehavior.from(bottomSheetInternal!!)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        })

        // The root must be focusable and focused to receive key events, otherwise the back-key
        // listener below never fires.
        mRootView.isFocusableInTouchMode = true
        mRootView.requestFocus()
        // Back returns true so the dialog does not handle it itself and the sheet hides through
        // onCancel; every other key returns false and passes on.
        mRootView.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                onCancel()
                true
            } else {
                false
            }
        }

        // Shows the cached value right away, or an empty field when nothing is cached, until the
        // fetch reply replaces it.
        mRootView.findViewById<EditText>(R.id.addServiceTimeMinEditText).setText(SharedPreferencesHelper(context).getString(Constants.SharedPrefs.SERVICE_TIME,""))

        mRootView.findViewById<Button>(R.id.addServiceTimeOKButton).setOnClickListener {

            // Rejects an empty field or a number above 60: "75" shows the toast and sends nothing,
            // while "45" goes on to the presenter.
            if(mRootView.findViewById<EditText>(R.id.addServiceTimeMinEditText).text!!.isEmpty() || mRootView.findViewById<EditText>(R.id.addServiceTimeMinEditText).text.toString().toInt() > 60) {
                showToast("Please enter valid time", context!!)
                return@setOnClickListener
            }

            // The sheet stays up until the reply: only a saved value is cached and reported.
            mHomePresenter?.setServiceTime(SharedPreferencesHelper(context).getString(Constants.SharedPrefs.FRANCHISE_ID,""),
                SharedPreferencesHelper(context).getString(Constants.SharedPrefs.USER_ID,""),
                mRootView.findViewById<EditText>(R.id.addServiceTimeMinEditText).text.toString())
        }
        // Both controls share the back key's path, which hides the sheet through its behavior.
        mRootView.findViewById<Button>(R.id.addServiceTimeCancelButton).setOnClickListener { onCancel() }
        mRootView.findViewById<ImageView>(R.id.serviceTimeCloseImageView).setOnClickListener { onCancel() }

        // Each view creation refetches using the cached franchise and user ids, which are empty
        // strings when absent.
        mHomePresenter?.getServiceTime(SharedPreferencesHelper(context).getString(Constants.SharedPrefs.FRANCHISE_ID,""),
            SharedPreferencesHelper(context).getString(Constants.SharedPrefs.USER_ID,""))

        return mRootView
    }

    /**
     * Sets the behavior to hidden rather than dismissing the fragment.
     */
    private fun onCancel() {
        val behavior = BottomSheetBehavior.from(bottomSheetInternal!!)
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    override fun onGetServiceTimeCompleted(data: ServiceTimeResponse) {

        // The cache is written first and the field is reread from it, so the two match; any
        // exception leaves the field as it was.
        try {
            SharedPreferencesHelper(context).putString(Constants.SharedPrefs.SERVICE_TIME, data.data.serviceTime)
            mRootView.findViewById<EditText>(R.id.addServiceTimeMinEditText).setText(SharedPreferencesHelper(context).getString(Constants.SharedPrefs.SERVICE_TIME,""))
        }catch (e:Exception){

        }
    }

    /**
     * Failure is ignored and the field keeps the cached value.
     */
    override fun onGetServiceTimeFailed(msg: String) {
    }

    // The field already shows the value the user entered; the saved value is cached and the sheet
    // closes.
    override fun onSetServiceTimeCompleted(data: ServiceTimeResponse) {
        // If caching or the toast throws, onCancel is skipped and the sheet stays open.
        try{
            SharedPreferencesHelper(context).putString(Constants.SharedPrefs.SERVICE_TIME, data.data.serviceTime)
            Toast.makeText(activity,"Service duration updated successfully", Toast.LENGTH_SHORT).show()
            onCancel()
        }catch (e:Exception){

        }
    }

    override fun onSetServiceTimeFailed(msg: String) {
        // context!! throws once the fragment is detached; the catch keeps a late reply from
        // crashing, and the sheet stays open for another try.
        try {
            showToast(msg, context!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
