/*
 * Hosts the main screen: a toolbar whose home button toggles a navigation drawer, a menu list
 * inside that drawer, and a container whose content fragment is swapped as menu rows are tapped.
 * onCreate sets up the toolbar and creates the HomePresenter before initViews, which uses the
 * presenter at once to request the service time with the franchise and user ids saved in
 * SharedPreferences. The reply comes back through the IHomeView callbacks at the end, where only a
 * completed get stores anything; menu row positions are tied to the order of labels in
 * HomeMenuAdapter.
 */
package com.zendeza.visits.view.home

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.zendeza.visits.R
import com.zendeza.visits.base.BaseActivity
import com.zendeza.visits.commons.Constants
import com.zendeza.visits.commons.RecyclerItemClickListener
import com.zendeza.visits.commons.SharedPreferencesHelper
import com.zendeza.visits.services.ServiceTimeResponse
import com.zendeza.visits.view.attended.AttendedFragment
import com.zendeza.visits.view.onhold.OnHoldFragment
import com.zendeza.visits.view.online.OnlineFragment
import com.zendeza.visits.view.queue.QueueFragment

class HomeActivity : BaseActivity(), IHomeView {
    private var mTitle: TextView? = null
    /**
     * Set by the first back press and cleared 2000 ms later by a posted callback; while it is
     * true, the next back press leaves the activity.
     */
    private var doubleBackToExitPressedOnce = false
    /**
     * Created in onCreate before initViews, which calls it straight away; the safe call skips the
     * request if it were still null.
     */
    private var mHomePresenter: HomePresenter? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        val mToolbar = findViewById<Toolbar>(R.id.toolbar)
        mTitle = mToolbar.findViewById<TextView>(R.id.title)
        mTitle!!.text = "Home"
        setSupportActionBar(mToolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.menu)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        mHomePresenter = HomePresenter(this)
        initViews()
    }

    private fun initViews() {
        // Missing ids default to an empty string, so the presenter is handed blank values rather
        // than null.
        mHomePresenter?.getServiceTime(SharedPreferencesHelper(this).getString(Constants.SharedPrefs.FRANCHISE_ID, ""), SharedPreferencesHelper(this).getString(Constants.SharedPrefs.USER_ID, ""))
        // Queue is the first screen shown, matching the Home title set in onCreate.
        openFragment(QueueFragment())

        val userName = findViewById<TextView>(R.id.textViewUsername)
        userName.text = SharedPreferencesHelper(this).getString(Constants.SharedPrefs.USER_NAME, "")

        val userEmail = findViewById<TextView>(R.id.textViewEmail)
        userEmail.text = SharedPreferencesHelper(this).getString(Constants.SharedPrefs.USER_EMAIL, "")

        val mRecyclerView = findViewById<RecyclerView>(R.id.recyclerViewMenu)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = HomeMenuAdapter()

        findViewById<RecyclerView>(R.id.recyclerViewMenu).addOnItemTouchListener(
                RecyclerItemClickListener(this, findViewById<RecyclerView>(R.id.recyclerViewMenu), object : RecyclerItemClickListener.OnItemClickListener {
                    override fun onItemClick(view: View, position: Int) {
                        // The drawer closes on every tap, including the blank spacer row at
                        // position 5, which no branch below handles.
                        findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawers()
                        // Positions follow the label order in HomeMenuAdapter: 0 Home, 1 Edit
                        // Service Time, 2 On Hold, 3 Online, 4 Attended, 5 the blank spacer, 6
                        // Logout.
                        when (position) {
                            0 -> {
                                mTitle!!.text = "Home"
                                openFragment(QueueFragment())
                            }
                            1 -> {
                                // Opens as a bottom sheet over the current fragment and leaves the
                                // toolbar title unchanged.
                                val bottomSheetFragment = ServiceTimeBottomSheet()
                                if (!bottomSheetFragment.isAdded)
                                    bottomSheetFragment.show(supportFragmentManager, "ServiceDialog")
                            }
                            2 -> {
                                mTitle!!.text = "On Hold"
                                openFragment(OnHoldFragment())
                            }
                            3 -> {
                                mTitle!!.text = "Online"
                                openFragment(OnlineFragment())
                            }
                            4 -> {
                                mTitle!!.text = "Attended"
                                openFragment(AttendedFragment())
                            }
                            6 -> {
                                // Logout runs only after the positive button is pressed; the
                                // negative button just dismisses the dialog.
                                AlertDialog.Builder(this@HomeActivity)
                                        .setTitle("Logout")
                                        .setMessage("Are you sure you want to logout?")
                                        .setPositiveButton("Logout", DialogInterface.OnClickListener { dialog, whichButton ->
                                            dialog.dismiss()
                                            logout()
                                        })
                                        .setNegativeButton(android.R.string.no, DialogInterface.OnClickListener { dialog, whichButton ->
                                            dialog.dismiss()
                                        }).show();

                            }
                        }
                    }

                    override fun onLongItemClick(view: View?, position: Int) {

                    }
                })
        )

        findViewById<ImageView>(R.id.closeDrawerImageView).setOnClickListener {
            if (findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(Gravity.START)) {
                findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawers()
            }
        }
    }

    /**
     * Replaces whatever sits in R.id.container and commits at once; no back-stack entry is added,
     * so back presses go to onBackPressed instead of returning to an earlier fragment.
     */
    fun openFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.container, fragment)
        transaction.commit()
    }

    override fun onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed()
            return
        }
        // Example: a press at 0 s shows the toast and a second press at 1.5 s exits, but a second
        // press at 2.5 s finds the flag cleared and shows the toast again.
        this.doubleBackToExitPressedOnce = true
        Toast.makeText(this, "Press back again to exit", Toast.LENGTH_SHORT).show()
        Handler().postDelayed({ doubleBackToExitPressedOnce = false }, 2000)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            // The toolbar's up button, shown with the menu icon, opens the drawer from the start
            // side or closes it if it is already open.
            android.R.id.home -> {
                if (findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(Gravity.START)) {
                    findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawers()
                } else {
                    findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(Gravity.START)
                }
                // Returns false even after handling, so the event is not reported as consumed; any
                // other item falls through to the superclass.
                return false
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onGetServiceTimeCompleted(data: ServiceTimeResponse) {
        try {
            // An exception while reading the response or saving is caught and dropped, leaving any
            // earlier SERVICE_TIME in place.
            SharedPreferencesHelper(this).putString(Constants.SharedPrefs.SERVICE_TIME, data.data.serviceTime)
        } catch (e: Exception) {
            
        }
    }

    override fun onGetServiceTimeFailed(msg: String) {
    }

    override fun onSetServiceTimeCompleted(data: ServiceTimeResponse) {
    }

    override fun onSetServiceTimeFailed(msg: String) {
    }
}
