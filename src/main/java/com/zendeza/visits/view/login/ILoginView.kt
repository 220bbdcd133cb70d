/*
 * Callbacks the login screen receives when a login request ends.
 */
package com.zendeza.visits.view.login

import com.zendeza.visits.services.LoginResponse

interface ILoginView {
    fun onLoginCompleted(data: LoginResponse)

    fun onFailed(msg: String)
}
