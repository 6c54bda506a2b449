/*
 * Maps five ad format numbers to enum constants and back, and supplies the Wire adapter that reads
 * and writes them as protobuf varints under proto2 rules.
 */
package io.privonor.wave.api.ext.adapter.pangle.v1

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

enum class AdType(
    override val value: Int,
) : WireEnum {
    BANNER(1),
    INTERSTITIAL(2),
    FEED(5),
    REWARD_VIDEO(7),
    FULLSCREEN_VIDEO(8),
    ;

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<AdType> = object : EnumAdapter<AdType>(
            AdType::class,
            Syntax.PROTO_2,
            null
        ) {
            override fun fromValue(value: Int): AdType? = AdType.fromValue(value)
        }

        @JvmStatic
        fun fromValue(value: Int): AdType? = when (value) {
            1 -> BANNER
            2 -> INTERSTITIAL
            5 -> FEED
            7 -> REWARD_VIDEO
            8 -> FULLSCREEN_VIDEO
            else -> null
        }
    }
}
