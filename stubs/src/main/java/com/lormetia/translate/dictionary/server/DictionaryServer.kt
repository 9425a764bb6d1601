package com.lormetia.translate.dictionary.server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder

/**
 * Stand-in for the dictionary server that DictRequestHelper calls, which can't be had here: an HTTP
 * server on 127.0.0.1 that answers GET /v4/dictionary (query word, from, to) with DictionaryData
 * JSON from the word list in dictionary/words.json, keyed by "from-to" and then by word.
 */
class DictionaryServer private constructor(private val server: HttpServer) {

    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    fun stop() = server.stop(0)

    companion object {
        private val words: JsonObject by lazy {
            DictionaryServer::class.java.getResourceAsStream("/dictionary/words.json")!!.bufferedReader()
                .use { Gson().fromJson(it, JsonObject::class.java) }
        }

        /**
         * Starts a server on the port, or on a free one for 0.
         */
        fun start(port: Int = 0): DictionaryServer {
            val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
            server.createContext("/v4/dictionary") { exchange -> respond(exchange) }
            server.start()
            return DictionaryServer(server)
        }

        private fun respond(exchange: HttpExchange) {
            val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { "=" in it }.associate {
                val (name, value) = it.split("=", limit = 2)
                URLDecoder.decode(name, "UTF-8") to URLDecoder.decode(value, "UTF-8")
            }
            val body = answer(query).toString().toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }

        private fun answer(query: Map<String, String>): JsonObject {
            val word = query["word"].orEmpty().trim()
            val data = words.getAsJsonObject("${query["from"]}-${query["to"]}")?.getAsJsonObject(word.lowercase())
            return JsonObject().apply {
                when {
                    word.isEmpty() -> {
                        addProperty("code", 1001)
                        addProperty("message", "The word is empty")
                    }
                    data == null -> {
                        addProperty("code", 1004)
                        addProperty("message", "No dictionary entry for \"$word\"")
                    }
                    else -> {
                        addProperty("code", 1000)
                        addProperty("message", "success")
                        add("data", data)
                    }
                }
            }
        }
    }
}
