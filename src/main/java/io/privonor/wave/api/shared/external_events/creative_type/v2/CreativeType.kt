/*
 * Maps four creative kinds to protobuf enum numbers 1 to 4, with an adapter that turns decoded
 * numbers back into constants through fromValue.
 */
package io.privonor.wave.api.shared.external_events.creative_type.v2

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmStatic

enum class CreativeType(
  override val value: Int
) : WireEnum {
  VIDEO(1),
  HTML(2),
  IMAGE(3),
  ZIP(4);

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CreativeType> = object : EnumAdapter<CreativeType>(
      CreativeType::class,
      Syntax.PROTO_2,
      null
    ) {
      override fun fromValue(value: Int): CreativeType? = CreativeType.fromValue(value)
    }

    @JvmStatic
    fun fromValue(value: Int): CreativeType? = when (value) {
      1 -> VIDEO
      2 -> HTML
      3 -> IMAGE
      4 -> ZIP
      else -> null
    }
  }
}
