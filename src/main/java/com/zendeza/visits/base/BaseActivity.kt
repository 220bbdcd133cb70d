package com.zendeza.visits.base

import android.app.ProgressDialog
import android.content.Intent
import android.support.v7.app.AppCompatActivity
import com.zendeza.visits.commons.Constants
import com.zendeza.visits.commons.SharedPreferencesHelper
import com.zendeza.visits.view.login.LoginActivity

/**
 * Shared by the app's activities: one progress dialog at a time, and logout.
 */
@Suppress("DEPRECATION")
open class BaseActivity : AppCompatActivity() {

    private var mProgressDialog: ProgressDialog? = null

    fun showProgressDialog(message: String, cancelable: Boolean) {
        destroyDialog()
        mProgressDialog = ProgressDialog.show(this, null, message, true, cancelable)
    }

    fun destroyDialog() {
        mProgressDialog?.dismiss()
        mProgressDialog = null
    }

    /**
     * Forgets the saved login, so the next start shows the login screen, and opens it now.
     */
    fun logout() {
        SharedPreferencesHelper(this).putBoolean(Constants.SharedPrefs.IS_USER_LOGGED_IN, false)
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }
}
