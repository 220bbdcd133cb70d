/*
 * Callbacks that report each service-time fetch or update as either response data or a failure
 * message.
 */
package com.zendeza.visits.view.home

import com.zendeza.visits.services.ServiceTimeResponse

interface IHomeInteractorListener {
    fun onGetServiceTimeCompleted(data:ServiceTimeResponse)
    fun onGetServiceTimeFailed(msg: String)
    fun onSetServiceTimeCompleted(data: ServiceTimeResponse)
    fun onSetServiceTimeFailed(msg: String)
}
