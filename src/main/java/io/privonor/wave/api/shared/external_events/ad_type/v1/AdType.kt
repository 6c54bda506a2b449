/*
 * Maps the three ad formats to their protobuf enum numbers 1 to 3 and supplies the adapter that
 * converts between those numbers and the constants.
 */
package io.privonor.wave.api.shared.external_events.ad_type.v1

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmStatic

enum class AdType(
  override val value: Int
) : WireEnum {
  INTERSTITIAL(1),
  REWARDED(2),
  BANNER(3);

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
      1 -> INTERSTITIAL
      2 -> REWARDED
      3 -> BANNER
      else -> null
    }
  }
}
