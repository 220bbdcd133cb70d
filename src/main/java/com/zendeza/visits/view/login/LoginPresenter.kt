/*
 * Passes login requests straight to its own LoginInteractor and relays that interactor's success
 * and failure callbacks unchanged to the view it was built with.
 */
package com.zendeza.visits.view.login

import com.zendeza.visits.services.LoginResponse

class LoginPresenter(val view: ILoginView) : ILoginPresenter, ILoginInteractorListener {

    val mLoginInteractor: LoginInteractor = LoginInteractor(this)

    override fun loginUser(username: String, password: String) {
        mLoginInteractor.loginUser(username, password)
    }

    override fun onLoginCompleted(data: LoginResponse) {
        view.onLoginCompleted(data)
    }

    override fun onFailed(msg: String) {
        view.onFailed(msg)
    }
}
