/*
 * Success and failure callbacks for the online fetch and for adding a customer, with each failure
 * carrying a message.
 */
package com.zendeza.visits.view.online

import com.zendeza.visits.services.AddCustomerResponse
import com.zendeza.visits.services.OnlineResponse

interface IOnlineInteractorListener {
    fun onOnlineCompleted(data: OnlineResponse)
    fun onFailed(msg: String)
    fun onAddCustomerCompleted(data: AddCustomerResponse)
    fun onAddCustomerFailed(msg: String)
}
