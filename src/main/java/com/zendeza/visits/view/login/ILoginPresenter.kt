/*
 * Contract the login screen calls to start a login request.
 */
package com.zendeza.visits.view.login

interface ILoginPresenter {
    fun loginUser(username: String, password: String)
}
