package io.privonor.johttp

import java.io.IOException

/** The server answered with a status outside 2xx. */
class HttpException(response: RawResponse) : IOException("HTTP ${response.code}: ${response.body.take(200)}") {
    val code: Int = response.code
}
