package com.zendeza.visits.view.home

import com.zendeza.visits.commons.Constants
import com.zendeza.visits.services.QueueManagementServices
import com.zendeza.visits.services.ServiceTimeResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Each call builds a fresh service via create(), and every outcome is reported to listener on one
 * of its two callbacks.
 */
class HomeInteractor(val listener: IHomeInteractorListener) : IHomeInteractor {
    override fun getServiceTime(franchise_id: String, user_id: String) {
        QueueManagementServices.create().getServiceTime(franchise_id, user_id).enqueue(object : Callback<ServiceTimeResponse> {
            override fun onFailure(call: Call<ServiceTimeResponse>?, t: Throwable?) {
                // Transport failures, where no response arrived, are reported with the generic
                // network message.
                listener.onGetServiceTimeFailed(Constants.ErrorMessages.GENERIC_NETWORK_API_ERROR)

            }

            override fun onResponse(call: Call<ServiceTimeResponse>?, response: Response<ServiceTimeResponse>?) {

                try {
                    // A null body, which Retrofit gives for non-2xx responses, throws at !! and is
                    // reported as a failure with the generic message. An exception thrown by the
                    // listener's completed callback is also turned into a failure.
                    listener.onGetServiceTimeCompleted(response?.body()!!)
                } catch (e: Exception) {
                    listener.onGetServiceTimeFailed(Constants.ErrorMessages.GENERIC_NETWORK_API_ERROR)
                }
            }
        })
    }

    override fun setServiceTime(franchise_id: String, user_id: String, service_time: String) {
        QueueManagementServices.create().setServiceTime(franchise_id, user_id, service_time).enqueue(object : Callback<ServiceTimeResponse> {
            override fun onFailure(call: Call<ServiceTimeResponse>?, t: Throwable?) {
                listener.onSetServiceTimeFailed(Constants.ErrorMessages.GENERIC_NETWORK_API_ERROR)

            }

            override fun onResponse(call: Call<ServiceTimeResponse>?, response: Response<ServiceTimeResponse>?) {
                try {
                    // Same rule as getServiceTime: a null body or a throwing callback becomes
                    // onSetServiceTimeFailed with the generic message.
                    listener.onSetServiceTimeCompleted(response?.body()!!)
                } catch (e: Exception) {
                    listener.onSetServiceTimeFailed(Constants.ErrorMessages.GENERIC_NETWORK_API_ERROR)
                }
            }
        })
    }
}
