package com.zendeza.visits.view.login

import com.zendeza.visits.commons.Constants
import com.zendeza.visits.services.LoginResponse
import com.zendeza.visits.services.QueueManagementServices
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginInteractor(val listener: ILoginInteractorListener) : ILoginInteractor {
    override fun loginUser(username: String, password: String) {
        // A new service instance is built for every login request.
        val call = QueueManagementServices
                .create()
                .loginUser(username, password)
        call.enqueue(object : Callback<LoginResponse> {
            override fun onFailure(call: Call<LoginResponse>?, t: Throwable?) {
                listener.onFailed(Constants.ErrorMessages.GENERIC_NETWORK_API_ERROR)
            }

            override fun onResponse(call: Call<LoginResponse>?, response: Response<LoginResponse>?) {
                try {
                    // A null body, which Retrofit gives for non-2xx replies, or any exception
                    // thrown while the listener handles the result, ends in onFailed with the generic
                    // message.
                    listener.onLoginCompleted(response?.body()!!)
                } catch (e: Exception) {
                    listener.onFailed(Constants.ErrorMessages.GENERIC_NETWORK_API_ERROR)
                }
            }
        })
    }
}
