/*
 * Reads and writes booleans and strings in one private preferences file named "queue_management".
 * Writes use apply(), so they show in memory at once and reach disk later.
 */
package com.zendeza.visits.commons

import android.content.Context

/**
 * The app's settings file. Fragments pass their context, which must be attached.
 */
class SharedPreferencesHelper(context: Context?) {

    private val mPreferences = context!!.getSharedPreferences("queue_management", Context.MODE_PRIVATE)

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = mPreferences.getBoolean(key, defaultValue)

    fun putBoolean(key: String, value: Boolean) = mPreferences.edit().putBoolean(key, value).apply()

    /**
     * A stored null comes back as defaultValue, so callers always get a non-null String.
     */
    fun getString(key: String, defaultValue: String): String = mPreferences.getString(key, defaultValue) ?: defaultValue

    fun putString(key: String, value: String) = mPreferences.edit().putString(key, value).apply()
}
