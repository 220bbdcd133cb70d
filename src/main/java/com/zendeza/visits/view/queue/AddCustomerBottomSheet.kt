/*
 * Collects a new customer's name, then phone, then gender across three panels shown one at a time,
 * and then asks a QueuePresenter to add that customer to the queue. The fragment is the
 * presenter's view, so the presenter reports the outcome back through onAddCustomerCompleted or
 * onAddCustomerFailed. Both outcomes clear the entered values and hide the sheet, and a successful
 * response also notifies the listener. The companion object holds one shared fragment and the most
 * recently supplied listener, so every caller of getInstance gets the same sheet.
 */
package com.zendeza.visits.view.queue

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.support.constraint.ConstraintLayout
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialog
import android.support.design.widget.BottomSheetDialogFragment
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatEditText
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView

import com.zendeza.visits.R
import com.zendeza.visits.commons.Constants
import com.zendeza.visits.commons.SharedPreferencesHelper
import com.zendeza.visits.commons.showToast
import com.zendeza.visits.services.AddCustomerResponse
import com.zendeza.visits.services.QueueData
import com.zendeza.visits.services.QueueResponse
import com.zendeza.visits.services.Response

/**
 * Of the IQueueView callbacks, only the add-customer ones do any work here; the queue, hold and
 * attend callbacks are left empty.
 */
class AddCustomerBottomSheet : BottomSheetDialogFragment(), IQueueView {

    private lateinit var mRootView: View
    private lateinit var mBottomSheetDialog: BottomSheetDialog
    /**
     * This is set only once the dialog's show listener has run, and onCancel dereferences it with
     * !!, so cancelling needs the sheet to have been shown first.
     */
    private var bottomSheetInternal: View? = null
    /**
     * These three values carry input from one panel to the next. mGender stays "Man" unless a
     * gender image is tapped, and clearValues restores that default.
     */
    var mName: String = ""
    var mGender: String = "Man"
    var mPhone: String = ""
    /**
     * The presenter is built along with the fragment and is given this fragment as the view that
     * receives its callbacks.
     */
    var mQueuePresenter = QueuePresenter(this)

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var mInstance: AddCustomerBottomSheet? = null
        private var mListener: AddCustomerBottomSheetListener? = null
        // The fragment is created only on the first call, but the listener is replaced on every
        // call. For example, if screen A and then screen B call this, both get the same sheet, and
        // only B receives onCustomerAdded.
        fun getInstance(mAddCustomerBottomSheetListener: AddCustomerBottomSheetListener): AddCustomerBottomSheet? {
            if (mInstance == null) {
                mInstance = AddCustomerBottomSheet()
            }
            mListener = mAddCustomerBottomSheetListener
            return mInstance
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mRootView = inflater.inflate(R.layout.add_customer_dialog_bottom_sheet, container, false)

        // Once the dialog is showing, this finds the bottom sheet container by the design
        // library's id and forces it to the expanded state, so the whole panel is visible at once.
        dialog.setOnShowListener {
            mBottomSheetDialog = it as BottomSheetDialog

            bottomSheetInternal =
                    mBottomSheetDialog.findViewById(R.id.design_bottom_sheet)

            BottomSheetBehavior.from(bottomSheetInternal!!)
                    .state = BottomSheetBehavior.STATE_EXPANDED
        }

        // The root view must be focusable and focused for its key listener to receive events. Back
        // is consumed and routed to onCancel, which resets the input and hides the sheet.
        mRootView.isFocusableInTouchMode = true
        mRootView.requestFocus()
        mRootView.setOnKeyListener (object: View.OnKeyListener {
            override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
                if( keyCode == KeyEvent.KEYCODE_BACK ){
                    onCancel()
                    return true
                }
                return false
            }

        })

        // In step one, a name that is blank after trimming shows a toast, but the name is stored
        // untrimmed: " Ann " passes and keeps its spaces. On success, the phone panel replaces the
        // name panel, and the phone field gets focus and the soft keyboard.
        mRootView.findViewById<Button>(R.id.addCustomerNameButton).setOnClickListener {
            if (mRootView.findViewById<AppCompatEditText>(R.id.customerName).text!!.trim().isNotEmpty()) {
                mName = mRootView.findViewById<AppCompatEditText>(R.id.customerName).text.toString()
                mRootView.findViewById<ConstraintLayout>(R.id.customerNameConstraintLayout).visibility = View.GONE
                mRootView.findViewById<ConstraintLayout>(R.id.customerPhoneConstraintLayout).visibility = View.VISIBLE

                mRootView.findViewById<AppCompatEditText>(R.id.customerPhone).isFocusableInTouchMode = true
                var inputMethodManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

                mRootView.findViewById<AppCompatEditText>(R.id.customerPhone).requestFocus()
                inputMethodManager.showSoftInput(mRootView.findViewById<AppCompatEditText>(R.id.customerPhone), InputMethodManager.SHOW_IMPLICIT)
            } else {
                showToast("Please enter customer name", context!!)
            }
        }

