package io.privonor.joshi

/** Builds the parameterized types that adapters are looked up by (Moshi's Types). */
typealias Types = com.squareup.moshi.Types
