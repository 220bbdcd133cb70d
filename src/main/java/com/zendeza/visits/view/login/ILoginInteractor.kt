/*
 * Contract for starting a login with a username and password.
 */
package com.zendeza.visits.view.login

interface ILoginInteractor {
    fun loginUser(username: String, password: String)
}
