package com.zendeza.visits.commons

import android.content.Context
import android.widget.Toast
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Callable both as showToast(message, context) and as message.showToast(context).
 */
val showToast: String.(Context) -> Unit = { context -> Toast.makeText(context, this, Toast.LENGTH_SHORT).show() }

/**
 * The backend's "yyyy-MM-dd HH:mm:ss" as "hh:mm a"; callable as getFormattedTime(time) and as
 * time.getFormattedTime().
 */
val getFormattedTime: String.() -> String = { SimpleDateFormat("hh:mm a").format(SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(this)) }

/**
 * The backend's "yyyy-MM-dd" as the app's "dd-MM-yyyy".
 */
fun getDate(date: String): String = SimpleDateFormat("dd-MM-yyyy").format(SimpleDateFormat("yyyy-MM-dd").parse(date))

fun getCurrentDate(): String = SimpleDateFormat("dd-MM-yyyy").format(Date())
