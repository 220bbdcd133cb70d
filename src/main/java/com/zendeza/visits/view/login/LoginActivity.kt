/*
 * Login screen that goes straight to HomeActivity when the stored logged-in flag is set. Otherwise
 * it sends the typed credentials to LoginPresenter, which goes through LoginInteractor and answers
 * with onLoginCompleted or onFailed. A progress dialog opens before each request, and both
 * callbacks close it.
 */
package com.zendeza.visits.view.login

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TextInputEditText
import android.support.v7.widget.AppCompatButton
import com.zendeza.visits.R
import com.zendeza.visits.base.BaseActivity
import com.zendeza.visits.commons.Constants
import com.zendeza.visits.commons.SharedPreferencesHelper
import com.zendeza.visits.commons.showToast
import com.zendeza.visits.services.LoginResponse
import com.zendeza.visits.view.home.HomeActivity

class LoginActivity : BaseActivity(), ILoginView {

    /**
     * Built with this activity as its view, so presenter results arrive in onLoginCompleted and
     * onFailed here.
     */
    var mLoginPresenter: LoginPresenter = LoginPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_login)

        initViews()
    }

    private fun initViews() {
        //If the User is Logged In Then, Redirect to Home
        if (SharedPreferencesHelper(this).getBoolean(Constants.SharedPrefs.IS_USER_LOGGED_IN, false)) {
            // finish drops the login screen, so pressing Back from Home does not return to it.
            startActivity(Intent(this, HomeActivity::class.java))
            finish()
        }

        findViewById<AppCompatButton>(R.id.loginButton).setOnClickListener {
            // If either field is empty the tap does nothing, so no dialog opens without a request.
            if (findViewById<TextInputEditText>(R.id.editTextUsername).text.toString().length > 0 && findViewById<TextInputEditText>(R.id.editTextPassword).text.toString().length > 0) {
                showProgressDialog("Loading...", false)
                mLoginPresenter.loginUser(findViewById<TextInputEditText>(R.id.editTextUsername).text.toString(), findViewById<TextInputEditText>(R.id.editTextPassword).text.toString())
            }
        }
    }

    override fun onLoginCompleted(data: LoginResponse) {
        destroyDialog()

        // Only status 1 counts as success; any other status gets the invalid-credentials toast.
        if (data.status == 1) {
            // The flag makes the next launch skip this screen, and FRANCHISE_ID is what
            // OnHoldFragment sends with its requests.
            SharedPreferencesHelper(this).putBoolean(Constants.SharedPrefs.IS_USER_LOGGED_IN, true)
            SharedPreferencesHelper(this).putString(Constants.SharedPrefs.USER_ID, data.login.userId)
            SharedPreferencesHelper(this).putString(Constants.SharedPrefs.FRANCHISE_ID, data.login.franchiseId)
            SharedPreferencesHelper(this).putString(Constants.SharedPrefs.FACILITY_CODE, data.login.facilityCode)

            SharedPreferencesHelper(this).putString(Constants.SharedPrefs.USER_NAME, data.login.name)
            SharedPreferencesHelper(this).putString(Constants.SharedPrefs.USER_EMAIL, data.login.email)

            startActivity(Intent(this, HomeActivity::class.java))
            finish()
        } else {
            showToast("Invalid User Credentials!", this)
        }
    }

    override fun onFailed(msg: String) {
        destroyDialog()

        // A toast failure is printed rather than thrown back into the network callback.
        try {
            showToast(msg, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
