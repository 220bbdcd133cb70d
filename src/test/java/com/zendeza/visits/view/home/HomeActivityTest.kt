/*
 * Drives HomeActivity's navigation drawer and its menu. After start, the title reads "Home", the
 * queue screen fills the container, and the service time loaded from the backend is stored. The
 * drawer shows the logged-in user's name and email above a seven-row menu. Picking a row swaps the
 * container's fragment and the title. A second test follows logout through its confirmation dialog
 * to a login screen that no longer forwards past itself.
 */
package com.zendeza.visits.view.home

import android.content.DialogInterface
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import com.zendeza.visits.AppTest
import com.zendeza.visits.R
import com.zendeza.visits.commons.Constants.SharedPrefs
import com.zendeza.visits.view.login.LoginActivity
import com.zendeza.visits.view.onhold.OnHoldFragment
import com.zendeza.visits.view.queue.QueueFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class HomeActivityTest : AppTest() {

    /** Robolectric draws nothing, so the drawer's slide is moved on here as a draw pass would. */
    private fun DrawerLayout.isOpen(): Boolean {
        // Each call moves the slide on by one step, so polling it from waitUntil lets an opening
        // or closing drawer settle.
        computeScroll()
        return isDrawerOpen(Gravity.START)
    }

    @Test
    fun drawerShowsTheUserAndOpensScreens() {
        val home = startHome()
        val title = home.findViewById<TextView>(R.id.title)
        val drawer = home.findViewById<DrawerLayout>(R.id.drawer_layout)
        assertEquals("Home", title.text)
        assertTrue(home.supportFragmentManager.findFragmentById(R.id.container) is QueueFragment)
        assertEquals("15", prefs.getString(SharedPrefs.SERVICE_TIME, ""))

        // The toolbar's home button, android.R.id.home, is what opens the drawer.
        home.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        waitUntil { drawer.isOpen() }
        assertEquals("Priya Sharma", home.findViewById<TextView>(R.id.textViewUsername).text)
        assertEquals("priya@zendeza.example", home.findViewById<TextView>(R.id.textViewEmail).text)
        val menu = home.findViewById<RecyclerView>(R.id.recyclerViewMenu)
        // The blank row at index 5 counts as a menu row, which puts Logout at index 6.
        assertEquals(listOf("Home", "Edit Service Time", "On Hold", "Online", "Attended", "", "Logout"),
                rows(menu).map { it.findViewById<TextView>(R.id.textViewMenu).text.toString() })

        // Row index 2 opens the on-hold screen, and the drawer closes as part of the move.
        tapRow(menu, 2)
        waitUntil { !drawer.isOpen() && !loading() }
        assertEquals("On Hold", title.text)
        assertTrue(home.supportFragmentManager.findFragmentById(R.id.container) is OnHoldFragment)

        home.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        waitUntil { drawer.isOpen() }
        // The close icon inside the drawer shuts it without changing the screen.
        home.findViewById<ImageView>(R.id.closeDrawerImageView).performClick()
        waitUntil { !drawer.isOpen() }

        // With the drawer closed, the first back press only warns with a toast. The second press
        // finishes the activity.
        home.onBackPressed()
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast())
        assertFalse(home.isFinishing)
        home.onBackPressed()
        assertTrue(home.isFinishing)
    }

    @Test
    fun logoutAsksThenForgetsTheLogin() {
        val home = startHome()
        val menu = home.findViewById<RecyclerView>(R.id.recyclerViewMenu)
        // Tapping Logout first asks for confirmation. The negative button dismisses the dialog and
        // leaves the activity running.
        tapRow(menu, 6)
        var dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Are you sure you want to logout?", dialog.findViewById<TextView>(android.R.id.message)!!.text)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitUntil { !dialog.isShowing }
        assertFalse(home.isFinishing)

        tapRow(menu, 6)
        dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { home.isFinishing }
        assertEquals(LoginActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        // A fresh LoginActivity that neither finishes nor starts another activity shows that the
        // login flag was cleared.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertFalse(login.isFinishing)
        assertNull(shadowOf(login).nextStartedActivity)
    }
}