        // The name field is focused and the keyboard requested 500 ms later, after the view has
        // been returned from onCreateView. The Handler is created here, so it posts to the thread
        // running onCreateView.
        Handler().postDelayed({
            mRootView.findViewById<AppCompatEditText>(R.id.customerName).isFocusableInTouchMode = true
            var inputMethodManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

            mRootView.findViewById<AppCompatEditText>(R.id.customerName).requestFocus()
            inputMethodManager.showSoftInput(mRootView.findViewById<AppCompatEditText>(R.id.customerName), InputMethodManager.SHOW_IMPLICIT)
        }, 500)

        // Each gender image sets mGender and restyles all three images. The chosen one gets the
        // buttonshape_add_customer background and a white icon; the other two get the gender
        // background and their normal icons.
        mRootView.findViewById<ImageView>(R.id.addCustomerMaleImageView).setOnClickListener {
            mGender = "Man"
            mRootView.findViewById<ImageView>(R.id.addCustomerMaleImageView).background = ContextCompat.getDrawable(context!!, R.drawable.buttonshape_add_customer)
            mRootView.findViewById<ImageView>(R.id.addCustomerFemaleImageView).background = ContextCompat.getDrawable(context!!, R.drawable.buttonshape_add_customer_gender)
            mRootView.findViewById<ImageView>(R.id.addCustomerKidImageView).background = ContextCompat.getDrawable(context!!, R.drawable.buttonshape_add_customer_gender)
            mRootView.findViewById<ImageView>(R.id.addCustomerMaleImageView).setImageResource(R.drawable.man_white)
            mRootView.findViewById<ImageView>(R.id.addCustomerFemaleImageView).setImageResource(R.drawable.woman)
            mRootView.findViewById<ImageView>(R.id.addCustomerKidImageView).setImageResource(R.drawable.children)
        }
        mRootView.findViewById<ImageView>(R.id.addCustomerFemaleImageView).setOnClickListener {
            mGender = "Woman"
            mRootView.findViewById<ImageView>(R.id.addCustomerMaleImageView).background = ContextCompat.getDrawable(context!!, R.drawable.buttonshape_add_customer_gender)
            mRootView.findViewById<ImageView>(R.id.addCustomerFemaleImageView).background = ContextCompat.getDrawable(context!!, R.drawable.buttonshape_add_customer)
            mRootView.findViewById<ImageView>(R.id.addCustomerKidImageView).background = ContextCompat.getDrawable(context!!, R.drawable.buttonshape_add_customer_gender)
            mRootView.findViewById<ImageView>(R.id.addCustomerMaleImageView).setImageResource(R.drawable.man)
            mRootView.findViewById<ImageView>(R.id.addCustomerFemaleImageView).setImageResource(R.drawable.woman_white)
            mRootView.findViewById<ImageView>(R.id.addCustomerKidImageView).setImageResource(R.drawable.children)
        }
        mRootView.findViewById<ImageView>(R.id.addCustomerKidImageView).setOnClickListener {
            mGender = "Child"
            mRootView.findViewById<ImageView>(R.id.addCustomerMaleImageView).background = ContextCompat.getDrawable(context!!, R.drawable.buttonshape_add_customer_gender)
            mRootView.findViewById<ImageView>(R.id.addCustomerFemaleImageView).background = ContextCompat.getDrawable(context!!, R.drawable.buttonshape_add_customer_gender)
            mRootView.findViewById<ImageView>(R.id.addCustomerKidImageView).background = ContextCompat.getDrawable(context!!, R.drawable.buttonshape_add_customer)
            mRootView.findViewById<ImageView>(R.id.addCustomerMaleImageView).setImageResource(R.drawable.man)
            mRootView.findViewById<ImageView>(R.id.addCustomerFemaleImageView).setImageResource(R.drawable.woman)
            mRootView.findViewById<ImageView>(R.id.addCustomerKidImageView).setImageResource(R.drawable.children_white)
        }

