/*
 * Lists the creative set kinds with their wire numbers 0 to 3, and supplies an adapter that maps a
 * number to a constant through fromValue. Any other number yields null and so cannot decode.
 */
package io.privonor.wave.api.shared.campaign.v1

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmStatic

/**
 * CreativeSetType defines the type of creative set
 */
public enum class CreativeSetType(
  override val `value`: Int,
) : WireEnum {
  UNSUPPORTED(0),
  VIDEO(1),
  PLAYABLE(2),
  BANNER(3),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CreativeSetType> = object : EnumAdapter<CreativeSetType>(
      CreativeSetType::class, 
      Syntax.PROTO_2, 
      UNSUPPORTED
    ) {
      override fun fromValue(`value`: Int): CreativeSetType? = CreativeSetType.fromValue(value)
    }

    /**
     * UNSUPPORTED is number 0, not a missing value, while 4 or -1 return null.
     */
    @JvmStatic
    public fun fromValue(`value`: Int): CreativeSetType? = when (value) {
      0 -> UNSUPPORTED
      1 -> VIDEO
      2 -> PLAYABLE
      3 -> BANNER
      else -> null
    }
  }
}
