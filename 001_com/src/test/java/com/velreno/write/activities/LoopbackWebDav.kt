/*
 * Serves a folder over a minimal WebDAV protocol on the loopback interface for client tests. Each
 * request under /dav is checked against the basic-auth header, mapped onto a file under root, and
 * answered by its method. Files written by PUT or MKCOL land directly in root, where a test can
 * inspect them, and files placed in root are listed and can be downloaded.
 */
package com.velreno.write.activities

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.util.Base64

/**
 * A small WebDAV server on loopback serving [root] under /dav/ with basic authentication:
 * PROPFIND (depth 0 and 1), GET, HEAD, PUT, DELETE and MKCOL.
 */
class LoopbackWebDav(val root: File, private val user: String, private val password: String) {
    /**
     * Port 0 lets the system pick a free port, and address reads the bound port back.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    val address get() = "http://127.0.0.1:${server.address.port}/dav"

    init {
        server.createContext("/dav") { handle(it) }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun handle(ex: HttpExchange) {
        try {
            val auth = "Basic " + Base64.getEncoder().encodeToString("$user:$password".toByteArray())
            // Requests without exactly this header get 401 with no body. The early return still
            // passes through finally, which closes the exchange.
            if (ex.requestHeaders.getFirst("Authorization") != auth) return reply(ex, 401)
            // For example, "/dav/backups/a.zip" maps to "backups/a.zip" under root, and "/dav" or
            // "/dav/" maps to root itself.
            val path = ex.requestURI.path.removePrefix("/dav").trim('/')
            val file = if (path.isEmpty()) root else File(root, path)
            when (ex.requestMethod) {
                "PROPFIND" -> {
                    if (!file.exists()) return reply(ex, 404)
                    // A missing Depth header is treated like depth 1, so children are listed.
                    val depth1 = ex.requestHeaders.getFirst("Depth") != "0"
                    val entries = listOf(file) + if (depth1 && file.isDirectory) file.listFiles()!!.toList() else listOf()
                    val body = entries.joinToString("", "<?xml version=\"1.0\"?><d:multistatus xmlns:d=\"DAV:\">", "</d:multistatus>") { f ->
                        val href = URI(null, null, "/dav/" + f.relativeTo(root).invariantSeparatorsPath + if (f.isDirectory) "/" else "", null).rawPath
                        "<d:response><d:href>$href</d:href><d:propstat><d:prop><d:displayname>${f.name}</d:displayname>" +
                            (if (f.isDirectory) "<d:resourcetype><d:collection/></d:resourcetype>"
                            else "<d:resourcetype/><d:getcontentlength>${f.length()}</d:getcontentlength>") +
                            "</d:prop></d:propstat></d:response>"
                    }.toByteArray()
                    ex.sendResponseHeaders(207, body.size.toLong())
                    ex.responseBody.write(body)
                }
                "GET" -> if (file.isFile) {
                    ex.sendResponseHeaders(200, file.length())
                    file.inputStream().use { input -> input.copyTo(ex.responseBody) }
                } else reply(ex, 404)
                "HEAD" -> if (file.exists()) ex.sendResponseHeaders(200, -1) else reply(ex, 404)
                "PUT" -> if (file.parentFile!!.isDirectory) {
                    file.writeBytes(ex.requestBody.readBytes())
                    reply(ex, 201)
                } else reply(ex, 409)
                "DELETE" -> if (file.exists() && file.deleteRecursively()) reply(ex, 204) else reply(ex, 404)
                "MKCOL" -> if (!file.exists() && file.mkdir()) reply(ex, 201) else reply(ex, 405)
                else -> reply(ex, 405)
            }
        } finally {
            ex.close()
        }
    }

    /**
     * A length of -1 sends the status line and headers with no response body.
     */
    private fun reply(ex: HttpExchange, code: Int) = ex.sendResponseHeaders(code, -1)
}
