/*
 * Runs the queue web calls asynchronously and reports each outcome to a listener, with its own
 * success and failure callback for each operation. Each method builds a service with
 * QueueManagementServices.create() and enqueues one call, so it returns before the result arrives.
 * Transport errors, missing bodies and exceptions all end up as the same generic error message.
 */
package com.zendeza.visits.view.queue

import com.zendeza.visits.commons.Constants
import com.zendeza.visits.services.AddCustomerResponse
import com.zendeza.visits.services.QueueManagementServices
import com.zendeza.visits.services.QueueResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class QueueInteractor(val listener: IQueueInteractorListener): IQueueInteractor {
    override fun getQueue(franchise_id: String) {
        QueueManagementServices.create()
            .getQueueData(franchise_id)
            .enqueue(
                object : Callback<QueueResponse> {
                    // The throwable is dropped, so the listener only ever receives the generic
                    // message.
                    override fun onFailure(call: Call<QueueResponse>?, t: Throwable?) {
                        listener.onFailed(Constants.ErrorMessages.GENERIC_NETWORK_API_ERROR)
                    }

                    override fun onResponse(
                        call: Call<QueueResponse>?,
                        response: Response<QueueResponse>?
                    ) {
                        // body() is null when the HTTP status is not a success, and !! then
                        // throws, which the catch turns into onFailed. The listener chain runs
                        // synchronously inside this try, so an exception thrown later in the
                        // presenter or view is also reported as a failure. The status value inside
                        // a body is not checked here.
                        try{
                            listener.onQueueCompleted(response?.body()!!)
                        }catch (e: Exception){
                            listener.onFailed(Constants.ErrorMessages.GENERIC_NETWORK_API_ERROR)
                        }
                    }
                }
            )
    }

    override fun attend(id: String) {
        QueueManagementServices.create()
            .attended(id)
            .enqueue(
                object : Callback<com.zendeza.visits.services.Response> {
                    override fun onFailure(call: Call<com.zendeza.visits.services.Response>?, t: Throwable?) {
                        listener.onAttendFailed(Constants.ErrorMessages.GENERIC_NETWORK_API_ERROR)
                    }

                    override fun onResponse(
                        call: Call<com.zendeza.visits.services.Response>?,
                        response: Response<com.zendeza.visits.services.Response>?
                    ) {
                        // Follows the same rule as getQueue: a null body, or an exception thrown
                        // downstream, becomes onAttendFailed.
                        try{
                            listener.onAttendCompleted(response?.body()!!)
                        }catch (e: Exception){
                            listener.onAttendFailed(Constants.ErrorMessages.GENERIC_NETWORK_API_ERROR)
                        }
                    }

                }
            )
    }

    override fun onHold(id: String) {
        QueueManagementServices.create()
            .onHold(id)
            .enqueue(
                object : Callback<com.zendeza.visits.services.Response> {
                    override fun onFailure(call: Call<com.zendeza.visits.services.Response>?, t: Throwable?) {
                        listener.onOnHoldFailed(Constants.ErrorMessages.GENERIC_NETWORK_API_ERROR)
                    }

                    override fun onResponse(
                        call: Call<com.zendeza.visits.services.Response>?,
                        response: Response<com.zendeza.visits.services.Response>?
                    ) {
                        // Works the same way for the hold call: a missing body or a downstream
                        // exception reaches onOnHoldFailed.
                        try{
                            listener.onOnHoldCompleted(response?.body()!!)
                        }catch (e: Exception){
                            listener.onOnHoldFailed(Constants.ErrorMessages.GENERIC_NETWORK_API_ERROR)
                        }
                    }

                }
            )
    }

    override fun addCustomer(
        customer_name: String,
        mobile: String,
        type: String,
        time: String?,
        franchise_id: String,
        user_id: String,
        store_code: String
    ) {
        // time is nullable and is passed on unchanged. The other six strings are passed in the
        // order the service method expects them.
        QueueManagementServices.create().addCustomer(customer_name,mobile,type,time,franchise_id,
            user_id,store_code)
            .enqueue(
                object : Callback<AddCustomerResponse> {
                    override fun onFailure(call: Call<AddCustomerResponse>?, t: Throwable?) {
                        listener.onAddCustomerFailed(Constants.ErrorMessages.GENERIC_NETWORK_API_ERROR)
                    }

                    override fun onResponse(
                        call: Call<AddCustomerResponse>?,
                        response: Response<AddCustomerResponse>?
                    ) {
                        try{
                            // A null body or an exception here is reported through
                            // onAddCustomerFailed, not through onFailed.
                            listener.onAddCustomerCompleted(response?.body()!!)
                        }catch (e: Exception){
                            listener.onAddCustomerFailed(Constants.ErrorMessages.GENERIC_NETWORK_API_ERROR)
                        }
                    }

                }
            )
    }
}
