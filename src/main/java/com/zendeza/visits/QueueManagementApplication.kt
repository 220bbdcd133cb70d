package com.zendeza.visits

import android.app.Application

class QueueManagementApplication : Application() {

    /**
     * Reading instance before onCreate assigns it throws UninitializedPropertyAccessException.
     */
    companion object {
        // Global 'instance' variable
        lateinit var instance: QueueManagementApplication
            private set
    }

    override fun onCreate() {
        super.onCreate()
        // After Application starts up, sets current instance.
        instance = this
    }
}
