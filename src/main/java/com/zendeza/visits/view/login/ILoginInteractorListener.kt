package com.zendeza.visits.view.login

import com.zendeza.visits.services.LoginResponse

/**
 * onFailed gets the generic network message when the reply had no usable body.
 */
interface ILoginInteractorListener {
    fun onLoginCompleted(data: LoginResponse)
    fun onFailed(msg: String)
}
