/*
 * Callbacks a screen implements to receive service-time results relayed by the presenter.
 */
package com.zendeza.visits.view.home

import com.zendeza.visits.services.ServiceTimeResponse

interface IHomeView {
    fun onGetServiceTimeCompleted(data:ServiceTimeResponse)
    fun onGetServiceTimeFailed(msg: String)
    fun onSetServiceTimeCompleted(data: ServiceTimeResponse)
    fun onSetServiceTimeFailed(msg: String)
}
