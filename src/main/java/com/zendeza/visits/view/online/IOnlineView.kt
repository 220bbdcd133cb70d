/*
 * Callbacks the online screen implements: the fetch and add-customer results and failures, plus
 * onAddToQueue, which passes a list position with its ResponseData item.
 */
package com.zendeza.visits.view.online

import com.zendeza.visits.services.AddCustomerResponse
import com.zendeza.visits.services.OnlineResponse
import com.zendeza.visits.services.ResponseData

interface IOnlineView {
    fun onAddToQueue(position: Int, data: ResponseData)
    fun onOnlineCompleted(data: OnlineResponse)
    fun onFailed(msg: String)
    fun onAddCustomerCompleted(data: AddCustomerResponse)
    fun onAddCustomerFailed(msg: String)
}
