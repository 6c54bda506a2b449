package io.privonor.johttp

/** The answer type of a call whose body is not read. */
object EmptyResponse
