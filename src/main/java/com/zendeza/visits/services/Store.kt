/*
 * Gson maps the JSON keys of the same names onto one store's address, email, id, phone and an
 * untyped storeType.
 */
package com.zendeza.visits.services

import com.google.gson.annotations.SerializedName

data class Store(
        @SerializedName("address")
        val address: String,
        @SerializedName("email")
        val email: String,
        @SerializedName("id")
        val id: Int,
        @SerializedName("phone")
        val phone: String,
        @SerializedName("storeType")
        val storeType: Any
)
