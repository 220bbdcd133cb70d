/*
 * Contract for fetching attended data for a franchise id and a date.
 */
package com.zendeza.visits.view.attended

interface IAttendedInteractor {
    fun getAttended(franchise_id: String, date: String)
}
