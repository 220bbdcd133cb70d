// A stand-in for the app's PHP backend, which can't be had here: the ten endpoints of
// QueueManagementServices on http://localhost:8089/ (Constants.BASE_URL), written from the app's
// own calls and data classes. State lives in memory; accounts.json and bookings.json beside this
// file only seed the accounts and the website's online bookings.
package stubs

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter

const val PORT = 8089

/** Times as the app's getFormattedTime reads them. */
private val TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

/** The date form of attended_list.php, as the app's getCurrentDate writes it. */
private val DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy")

class BackendStub(dataDir: File = File("stubs")) {

    private class Customer(val id: Int, val name: String, val mobile: String, val franchiseId: String,
                           val userId: String, val time: String) {
        var status = "waiting"
        var attendedTime = ""
    }

    private val gson = Gson()
    private val accounts: List<Map<String, String>> = gson.fromJson(File(dataDir, "accounts.json").readText(),
            object : TypeToken<List<Map<String, String>>>() {}.type)
    private val bookings: List<JsonObject> = gson.fromJson(File(dataDir, "bookings.json").readText(),
            object : TypeToken<List<JsonObject>>() {}.type)
    private val serviceTimes = accounts.associate { (it["franchiseId"] to it["userId"]) to it["serviceTime"] }.toMutableMap()
    private val customers = ArrayList<Customer>()
    private lateinit var server: HttpServer

    fun start(port: Int = PORT): BackendStub {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        server.createContext("/") { exchange -> handle(exchange) }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val post = exchange.requestMethod == "POST"
        val params = parse(exchange.requestURI.rawQuery) + if (post) parse(exchange.requestBody.reader().readText()) else emptyMap()
        val (code, body) = try {
            200 to answer(exchange.requestURI.path.trimStart('/'), post, params)
        } catch (e: Exception) {
            400 to mapOf("status" to 0, "message" to e.toString())
        }
        val bytes = gson.toJson(body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun parse(text: String?): Map<String, String> = text.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
        val pair = it.split('=', limit = 2)
        URLDecoder.decode(pair[0], "UTF-8") to URLDecoder.decode(pair.getOrElse(1) { "" }, "UTF-8")
    }

    private fun answer(path: String, post: Boolean, params: Map<String, String>): Any {
        fun param(name: String) = params[name] ?: throw IllegalArgumentException("$name is missing")
        return when (path) {
            "login.php" -> login(param("username"), param("password"))
            "queue_list.php" -> list(param("franchise_id"), "waiting")
            "onhold_list.php" -> list(param("franchise_id"), "onhold")
            "attended_list.php" -> attendedList(param("franchise_id"), LocalDate.parse(param("date"), DATE))
            "online_customer_list.php" -> mapOf("status" to 1, "response" to bookings.filter { it["store_code"].asString == param("store_code") })
            "add_customer.php" -> addCustomer(params["customer_name"].orEmpty(), params["mobile"].orEmpty(), params["time"],
                    param("franchise_id"), param("user_id"))
            "attended.php" -> move(param("id"), "attended")
            "onhold.php" -> move(param("id"), "onhold")
            "reattend.php" -> move(param("id"), "waiting")
            "service_time.php" -> {
                val key = param("franchise_id") to param("user_id")
                if (post) serviceTimes[key] = param("service_time")
                mapOf("status" to 1, "message" to "Service time", "data" to mapOf("franchiseId" to key.first,
                        "serviceTime" to serviceTimes[key].orEmpty(), "userId" to key.second))
            }
            else -> throw IllegalArgumentException("no such endpoint: $path")
        }
    }

    private fun login(username: String, password: String): Any {
        val account = accounts.find { it["username"] == username && it["password"] == password }
                ?: return mapOf("status" to 0)
        return mapOf("status" to 1, "login" to mapOf("userId" to account["userId"], "franchiseId" to account["franchiseId"],
                "facilityCode" to account["facilityCode"], "name" to account["name"], "email" to account["email"]))
    }

    private fun row(customer: Customer) = mapOf("customer_id" to customer.id.toString(), "mobile" to customer.mobile,
            "name" to customer.name, "status" to customer.status, "time" to customer.time, "user_id" to customer.userId)

    private fun list(franchiseId: String, status: String) =
            mapOf("status" to 1, "data" to customers.filter { it.franchiseId == franchiseId && it.status == status }.map(::row))

    private fun attendedList(franchiseId: String, date: LocalDate) = mapOf("status" to 1, "data" to customers
            .filter { it.franchiseId == franchiseId && it.status == "attended" && it.attendedTime.startsWith(date.toString()) }
            .map { row(it) - "time" - "user_id" + mapOf("appointment_time" to it.time, "attended_time" to it.attendedTime) })

    /** A walk-in comes with no time and joins now; an online booking's "HH:MM" is that time today. */
    private fun addCustomer(name: String, mobile: String, time: String?, franchiseId: String, userId: String): Any {
        if (name.isBlank() || mobile.isBlank()) {
            return mapOf("customer_id" to 0, "message" to "Customer name and mobile are required", "status" to 0)
        }
        val joined = if (time == null) LocalDateTime.now() else LocalDate.now().atTime(LocalTime.parse(time))
        val customer = Customer(customers.size + 1, name, mobile, franchiseId, userId, joined.format(TIME))
        customers.add(customer)
        return mapOf("customer_id" to customer.id, "message" to "Customer added to the queue", "status" to 1)
    }

    private fun move(id: String, status: String): Any {
        val customer = customers.find { it.id.toString() == id } ?: return mapOf("result" to "No customer $id", "status" to 0)
        customer.status = status
        if (status == "attended") customer.attendedTime = LocalDateTime.now().format(TIME)
        return mapOf("result" to "Customer $id is $status", "status" to 1)
    }
}

fun main() {
    BackendStub().start()
    println("Backend stand-in listening on http://localhost:$PORT/")
}
