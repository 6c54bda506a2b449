/*
 * A result is either a value alone, or a value together with the exception raised.
 */
package io.privonor.wave.domain

sealed class PrivonorResults<out T> {
    class Success<T>(val result: T): PrivonorResults<T>()
    class Fail<T>(val result: T, val exception: Exception): PrivonorResults<T>()
}
