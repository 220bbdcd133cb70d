/*
 * Requests a view makes to read or change the service time.
 */
package com.zendeza.visits.view.home

interface IHomePresenter {
    fun getServiceTime(franchise_id: String, user_id: String)
    fun setServiceTime(franchise_id: String, user_id: String,service_time:String)
}
