/*
 * Tests LoginActivity as the launcher starts it. Correct credentials show a "Loading..." dialog.
 * The activity then stores the login flag with the account's ids, name and email and hands over to
 * HomeActivity. A later launch forwards straight to HomeActivity. The second test checks that an
 * empty password never shows the dialog, and that a wrong password brings "Invalid User
 * Credentials!" and stores nothing. It also checks that an unreachable backend brings the generic
 * network error and leaves the screen open.
 */
package com.zendeza.visits.view.login

import android.app.ProgressDialog
import android.support.design.widget.TextInputEditText
import android.support.v7.widget.AppCompatButton
import com.zendeza.visits.AppTest
import com.zendeza.visits.R
import com.zendeza.visits.commons.Constants
import com.zendeza.visits.commons.Constants.SharedPrefs
import com.zendeza.visits.view.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class LoginActivityTest : AppTest() {

    /** LoginActivity as the launcher starts it. */
    private fun launch(): LoginActivity {
        val app = RuntimeEnvironment.getApplication()
        // The component in the launcher intent names the activity that the manifest marks as the
        // entry point. Building from that intent checks that the entry point is LoginActivity and
        // that it is started the way the launcher starts it.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Class.forName returns Class<*>, so the cast to Class<LoginActivity> has to be unchecked.
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<LoginActivity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun LoginActivity.logIn(username: String, password: String) {
        findViewById<TextInputEditText>(R.id.editTextUsername).setText(username)
        findViewById<TextInputEditText>(R.id.editTextPassword).setText(password)
        findViewById<AppCompatButton>(R.id.loginButton).performClick()
    }

    @Test
    fun logsInAndIsRemembered() {
        val login = launch()
        login.logIn("priya", "queue123")
        // The progress dialog appears at once on click, before any reply arrives.
        assertEquals("Loading...", shadowOf(ShadowDialog.getLatestDialog() as ProgressDialog).message)

        waitUntil { login.isFinishing }
        assertEquals(HomeActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertTrue(prefs.getBoolean(SharedPrefs.IS_USER_LOGGED_IN, false))
        assertEquals(listOf("11", "21", "ST001", "Priya Sharma", "priya@zendeza.example"),
                listOf(SharedPrefs.USER_ID, SharedPrefs.FRANCHISE_ID, SharedPrefs.FACILITY_CODE, SharedPrefs.USER_NAME,
                        SharedPrefs.USER_EMAIL).map { prefs.getString(it, "") })

        val again = launch()
        // The stored login flag makes a second launch finish straight away and forward to
        // HomeActivity.
        assertTrue(again.isFinishing)
        assertEquals(HomeActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    @Test
    fun refusesEmptyFieldsWrongPasswordAndNoBackend() {
        val login = launch()
        login.logIn("priya", "")
        // No dialog at all means the empty-field check stops before any request is made.
        assertNull(ShadowDialog.getLatestDialog())

        login.logIn("priya", "wrong")
        waitUntil { !loading() }
        assertEquals("Invalid User Credentials!", ShadowToast.getTextOfLatestToast())
        assertFalse(prefs.getBoolean(SharedPrefs.IS_USER_LOGGED_IN, false))
        assertNull(shadowOf(login).nextStartedActivity)

        backend.stop()
        login.logIn("priya", "queue123")
        waitUntil { !loading() }
        assertEquals(Constants.ErrorMessages.GENERIC_NETWORK_API_ERROR, ShadowToast.getTextOfLatestToast())
        assertFalse(login.isFinishing)
    }
}
