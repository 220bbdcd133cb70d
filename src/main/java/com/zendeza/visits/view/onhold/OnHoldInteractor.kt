/*
 * Sends the two on-hold requests through Retrofit and reports each result to the listener. On
 * Android, Retrofit runs the call in the background and delivers the callbacks on the main thread.
 * The list request reports to onOnHoldCompleted or onFailed, and the re-attend request to
 * onReAttendedCompleted or onReAttendedFailed, so the view can tell the two failures apart.
 */
package com.zendeza.visits.view.onhold

import com.zendeza.visits.commons.Constants
import com.zendeza.visits.services.OnHoldResponse
import com.zendeza.visits.services.QueueManagementServices
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OnHoldInteractor(val listener: IOnHoldInteractorListener) : IOnHoldInteractor {
    /**
     * Network failures report GENERIC_NETWORK_API_ERROR. A null body or an exception from the
     * listener reports it too.
     */
    override fun getOnHold(franchise_id: String) {
        val call = QueueManagementServices
                .create()
                .getOnHoldData(franchise_id)
        call.enqueue(object : Callback<OnHoldResponse> {
            override fun onFailure(call: Call<OnHoldResponse>?, t: Throwable?) {
                listener.onFailed(Constants.ErrorMessages.GENERIC_NETWORK_API_ERROR)
            }

            override fun onResponse(call: Call<OnHoldResponse>?, response: Response<OnHoldResponse>?) {
                try {
                    listener.onOnHoldCompleted(response?.body()!!)
                } catch (e: Exception) {
                    listener.onFailed(Constants.ErrorMessages.GENERIC_NETWORK_API_ERROR)
                }
            }
        })
    }

    override fun reAttended(id: String) {
        val call = QueueManagementServices
                .create()
                .reAttended(id)
        // retrofit2.Response is imported under the short name, so the app's own Response type is
        // written out in full here.
        call.enqueue(object : Callback<com.zendeza.visits.services.Response> {
            override fun onFailure(call: Call<com.zendeza.visits.services.Response>?, t: Throwable?) {
                listener.onReAttendedFailed(Constants.ErrorMessages.GENERIC_NETWORK_API_ERROR)
            }

            override fun onResponse(call: Call<com.zendeza.visits.services.Response>?,
                                    response: Response<com.zendeza.visits.services.Response>?) {
                try {
                    // A null body makes !! throw, and any exception from the listener is caught
                    // too, so both end in onReAttendedFailed with the generic message.
                    listener.onReAttendedCompleted(response?.body()!!)
                } catch (e: Exception) {
                    listener.onReAttendedFailed(Constants.ErrorMessages.GENERIC_NETWORK_API_ERROR)
                }
            }
        })
    }
}
