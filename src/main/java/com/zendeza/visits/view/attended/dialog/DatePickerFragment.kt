package com.zendeza.visits.view.attended.dialog

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.widget.DatePicker
import java.util.Calendar

@Suppress("DEPRECATION")
class DatePickerFragment : DialogFragment(), DatePickerDialog.OnDateSetListener {
    interface DatePickerFragmentListener {
        fun onDateSet(mCurrentDate: String)
        fun onCancel()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Use the current date as the default date in the picker
        val c = Calendar.getInstance()
        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DAY_OF_MONTH)

        // Create a new instance of DatePickerDialog and return it

        val dpd = DatePickerDialog(activity!!, this, year, month, day)
        // The latest selectable day is today, so no future date can be picked.
        dpd.datePicker.maxDate = c.timeInMillis
        return dpd
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // A picker restored after a rotation reports to the fragment that now holds it.
        mListener = parentFragment as? DatePickerFragmentListener ?: mListener
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    override fun onCancel(dialog: DialogInterface?) {
        super.onCancel(dialog)
        mListener?.onCancel()
    }

    override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        // Format the chosen date as dd-MM-yyyy
        val mDay = String.format("%02d", day)
        // The picker's month is zero-based, so it is shifted by one; day 5 with month index 2
        // formats as "05-03".
        val mMonth = String.format("%02d", month + 1)
        val mCurrentDate = "$mDay-$mMonth-$year"
        // The dd-MM-yyyy string is the only form of the date the listener receives.
        mListener?.onDateSet(mCurrentDate)
    }

    companion object {
        /**
         * The listener lives in the companion, so every instance shares it and each getInstance
         * call replaces it. It is let go when the picker leaves its fragment.
         */
        var mListener: DatePickerFragmentListener? = null

        fun getInstance(mDatePickerFragmentListener: DatePickerFragmentListener): DatePickerFragment {
            val frag = DatePickerFragment()
            mListener = mDatePickerFragmentListener
            return frag
        }
    }
}
