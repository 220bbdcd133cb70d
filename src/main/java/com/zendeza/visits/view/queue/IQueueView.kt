/*
 * Receives results on the queue screen. The first eight methods mirror IQueueInteractorListener's
 * success and failure callbacks. QueueAdapter calls onAttended, onOnHold and onCall when a row's
 * attend, hold or call control is tapped, passing the row position and its QueueData.
 */
package com.zendeza.visits.view.queue

import com.zendeza.visits.services.AddCustomerResponse
import com.zendeza.visits.services.QueueData
import com.zendeza.visits.services.QueueResponse
import com.zendeza.visits.services.Response

interface IQueueView{
    fun onQueueCompleted(data: QueueResponse)
    fun onFailed(msg: String)
    fun onAttendCompleted(data: Response)
    fun onAttendFailed(msg: String)
    fun onOnHoldCompleted(data: Response)
    fun onOnHoldFailed(msg: String)
    fun onAddCustomerCompleted(data: AddCustomerResponse)
    fun onAddCustomerFailed(msg: String)
    fun onAttended(position: Int, data: QueueData)
    fun onOnHold(position: Int, data: QueueData)
    fun onCall(position: Int, data: QueueData)
}
