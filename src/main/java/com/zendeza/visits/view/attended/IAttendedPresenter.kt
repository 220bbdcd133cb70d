/*
 * Entry point the view calls to request attended data for a franchise and date.
 */
package com.zendeza.visits.view.attended

interface IAttendedPresenter {
    fun getAttended(franchise_id:String,date: String)
}
