/*
 * Lists the adapter kinds: a default and four named networks.
 */
package io.privonor.wave.sdk.adapter

enum class PrivonorAdaptersType {
    DEFAULT,
    MINTEGRAL,
    VUNGLE,
    META,
    PANGLE
}
