/*
 * Callbacks an interactor uses to report results. Each queue operation (load, attend, hold, add
 * customer) has a success method that carries its response and a failure method that carries a
 * message.
 */
package com.zendeza.visits.view.queue

import com.zendeza.visits.services.AddCustomerResponse
import com.zendeza.visits.services.QueueResponse
import com.zendeza.visits.services.Response

interface IQueueInteractorListener {
    fun onQueueCompleted(data: QueueResponse)
    fun onFailed(msg: String)
    fun onAttendCompleted(data: Response)
    fun onAttendFailed(msg: String)
    fun onOnHoldCompleted(data: Response)
    fun onOnHoldFailed(msg: String)
    fun onAddCustomerCompleted(data: AddCustomerResponse)
    fun onAddCustomerFailed(msg: String)
}
