/*
 * Enumerates named identifiers carried as protobuf integers 0 to 13, with ADAPTER converting
 * between integers and constants through fromValue.
 */
package io.privonor.wave.api.shared.adapter.v1

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmStatic

enum class Name(
  override val `value`: Int,
) : WireEnum {
  UNKNOWN(0),
  PRIVONOR(1),
  MINTEGRAL(2),
  KAYZEN(3),
  VUNGLE(4),
  META(5),
  PANGLE(6),
  VERVE(7),
  SMAATO(8),
  PERSONALY(9),
  INMOBI(10),
  SMARTCLIP(11),
  IION(12),
  AARKI(13),
  ;

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Name> = object : EnumAdapter<Name>(Name::class, Syntax.PROTO_2, UNKNOWN) {
      override fun fromValue(`value`: Int): Name? = Name.fromValue(value)
    }

    @JvmStatic
    fun fromValue(`value`: Int): Name? = when (value) {
      0 -> UNKNOWN
      1 -> PRIVONOR
      2 -> MINTEGRAL
      3 -> KAYZEN
      4 -> VUNGLE
      5 -> META
      6 -> PANGLE
      7 -> VERVE
      8 -> SMAATO
      9 -> PERSONALY
      10 -> INMOBI
      11 -> SMARTCLIP
      12 -> IION
      13 -> AARKI
      else -> null
    }
  }
}
