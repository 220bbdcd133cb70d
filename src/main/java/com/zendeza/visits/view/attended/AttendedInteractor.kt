/*
 * Sends the attended request for a franchise and date asynchronously through Retrofit and reports
 * back through the listener. A transport failure and an unusable response both end as onFailed
 * with the generic network error. Otherwise onAttendedCompleted gets the parsed body.
 */
package com.zendeza.visits.view.attended

import com.zendeza.visits.commons.Constants
import com.zendeza.visits.services.AttendedResponse
import com.zendeza.visits.services.QueueManagementServices

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AttendedInteractor(val listener: IAttendedInteractorListener) : IAttendedInteractor {
    override fun getAttended(franchise_id: String, date : String) {
        // enqueue returns at once, and the result arrives later in exactly one of the two
        // callbacks below.
        QueueManagementServices.create().getAttendedData(franchise_id,date).enqueue(object : Callback<AttendedResponse> {
            override fun onFailure(call: Call<AttendedResponse>?, t: Throwable?) {
                listener.onFailed(Constants.ErrorMessages.GENERIC_NETWORK_API_ERROR)
            }

            override fun onResponse(call: Call<AttendedResponse>?, response: Response<AttendedResponse>?) {
                try {
                    // A null body throws here. The catch also takes exceptions from the listener
                    // itself, and both end as onFailed with the generic message.
                    listener.onAttendedCompleted(response?.body()!!)
                } catch (e: Exception) {
                    listener.onFailed(Constants.ErrorMessages.GENERIC_NETWORK_API_ERROR)
                }
            }
        })
    }
}
