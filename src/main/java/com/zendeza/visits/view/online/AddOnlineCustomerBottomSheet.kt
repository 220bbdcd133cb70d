/*
 * A bottom-sheet dialog collects a new online customer in two steps: first a gender panel, then a
 * time panel with hour and minute fields. A valid time is formatted as "HH:MM" and reported, with
 * the gender, to a listener held in the companion. After a successful add, a back press or the
 * close icon, the inputs are cleared and the sheet is hidden. Callers obtain the single shared
 * instance through getInstance, which also replaces the listener.
 */
package com.zendeza.visits.view.online

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialog
import android.support.design.widget.BottomSheetDialogFragment
import android.support.v7.widget.AppCompatEditText
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView

import com.zendeza.visits.R
import com.zendeza.visits.commons.showToast

class AddOnlineCustomerBottomSheet : BottomSheetDialogFragment() {

    /**
     * Sent with every added customer; clearValues resets it to this same value.
     */
    var mGender = "Man"
    /**
     * Holds the last "HH:MM" string built by the time button; clearValues empties it.
     */
    var mTime = ""
    private lateinit var mRootView: View
    private lateinit var mBottomSheetDialog: BottomSheetDialog
    /**
     * Assigned only when the dialog is shown; onCancel dereferences it with !!, so it must run
     * after that.
     */
    private var bottomSheetInternal: View? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        mRootView =
            inflater.inflate(R.layout.add_online_customer_dialog_bottom_sheet, container, false)

        // Expands the sheet fully each time the dialog shows, instead of leaving it in the partly
        // collapsed state.
        dialog.setOnShowListener { dialog ->
            mBottomSheetDialog = dialog as BottomSheetDialog
            bottomSheetInternal = mBottomSheetDialog.findViewById(R.id.design_bottom_sheet)
            val behavior = BottomSheetBehavior.from(bottomSheetInternal!!)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        // The root must be focusable and focused, or it would not receive the back key events
        // handled below.
        mRootView.isFocusableInTouchMode = true
        mRootView.requestFocus()
        mRootView.setOnKeyListener { _, keyCode, _ ->
            when (keyCode) {
                // Consuming back here hides the sheet through onCancel, so the inputs are cleared
                // as well.
                KeyEvent.KEYCODE_BACK -> {
                    onCancel()
                    return@setOnKeyListener true
                }
                else -> return@setOnKeyListener false
            }
        }

        // Moves from the gender step to the time step by swapping which panel is visible.
        mRootView.findViewById<Button>(R.id.addCustomerGenderButton).setOnClickListener {
            mRootView.findViewById<ConstraintLayout>(R.id.customerGenderConstraintLayout).visibility =
                View.GONE
            mRootView.findViewById<ConstraintLayout>(R.id.customerTimeConstraintLayout).visibility =
                View.VISIBLE
        }

        mRootView.findViewById<Button>(R.id.addCustomerTimeButton).setOnClickListener {
            // Accepts only non-empty fields with hour below 24 and minute below 60; an invalid
            // entry shows a toast and keeps the sheet open.
            if (mRootView.findViewById<AppCompatEditText>(R.id.addServiceTimeHourEditText).text!!.isNotEmpty()
                &&
                mRootView.findViewById<AppCompatEditText>(R.id.addServiceTimeHourEditText).text.toString()
                    .toInt() < 24
                &&
                mRootView.findViewById<AppCompatEditText>(R.id.addServiceTimeMinEditText).text!!.isNotEmpty()
                &&
                mRootView.findViewById<AppCompatEditText>(R.id.addServiceTimeMinEditText).text.toString()
                    .toInt() < 60
            ) {

                // Pad single-digit values with a leading zero to get "HH:MM"
                val hour = if (mRootView.findViewById<AppCompatEditText>(R.id.addServiceTimeHourEditText).text.toString().toInt() < 10)
                    "0" + mRootView.findViewById<AppCompatEditText>(R.id.addServiceTimeHourEditText).text.toString().toInt()
                else
                    mRootView.findViewById<AppCompatEditText>(R.id.addServiceTimeHourEditText).text.toString()


                // Pads values below 10, so hour "7" and minute "5" give "07:05". A two-digit entry
                // is used as typed, so "14" and "30" give "14:30".
                val minutes = if (mRootView.findViewById<AppCompatEditText>(R.id.addServiceTimeMinEditText).text.toString().toInt() < 10)
                    "0" + mRootView.findViewById<AppCompatEditText>(R.id.addServiceTimeMinEditText).text.toString().toInt()
                else
                    mRootView.findViewById<AppCompatEditText>(R.id.addServiceTimeMinEditText).text


                mTime =
                    "$hour:$minutes"

                // Goes to the listener from the most recent getInstance call, if any.
                mListener?.onCustomerAdded(
                    mGender,
                    mTime
                )

                onCancel()
            } else {
                "Please enter valid time".showToast(context!!)
            }
        }

        mRootView.findViewById<ImageView>(R.id.addCustomerCloseImageView).setOnClickListener {
            onCancel()
        }

        return mRootView
    }

    /**
     * Restores the defaults and empties both time fields, so the next opening starts blank.
     */
    private fun clearValues() {
        mGender = "Man"
        mTime = ""
        mRootView.findViewById<AppCompatEditText>(R.id.addServiceTimeHourEditText).setText("")
        mRootView.findViewById<AppCompatEditText>(R.id.addServiceTimeMinEditText).setText("")
    }

    /**
     * Hides the sheet through its behavior rather than dismissing the fragment.
     */
    private fun onCancel() {
        clearValues()
        val behavior = BottomSheetBehavior.from(bottomSheetInternal!!)
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    companion object {
        /**
         * Static and shared by every sheet, and replaced on each getInstance call.
         */
        private var mListener: AddOnlineCustomerBottomSheetListener? = null

        @SuppressLint("StaticFieldLeak")
        private var mInstance: AddOnlineCustomerBottomSheet? = null

        /**
         * Creates the sheet on the first call and returns the same object on every later call.
         */
        fun getInstance(mAddOnlineCustomerBottomSheetListener: AddOnlineCustomerBottomSheetListener): AddOnlineCustomerBottomSheet? {
            if (mInstance == null) {
                mInstance = AddOnlineCustomerBottomSheet()
            }

            mListener = mAddOnlineCustomerBottomSheetListener

            return mInstance
        }
    }

    interface AddOnlineCustomerBottomSheetListener {
        fun onCustomerAdded(mGender: String, mTime: String)
    }
}