        // In step two, the phone is accepted only when the text is exactly 10 characters long. A
        // 9- or 11-character entry shows the toast and stays on this panel, and this check does
        // not test whether the characters are digits.
        mRootView.findViewById<Button>(R.id.addCustomerPhoneButton).setOnClickListener {
            if (mRootView.findViewById<AppCompatEditText>(R.id.customerPhone).text!!.isNotEmpty() && mRootView.findViewById<AppCompatEditText>(R.id.customerPhone).text.toString().length == 10) {
                mPhone = mRootView.findViewById<AppCompatEditText>(R.id.customerPhone).text.toString()
                mRootView.findViewById<ConstraintLayout>(R.id.customerPhoneConstraintLayout).visibility = View.GONE
                mRootView.findViewById<ConstraintLayout>(R.id.customerGenderConstraintLayout).visibility = View.VISIBLE
            } else {
                showToast("Please enter valid phone number", context!!)
            }

        }

        // The final step swaps the gender panel for the progress panel and submits the collected
        // values. The fourth argument is null, and the franchise, user and facility values are
        // read from shared preferences, each defaulting to "" when missing.
        mRootView.findViewById<Button>(R.id.addCustomerGenderButton).setOnClickListener {
            mRootView.findViewById<ConstraintLayout>(R.id.customerGenderConstraintLayout).visibility = View.GONE
            mRootView.findViewById<ConstraintLayout>(R.id.customerProgressConstraintLayout).visibility = View.VISIBLE
            mQueuePresenter.addCustomer(mName ,mPhone ,mGender ,null ,
                    SharedPreferencesHelper(context).getString(Constants.SharedPrefs.FRANCHISE_ID, "") ,
                    SharedPreferencesHelper(context).getString(Constants.SharedPrefs.USER_ID, "") ,
                    SharedPreferencesHelper(context).getString(Constants.SharedPrefs.FACILITY_CODE, ""))
        }

        mRootView.findViewById<ImageView>(R.id.addCustomerCloseImageView).setOnClickListener {
            onCancel()
        }

        return mRootView
    }

    /**
     * Only the stored values and the two text fields are reset here; panel visibility and the
     * gender images keep their current state.
     */
    private fun clearValues() {
        mName = ""
        mGender = "Man"
        mPhone = ""
        mRootView.findViewById<AppCompatEditText>(R.id.customerName).setText("")
        mRootView.findViewById<AppCompatEditText>(R.id.customerPhone).setText("")
    }
    /**
     * The sheet is hidden through its BottomSheetBehavior by setting STATE_HIDDEN, so this depends
     * on bottomSheetInternal having been set by the show listener.
     */
    private fun onCancel() {
        clearValues()
        var bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetInternal!!)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * The host implements this to learn when an add-customer response has arrived, whether or not
     * its status reported success.
     */
    interface AddCustomerBottomSheetListener {
        fun onCustomerAdded()
    }

    override fun onFailed(msg: String) {
    }

    override fun onQueueCompleted(data: QueueResponse) {
    }

    /**
     * The listener is notified before status is checked, so it fires for both outcomes. A status
     * of 1 shows the success toast and any other value shows a generic message; either way, the
     * sheet is then reset and hidden.
     */
    override fun onAddCustomerCompleted(data: AddCustomerResponse) {
        mRootView.findViewById<ConstraintLayout>(R.id.customerProgressConstraintLayout).visibility = View.GONE
        mListener?.onCustomerAdded()
        if (data.status == 1) {
            showToast("Added to Queue Successfully", context!!)
        } else {
            showToast("Something went wrong", context!!)
        }
        onCancel()
    }

    /**
     * context!! throws if the fragment is no longer attached, so the toast sits in a try block.
     * The sheet is still reset and hidden even when the toast cannot be shown.
     */
    override fun onAddCustomerFailed(msg: String) {
        try {
            showToast(msg, context!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        onCancel()
    }

    /**
     * These queue-management callbacks are not used by the add-customer flow.
     */
    override fun onOnHold(position: Int, data: QueueData) {
    }

    override fun onAttended(position: Int, data: QueueData) {
    }

    override fun onAttendCompleted(data: Response) {
    }

    override fun onCall(position: Int, data: QueueData) {
    }

    override fun onAttendFailed(msg: String) {
    }

    override fun onOnHoldCompleted(data: Response) {
    }

    override fun onOnHoldFailed(msg: String) {
    }
}
