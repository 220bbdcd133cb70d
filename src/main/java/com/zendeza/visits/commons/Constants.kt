package com.zendeza.visits.commons

object Constants {
    /**
     * The backend; this machine's stand-in (stubs/) listens here. Retrofit needs the final slash.
     */
    const val BASE_URL = "http://localhost:8089/"

    object SharedPrefs {
        const val IS_USER_LOGGED_IN = "is_user_logged_in"
        const val USER_ID = "user_id"
        const val FRANCHISE_ID = "franchise_id"
        const val FACILITY_CODE = "facility_code"
        const val USER_NAME = "user_name"
        const val USER_EMAIL = "user_email"
        const val SERVICE_TIME = "service_time"
    }

    object ErrorMessages {
        const val GENERIC_NETWORK_API_ERROR = "Something went wrong, please try again"
    }
}
