/*
 * Wraps the login payload together with an integer status for Gson.
 */
package com.zendeza.visits.services

import com.google.gson.annotations.SerializedName

data class LoginResponse(
    @SerializedName("login")
    val login: Login,
    @SerializedName("status")
    val status: Int
)
