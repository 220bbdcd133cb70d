package com.zendeza.visits.base

import android.app.ProgressDialog
import android.support.v4.app.Fragment
import android.view.View

/**
 * Shared by the list screens: the fragment keeps its own progress dialog, so a reply that comes
 * after the fragment has left its activity can still close it.
 */
@Suppress("DEPRECATION")
open class BaseFragment : Fragment() {

    private var mProgressDialog: ProgressDialog? = null

    fun showProgressDialog(message: String, cancelable: Boolean) {
        destroyDialog()
        mProgressDialog = ProgressDialog.show(activity, null, message, true, cancelable)
    }

    fun destroyDialog() {
        mProgressDialog?.dismiss()
        mProgressDialog = null
    }

    /**
     * The support library's Fragment has no requireView(); the view exists from onCreateView on.
     */
    fun requireView(): View = view!!
}
