package validationserver

import com.android.billingclient.api.PlayStoreStandIn
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Instant
import org.json.JSONObject

/**
 * Stands in for the purchase validation server, which can't be had here: a small HTTP server on a
 * loopback port answering DefaultPurchaseValidator's POST. Each purchase is checked against the
 * Play Store stand-in's records (same order id, product and package): a one-time purchase is
 * "valid" or "invalid"; a subscription is "valid" with the tillDate its paid period or trial ends,
 * "expired" once that has passed, or "invalid".
 *
 * start() points the app at it (system property purchases.validation.server, read by PaywallManager).
 */
class ValidationServer : Closeable {

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    val url: String get() = "http://127.0.0.1:${server.address.port}"

    fun start(): ValidationServer {
        server.createContext("/") { exchange -> exchange.use { respond(it) } }
        server.start()
        System.setProperty(SERVER_PROPERTY, url)
        return this
    }

    override fun close() {
        System.clearProperty(SERVER_PROPERTY)
        server.stop(0)
    }

    private fun respond(exchange: HttpExchange) {
        val request = JSONObject(exchange.requestBody.readBytes().decodeToString())
        val records = PlayStoreStandIn.records()
        fun recordOf(purchase: JSONObject) = records.find {
            it.purchase.orderId == purchase.optString("orderId") && purchase.optString("productId") in it.purchase.products &&
                it.purchase.packageName == purchase.optString("packageName")
        }
        val purchases = JSONObject()
        request.optJSONArray("purchases")?.let { list ->
            for (i in 0 until list.length()) {
                val record = recordOf(list.getJSONObject(i))
                purchases.put(list.getJSONObject(i).getString("productId"), if (record != null && record.tillTime == null) "valid" else "invalid")
            }
        }
        val subscriptions = JSONObject()
        request.optJSONArray("subscriptions")?.let { list ->
            for (i in 0 until list.length()) {
                val tillTime = recordOf(list.getJSONObject(i))?.tillTime
                subscriptions.put(list.getJSONObject(i).getString("productId"), JSONObject().apply {
                    put("result", if (tillTime == null) "invalid" else if (tillTime > System.currentTimeMillis()) "valid" else "expired")
                    tillTime?.let { put("tillDate", Instant.ofEpochMilli(it).toString()) }
                })
            }
        }
        val body = JSONObject().put("purchaseValidationResults", purchases).put("subscriptionValidationResults", subscriptions)
            .toString().toByteArray()
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.write(body)
    }

    companion object {
        const val SERVER_PROPERTY = "purchases.validation.server"
    }
}
