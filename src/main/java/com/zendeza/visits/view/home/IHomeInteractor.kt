/*
 * Contract for starting the service-time fetch and the service-time update.
 */
package com.zendeza.visits.view.home

interface IHomeInteractor {
    fun getServiceTime(franchise_id: String, user_id: String)
    fun setServiceTime(franchise_id: String, user_id: String, service_time:String)
}
