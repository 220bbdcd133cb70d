/*
 * Runs the two network requests behind the online screen and reports the results to an
 * IOnlineInteractorListener. Each method builds a service through QueueManagementServices.create()
 * and enqueues a Retrofit call, so it returns at once and the listener is called later from the
 * callback. Transport failures and responses that cannot be delivered both end in the matching
 * failure callback with Constants.ErrorMessages.GENERIC_NETWORK_API_ERROR. The listener therefore
 * never sees the exception or the HTTP code.
 */
package com.zendeza.visits.view.online

import com.zendeza.visits.commons.Constants
import com.zendeza.visits.services.AddCustomerResponse
import com.zendeza.visits.services.OnlineResponse
import com.zendeza.visits.services.QueueManagementServices

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OnlineInteractor(val listener: IOnlineInteractorListener) : IOnlineInteractor {

    /**
     * Each call starts a new request, even if an earlier one is still pending. store_code is
     * forwarded unchanged.
     */
    override fun getOnline(store_code : String) {
        QueueManagementServices.create().getOnlineData(store_code).enqueue(object : Callback<OnlineResponse> {
            // The Throwable is discarded; the listener only receives the fixed generic message.
            override fun onFailure(call: Call<OnlineResponse>?, t: Throwable?) {
                listener.onFailed(Constants.ErrorMessages.GENERIC_NETWORK_API_ERROR)
            }

            override fun onResponse(call: Call<OnlineResponse>?, response: Response<OnlineResponse>?) {
                try {
                    // body() is null for non-2xx responses, and then !! throws. That, or any
                    // exception thrown inside the listener, is reported through onFailed with the
                    // generic message.
                    listener.onOnlineCompleted(response?.body()!!)
                } catch (e : Exception)
                {
                    listener.onFailed(Constants.ErrorMessages.GENERIC_NETWORK_API_ERROR)
                }
            }
        })
    }

    /**
     * The arguments are forwarded in this exact order to the service's addCustomer. time may be
     * null and is passed on as is.
     */
    override fun addCustomer(customer_name : String,mobile : String,type : String,time: String?, franchise_id: String,user_id : String,store_code : String) {
        QueueManagementServices.create().addCustomer(customer_name, mobile, type, time,franchise_id,user_id,store_code).enqueue(object : Callback<AddCustomerResponse> {
            // As in getOnline, the cause of the failure is dropped in favour of the generic
            // message.
            override fun onFailure(call: Call<AddCustomerResponse>?, t: Throwable?) {
                listener.onAddCustomerFailed(Constants.ErrorMessages.GENERIC_NETWORK_API_ERROR)
            }

            override fun onResponse(call: Call<AddCustomerResponse>?, response: Response<AddCustomerResponse>?) {
                try {
                    // Same handling as getOnline: a null body or a listener exception becomes
                    // onAddCustomerFailed with the generic message.
                    listener.onAddCustomerCompleted(response?.body()!!)
                } catch (e : Exception)
                {
                    listener.onAddCustomerFailed(Constants.ErrorMessages.GENERIC_NETWORK_API_ERROR)
                }
            }
        })
    }


}
