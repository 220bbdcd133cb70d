package com.zendeza.visits.view.login

import android.content.Intent
import android.support.design.widget.TextInputEditText
import android.support.v7.widget.AppCompatButton
import com.zendeza.visits.R
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    @Test
    fun startsFromLauncher() {
        val context = RuntimeEnvironment.getApplication()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val activity = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<LoginActivity>, launch).setup().get()
        assertNotNull(activity.findViewById<TextInputEditText>(R.id.editTextUsername))
        assertNotNull(activity.findViewById<TextInputEditText>(R.id.editTextPassword))
        assertNotNull(activity.findViewById<AppCompatButton>(R.id.loginButton))
    }
}
