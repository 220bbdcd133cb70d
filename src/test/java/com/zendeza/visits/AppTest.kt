package com.zendeza.visits

import android.app.ProgressDialog
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.zendeza.visits.commons.Constants.SharedPrefs
import com.zendeza.visits.commons.SharedPreferencesHelper
import com.zendeza.visits.services.QueueManagementServices
import com.zendeza.visits.view.home.HomeActivity
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.BackendStub
import java.time.Duration

/**
 * Each test runs the app against a fresh backend stand-in, started here.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var backend: BackendStub
    val prefs get() = SharedPreferencesHelper(RuntimeEnvironment.getApplication())
    val services: QueueManagementServices get() = QueueManagementServices.create()

    @Before
    fun startBackend() {
        backend = BackendStub().start()
    }

    @After
    fun stopBackend() = backend.stop()

    /** Runs the main looper, and so the app's Retrofit callbacks, until the condition holds. */
    fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    /** Stores what a login stores, for the account priya of stubs/accounts.json. */
    fun logIn() {
        prefs.putBoolean(SharedPrefs.IS_USER_LOGGED_IN, true)
        prefs.putString(SharedPrefs.USER_ID, "11")
        prefs.putString(SharedPrefs.FRANCHISE_ID, "21")
        prefs.putString(SharedPrefs.FACILITY_CODE, "ST001")
        prefs.putString(SharedPrefs.USER_NAME, "Priya Sharma")
        prefs.putString(SharedPrefs.USER_EMAIL, "priya@zendeza.example")
    }

    /** Walk-ins of franchise 21 put in the queue through the app's own service; returns their ids. */
    fun queue(vararg names: String) = names.mapIndexed { i, name ->
        services.addCustomer(name, "98765000${10 + i}", "Man", null, "21", "11", "ST001").execute().body()!!.customerId.toString()
    }

    fun queueNames() = services.getQueueData("21").execute().body()!!.data.map { it.name }

    /** Logged in, HomeActivity started with its queue loaded. */
    fun startHome(): HomeActivity {
        logIn()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        waitUntil { prefs.getString(SharedPrefs.SERVICE_TIME, "") != "" && !loading() }
        return home
    }

    /** Whether a "Loading..." progress dialog is up. */
    fun loading() = ShadowDialog.getShownDialogs().any { it is ProgressDialog && it.isShowing }

    /** A tap on a row, as a finger gives it (HomeActivity's drawer menu listens for touches). */
    fun tapRow(list: RecyclerView, position: Int) {
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, row.left + row.width / 2f, row.top + row.height / 2f, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun rows(list: RecyclerView) = (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }

    fun RecyclerView.row(position: Int) = rows(this)[position]

    fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Opens the drawer menu's row, as HomeActivity's screens are reached. */
    fun HomeActivity.open(position: Int) = tapRow(findViewById(R.id.recyclerViewMenu), position)
}
