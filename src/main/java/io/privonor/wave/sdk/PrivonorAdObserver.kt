/*
 * A callback that receives a String result, as a Success or a Fail.
 */
package io.privonor.wave.sdk

import io.privonor.wave.domain.PrivonorResults

interface PrivonorAdObserver {
    fun onComplete(result: PrivonorResults<String>)
}
