/*
 * Relays service-time get and set requests from a view to a HomeInteractor, and hands each outcome
 * back to that same view unchanged: response data on success or a message on failure. The
 * presenter keeps no state of its own beyond the view and the interactor. It passes itself to the
 * interactor's constructor, and its listener methods forward results straight to the view.
 */
package com.zendeza.visits.view.home

import com.zendeza.visits.services.ServiceTimeResponse

class HomePresenter (view: IHomeView): IHomePresenter, IHomeInteractorListener {

    val mHomeInteractor: HomeInteractor
    var view: IHomeView

    init {
        this.view = view
        // Runs after the view is assigned, so any listener callback reaching this presenter
        // already has a view to forward to.
        mHomeInteractor = HomeInteractor(this)
    }

    override fun getServiceTime(franchise_id: String, user_id: String) {
        mHomeInteractor.getServiceTime(franchise_id, user_id)
    }

    override fun onGetServiceTimeCompleted(data: ServiceTimeResponse) {
        view.onGetServiceTimeCompleted(data)
    }

    override fun onGetServiceTimeFailed(msg: String) {
        view.onGetServiceTimeFailed(msg)
    }

    override fun setServiceTime(franchise_id: String, user_id: String, service_time:String) {
        mHomeInteractor.setServiceTime(franchise_id, user_id, service_time)
    }

    override fun onSetServiceTimeCompleted(data: ServiceTimeResponse) {
        view.onSetServiceTimeCompleted(data)
    }

    override fun onSetServiceTimeFailed(msg: String) {
        view.onSetServiceTimeFailed(msg)
    }


}
