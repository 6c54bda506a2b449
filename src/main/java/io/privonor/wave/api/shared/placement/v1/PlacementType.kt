/*
 * Maps the placement kinds to the protobuf wire numbers 0, 1 and 2 and back. ADAPTER lets Wire
 * messages such as RequestAdRequest encode the type as that number.
 */
package io.privonor.wave.api.shared.placement.v1

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmStatic

/**
 * PlacementType tells how a placement shows its ad; the host passes its value to the ad screens.
 */
public enum class PlacementType(
  override val `value`: Int,
) : WireEnum {
  PLACEMENT_TYPE_UNSPECIFIED(0),
  VIDEO_INTERSTITIAL(1),
  VIDEO_REWARDED(2),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PlacementType> = object : EnumAdapter<PlacementType>(
      PlacementType::class, 
      Syntax.PROTO_2, 
      PLACEMENT_TYPE_UNSPECIFIED
    ) {
      override fun fromValue(`value`: Int): PlacementType? = PlacementType.fromValue(value)
    }

    /**
     * Any number other than 0, 1 or 2 gives null. The adapter then throws
     * EnumConstantNotFoundException, which RequestAdRequest.decode keeps as an unknown field.
     */
    @JvmStatic
    public fun fromValue(`value`: Int): PlacementType? = when (value) {
      0 -> PLACEMENT_TYPE_UNSPECIFIED
      1 -> VIDEO_INTERSTITIAL
      2 -> VIDEO_REWARDED
      else -> null
    }
  }
}
