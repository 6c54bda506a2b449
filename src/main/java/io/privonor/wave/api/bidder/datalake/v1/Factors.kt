/*
 * Defines a protobuf message Factors and its nested messages Input, Input.RankStats and Result as
 * immutable Wire AndroidMessage classes. Each class has a ProtoAdapter in its companion that
 * sizes, writes, reads and redacts it in proto2 wire format. Data flows top-down: Factors.ADAPTER
 * handles tags 1 and 3 with Input.ADAPTER and tags 2 and 4 with Result.ADAPTER, and Input.ADAPTER
 * reads its three string-keyed maps through map adapters built on RankStats.ADAPTER. Every class
 * keeps unrecognized tags in unknownFields and writes them back after its known fields, and
 * equals, hashCode and copy all include them. Required fields are non-null constructor parameters,
 * and each decoder throws when one is absent.
 */
package io.privonor.wave.api.bidder.datalake.v1

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax.PROTO_2
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.missingRequiredFields
import com.squareup.wire.internal.redactElements
import com.squareup.wire.internal.sanitize
import io.privonor.wave.api.shared.timestamp.v1.Timestamp
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Top-level message with required, non-null input and result. The optional input_default,
 * result_default and h_factor_name default to null and are left out of the encoding when null. The
 * superclass receives the companion ADAPTER, which AndroidMessage uses for both encoding and
 * parceling. It also receives unknownFields, the raw bytes of any tag other than 1 to 5 found
 * while decoding. A changed instance is made only through the constructor or copy.
 */
class Factors(
  @field:WireField(
    tag = 1,
    adapter = "io.privonor.wave.api.bidder.datalake.v1.Factors${'$'}Input#ADAPTER",
    label = WireField.Label.REQUIRED
  )
  val input: Input,
  @field:WireField(
    tag = 2,
    adapter = "io.privonor.wave.api.bidder.datalake.v1.Factors${'$'}Result#ADAPTER",
    label = WireField.Label.REQUIRED
  )
  val result: Result,
  @field:WireField(
    tag = 3,
    adapter = "io.privonor.wave.api.bidder.datalake.v1.Factors${'$'}Input#ADAPTER"
  )
  val input_default: Input? = null,
  @field:WireField(
    tag = 4,
    adapter = "io.privonor.wave.api.bidder.datalake.v1.Factors${'$'}Result#ADAPTER"
  )
  val result_default: Result? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  val h_factor_name: String? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<Factors, Nothing>(ADAPTER, unknownFields) {
  /**
   * HIDDEN hides newBuilder from Kotlin callers. The builder type parameter is Nothing because no
   * builder exists, so copy is the way to derive a modified Factors.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Throws AssertionError on any call that reaches it; nothing in this class calls it.
   */
  override fun newBuilder(): Nothing = throw AssertionError()

  /**
   * Checks identity, then type, then unknownFields, then each declared field in order, and returns
   * false at the first mismatch. Two messages with equal known values but different unrecognized
   * bytes are therefore not equal. Nested Input and Result values are compared through their own
   * equals.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Factors) return false
    // unknownFields is compared before any declared field, so bytes carried from an unknown tag
    // alone are enough to make two messages unequal.
    if (unknownFields != other.unknownFields) return false
    if (input != other.input) return false
    if (result != other.result) return false
    if (input_default != other.input_default) return false
    if (result_default != other.result_default) return false
    if (h_factor_name != other.h_factor_name) return false
    return true
  }

  /**
   * Caches the combined hash in the inherited hashCode field, where 0 means not yet computed. The
   * hash starts from unknownFields and folds in each field as result * 37 + fieldHash, using 0 for
   * a null optional. Example with two fields: starting from 5 with field hashes 2 and 3 gives
   * 5*37+2 = 187, then 187*37+3 = 6922. The Int arithmetic wraps on overflow without error. A hash
   * that works out to exactly 0 is recomputed on every call, with the same value each time.
   */
  override fun hashCode(): Int {
    // The right-hand hashCode is the inherited cache field, not a recursive call to this method.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + input.hashCode()
      // this.result is needed because the local var result shadows the property here; plain result
      // would fold the running hash into itself.
      result = result * 37 + this.result.hashCode()
      result = result * 37 + (input_default?.hashCode() ?: 0)
      result = result * 37 + (result_default?.hashCode() ?: 0)
      result = result * 37 + (h_factor_name?.hashCode() ?: 0)
      // Storing the value makes later calls return right after the zero check without walking the
      // fields again.
      hashCode = result
    }
    return result
  }

  /**
   * Builds name=value pieces and joins them into Factors{a=..., b=...}. Required input and result
   * always appear, and the nullable fields appear only when set, so an absent field never prints
   * as null. Nested messages print through their own toString.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """input=$input"""
    // this.result again because the local list named result shadows the property.
    result += """result=${this.result}"""
    if (input_default != null) result += """input_default=$input_default"""
    if (result_default != null) result += """result_default=$result_default"""
    // sanitize escapes characters such as commas and braces inside the string, so the text cannot
    // be read as part of the surrounding Factors{...} layout.
    if (h_factor_name != null) result += """h_factor_name=${sanitize(h_factor_name)}"""
    return result.joinToString(prefix = "Factors{", separator = ", ", postfix = "}")
  }

  /**
   * Returns a new Factors with any given argument replacing this instance's value, unknownFields
   * included. The constructor runs again, so the copy starts with an empty hash cache. Passing
   * ByteString.EMPTY for unknownFields drops carried unknown bytes, as redact does.
   */
  fun copy(
    input: Input = this.input,
    result: Result = this.result,
    input_default: Input? = this.input_default,
    result_default: Result? = this.result_default,
    h_factor_name: String? = this.h_factor_name,
    unknownFields: ByteString = this.unknownFields
  ): Factors = Factors(input, result, input_default, result_default, h_factor_name, unknownFields)

  /**
   * Record of 42 tagged fields. Twelve are required: the Long counts at tags 1 to 7 and 13 to 16,
   * plus the Boolean at tag 9. The Timestamp at tag 8, the other scalars and the three maps are
   * optional. The map parameters for tags 10, 11 and 31 are plain constructor parameters rather
   * than properties, because the stored properties below hold immutable copies of them. An omitted
   * map becomes empty, never null, which is why equals, hashCode and toString treat maps without
   * null checks.
   */
  class Input(
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.REQUIRED
    )
    val installs: Long,
    @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.REQUIRED
    )
    val installs_for_source: Long,
    @field:WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.REQUIRED
    )
    val installs_for_source_country: Long,
    @field:WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.REQUIRED
    )
    val first_impressions: Long,
    @field:WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.REQUIRED
    )
    val first_impressions_for_source: Long,
    @field:WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.REQUIRED
    )
    val first_impressions_for_source_country: Long,
    @field:WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.REQUIRED
    )
    val user_impressions: Long,
    @field:WireField(
      tag = 8,
      adapter = "io.privonor.wave.api.shared.timestamp.v1.Timestamp#ADAPTER"
    )
    val last_impression: Timestamp? = null,
    @field:WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.REQUIRED
    )
    val already_installed: Boolean,
    imp_rank_stats_for_source: Map<String, RankStats> = emptyMap(),
    click_rank_stats_for_source: Map<String, RankStats> = emptyMap(),
    @field:WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    val user_clicks: Long? = null,
    @field:WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.REQUIRED
    )
    val installs_for_source_ppi: Long,
    @field:WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.REQUIRED
    )
    val first_impressions_for_source_ppi: Long,
    @field:WireField(
      tag = 15,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.REQUIRED
    )
    val installs_for_source_country_carrier: Long,
    @field:WireField(
      tag = 16,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.REQUIRED
    )
    val first_impressions_for_source_country_carrier: Long,
    @field:WireField(
      tag = 17,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    val factor_source: String? = null,
    @field:WireField(
      tag = 18,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    val user_session_impressions: Long? = null,
    @field:WireField(
      tag = 19,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    val user_impressions_since_last_postback: Long? = null,
    @field:WireField(
      tag = 20,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    val impressions_with_previous_install_for_campaign_source: Long? = null,
    @field:WireField(
      tag = 21,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    val installs_with_previous_installs_for_campaign_source: Long? = null,
    @field:WireField(
      tag = 22,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    val impressions_without_previous_install_for_campaign_source: Long? = null,
    @field:WireField(
      tag = 23,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    val installs_without_previous_installs_for_campaign_source: Long? = null,
    @field:WireField(
      tag = 24,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    val user_lifetime_impressions: Long? = null,
    @field:WireField(
      tag = 25,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    val user_lifetime_in_days: Long? = null,
    @field:WireField(
      tag = 26,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    val device_cluster: Long? = null,
    @field:WireField(
      tag = 27,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    val device_cluster_prediction: Double? = null,
    @field:WireField(
      tag = 28,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    val impressions_by_cluster_and_source: Long? = null,
    @field:WireField(
      tag = 29,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    val installs_by_cluster_and_source: Long? = null,
    @field:WireField(
      tag = 30,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    val days_since_last_uai: Long? = null,
    uai_stats_for_source: Map<String, RankStats> = mapOf(),
    @field:WireField(
      tag = 32,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    val wave_user_impressions: Long? = null,
    @field:WireField(
      tag = 33,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    val cluster_model_version: String? = null,
    @field:WireField(
      tag = 34,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
    )
    val uai_feature: Float? = null,
    @field:WireField(
      tag = 35,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
    )
    val click_feature: Float? = null,
    @field:WireField(
      tag = 36,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    val open_clicks: Long? = null,
    @field:WireField(
      tag = 37,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    val close_clicks: Long? = null,
    @field:WireField(
      tag = 38,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    val cluster_model_filename: String? = null,
    @field:WireField(
      tag = 39,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    val session_rank: Long? = null,
    @field:WireField(
      tag = 40,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    val session_gap: Long? = null,
    @field:WireField(
      tag = 41,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    val ad_type_duration: Long? = null,
    @field:WireField(
      tag = 42,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    val ipm_class: String? = null,
    unknownFields: ByteString = ByteString.EMPTY
  ) : AndroidMessage<Input, Nothing>(ADAPTER, unknownFields) {
    // The WireField annotation sits on the stored property rather than on the constructor
    // parameter, because the property holds the copy. keyAdapter declares string keys and adapter
    // declares RankStats values.
    @field:WireField(
      tag = 10,
      adapter = "io.privonor.wave.api.bidder.datalake.v1.Factors${'$'}Input${'$'}RankStats#ADAPTER",
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    // immutableCopyOf copies the given map into one that cannot be modified. Later writes to the
    // caller's map, or to the decoder's working map, therefore do not reach this message. The
    // first argument is the field name used in the error message when a null key or value is
    // found.
    val imp_rank_stats_for_source: Map<String, RankStats> =
        immutableCopyOf("imp_rank_stats_for_source", imp_rank_stats_for_source)

    @field:WireField(
      tag = 11,
      adapter = "io.privonor.wave.api.bidder.datalake.v1.Factors${'$'}Input${'$'}RankStats#ADAPTER",
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    // Built the same way for tag 11. Map equality depends on keys and RankStats values only, so
    // two Inputs whose maps hold the same entries in a different order are still equal.
    val click_rank_stats_for_source: Map<String, RankStats> =
        immutableCopyOf("click_rank_stats_for_source", click_rank_stats_for_source)

    @field:WireField(
      tag = 31,
      adapter = "io.privonor.wave.api.bidder.datalake.v1.Factors${'$'}Input${'$'}RankStats#ADAPTER",
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    // The tag 31 parameter defaults to mapOf(), which is empty just like the emptyMap() default of
    // the other two, so all three behave alike when omitted.
    val uai_stats_for_source: Map<String, RankStats> =
        immutableCopyOf("uai_stats_for_source", uai_stats_for_source)

    // HIDDEN keeps this from Kotlin callers, and changes go through copy.
    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN
    )
    // Throws AssertionError whenever reached, like the other newBuilder overrides in this file.
    override fun newBuilder(): Nothing = throw AssertionError()

    // Compares identity, type and unknownFields, then all 42 fields in declaration order, and
    // stops at the first difference. Maps compare entry by entry regardless of order. The nested
    // Timestamp compares through its own equals.
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is Input) return false
      if (unknownFields != other.unknownFields) return false
      if (installs != other.installs) return false
      if (installs_for_source != other.installs_for_source) return false
      if (installs_for_source_country != other.installs_for_source_country) return false
      if (first_impressions != other.first_impressions) return false
      if (first_impressions_for_source != other.first_impressions_for_source) return false
      if (first_impressions_for_source_country != other.first_impressions_for_source_country)
          return false
      if (user_impressions != other.user_impressions) return false
      if (last_impression != other.last_impression) return false
      if (already_installed != other.already_installed) return false
      if (imp_rank_stats_for_source != other.imp_rank_stats_for_source) return false
      if (click_rank_stats_for_source != other.click_rank_stats_for_source) return false
      if (user_clicks != other.user_clicks) return false
      if (installs_for_source_ppi != other.installs_for_source_ppi) return false
      if (first_impressions_for_source_ppi != other.first_impressions_for_source_ppi) return false
      if (installs_for_source_country_carrier != other.installs_for_source_country_carrier)
          return false
      if (first_impressions_for_source_country_carrier !=
          other.first_impressions_for_source_country_carrier) return false
      if (factor_source != other.factor_source) return false
      if (user_session_impressions != other.user_session_impressions) return false
      if (user_impressions_since_last_postback != other.user_impressions_since_last_postback)
          return false
      if (impressions_with_previous_install_for_campaign_source !=
          other.impressions_with_previous_install_for_campaign_source) return false
      if (installs_with_previous_installs_for_campaign_source !=
          other.installs_with_previous_installs_for_campaign_source) return false
      if (impressions_without_previous_install_for_campaign_source !=
          other.impressions_without_previous_install_for_campaign_source) return false
      if (installs_without_previous_installs_for_campaign_source !=
          other.installs_without_previous_installs_for_campaign_source) return false
      if (user_lifetime_impressions != other.user_lifetime_impressions) return false
      if (user_lifetime_in_days != other.user_lifetime_in_days) return false
      if (device_cluster != other.device_cluster) return false
      if (device_cluster_prediction != other.device_cluster_prediction) return false
      if (impressions_by_cluster_and_source != other.impressions_by_cluster_and_source) return false
      if (installs_by_cluster_and_source != other.installs_by_cluster_and_source) return false
      if (days_since_last_uai != other.days_since_last_uai) return false
      if (uai_stats_for_source != other.uai_stats_for_source) return false
      if (wave_user_impressions != other.wave_user_impressions) return false
      if (cluster_model_version != other.cluster_model_version) return false
      if (uai_feature != other.uai_feature) return false
      if (click_feature != other.click_feature) return false
      if (open_clicks != other.open_clicks) return false
      if (close_clicks != other.close_clicks) return false
      if (cluster_model_filename != other.cluster_model_filename) return false
      if (session_rank != other.session_rank) return false
      if (session_gap != other.session_gap) return false
      if (ad_type_duration != other.ad_type_duration) return false
      if (ipm_class != other.ipm_class) return false
      return true
    }

    // Uses the same cache-then-fold scheme as Factors.hashCode over all 42 fields in declaration
    // order. Any field folded in here must also be compared in equals, or two equal messages could
    // end up with different hashes.
    override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + installs.hashCode()
        result = result * 37 + installs_for_source.hashCode()
        result = result * 37 + installs_for_source_country.hashCode()
        result = result * 37 + first_impressions.hashCode()
        result = result * 37 + first_impressions_for_source.hashCode()
        result = result * 37 + first_impressions_for_source_country.hashCode()
        result = result * 37 + user_impressions.hashCode()
        // A null last_impression adds 0, the same amount as a Timestamp whose own hash is 0;
        // equals still tells the two apart.
        result = result * 37 + (last_impression?.hashCode() ?: 0)
        result = result * 37 + already_installed.hashCode()
        // A map hash is the sum of its entry hashes, so the iteration order of
        // imp_rank_stats_for_source does not change the result.
        result = result * 37 + imp_rank_stats_for_source.hashCode()
        result = result * 37 + click_rank_stats_for_source.hashCode()
        result = result * 37 + (user_clicks?.hashCode() ?: 0)
        result = result * 37 + installs_for_source_ppi.hashCode()
        result = result * 37 + first_impressions_for_source_ppi.hashCode()
        result = result * 37 + installs_for_source_country_carrier.hashCode()
        result = result * 37 + first_impressions_for_source_country_carrier.hashCode()
        result = result * 37 + (factor_source?.hashCode() ?: 0)
        result = result * 37 + (user_session_impressions?.hashCode() ?: 0)
        result = result * 37 + (user_impressions_since_last_postback?.hashCode() ?: 0)
        result = result * 37 +
            (impressions_with_previous_install_for_campaign_source?.hashCode() ?: 0)
        result = result * 37 +
            (installs_with_previous_installs_for_campaign_source?.hashCode() ?: 0)
        result = result * 37 +
            (impressions_without_previous_install_for_campaign_source?.hashCode() ?: 0)
        result = result * 37 +
            (installs_without_previous_installs_for_campaign_source?.hashCode() ?: 0)
        result = result * 37 + (user_lifetime_impressions?.hashCode() ?: 0)
        result = result * 37 + (user_lifetime_in_days?.hashCode() ?: 0)
        result = result * 37 + (device_cluster?.hashCode() ?: 0)
        result = result * 37 + (device_cluster_prediction?.hashCode() ?: 0)
        result = result * 37 + (impressions_by_cluster_and_source?.hashCode() ?: 0)
        result = result * 37 + (installs_by_cluster_and_source?.hashCode() ?: 0)
        result = result * 37 + (days_since_last_uai?.hashCode() ?: 0)
        result = result * 37 + uai_stats_for_source.hashCode()
        result = result * 37 + (wave_user_impressions?.hashCode() ?: 0)
        result = result * 37 + (cluster_model_version?.hashCode() ?: 0)
        result = result * 37 + (uai_feature?.hashCode() ?: 0)
        result = result * 37 + (click_feature?.hashCode() ?: 0)
        result = result * 37 + (open_clicks?.hashCode() ?: 0)
        result = result * 37 + (close_clicks?.hashCode() ?: 0)
        result = result * 37 + (cluster_model_filename?.hashCode() ?: 0)
        result = result * 37 + (session_rank?.hashCode() ?: 0)
        result = result * 37 + (session_gap?.hashCode() ?: 0)
        result = result * 37 + (ad_type_duration?.hashCode() ?: 0)
        result = result * 37 + (ipm_class?.hashCode() ?: 0)
        hashCode = result
      }
      return result
    }

    // Always lists the twelve required fields. Optional scalars appear only when non-null, and
    // maps only when non-empty, so an Input decoded without any tag 10 record prints no
    // imp_rank_stats_for_source part. String fields go through sanitize, while Timestamp and
    // RankStats print through their own toString.
    override fun toString(): String {
      val result = mutableListOf<String>()
      result += """installs=$installs"""
      result += """installs_for_source=$installs_for_source"""
      result += """installs_for_source_country=$installs_for_source_country"""
      result += """first_impressions=$first_impressions"""
      result += """first_impressions_for_source=$first_impressions_for_source"""
      result += """first_impressions_for_source_country=$first_impressions_for_source_country"""
      result += """user_impressions=$user_impressions"""
      if (last_impression != null) result += """last_impression=$last_impression"""
      result += """already_installed=$already_installed"""
      // An empty map is skipped. That matches the encoding, where an empty map writes no bytes and
      // so cannot be told apart from an omitted one.
      if (imp_rank_stats_for_source.isNotEmpty())
          result += """imp_rank_stats_for_source=$imp_rank_stats_for_source"""
      if (click_rank_stats_for_source.isNotEmpty())
          result += """click_rank_stats_for_source=$click_rank_stats_for_source"""
      if (user_clicks != null) result += """user_clicks=$user_clicks"""
      result += """installs_for_source_ppi=$installs_for_source_ppi"""
      result += """first_impressions_for_source_ppi=$first_impressions_for_source_ppi"""
      result += """installs_for_source_country_carrier=$installs_for_source_country_carrier"""
      result +=
          """first_impressions_for_source_country_carrier=$first_impressions_for_source_country_carrier"""
      // factor_source and the other string fields pass through sanitize, so commas or braces
      // inside them are escaped.
      if (factor_source != null) result += """factor_source=${sanitize(factor_source)}"""
      if (user_session_impressions != null) result +=
          """user_session_impressions=$user_session_impressions"""
      if (user_impressions_since_last_postback != null) result +=
          """user_impressions_since_last_postback=$user_impressions_since_last_postback"""
      if (impressions_with_previous_install_for_campaign_source != null) result +=
          """impressions_with_previous_install_for_campaign_source=$impressions_with_previous_install_for_campaign_source"""
      if (installs_with_previous_installs_for_campaign_source != null) result +=
          """installs_with_previous_installs_for_campaign_source=$installs_with_previous_installs_for_campaign_source"""
      if (impressions_without_previous_install_for_campaign_source != null) result +=
          """impressions_without_previous_install_for_campaign_source=$impressions_without_previous_install_for_campaign_source"""
      if (installs_without_previous_installs_for_campaign_source != null) result +=
          """installs_without_previous_installs_for_campaign_source=$installs_without_previous_installs_for_campaign_source"""
      if (user_lifetime_impressions != null) result +=
          """user_lifetime_impressions=$user_lifetime_impressions"""
      if (user_lifetime_in_days != null) result += """user_lifetime_in_days=$user_lifetime_in_days"""
      if (device_cluster != null) result += """device_cluster=$device_cluster"""
      if (device_cluster_prediction != null) result +=
          """device_cluster_prediction=$device_cluster_prediction"""
      if (impressions_by_cluster_and_source != null) result +=
          """impressions_by_cluster_and_source=$impressions_by_cluster_and_source"""
      if (installs_by_cluster_and_source != null) result +=
          """installs_by_cluster_and_source=$installs_by_cluster_and_source"""
      if (days_since_last_uai != null) result += """days_since_last_uai=$days_since_last_uai"""
      if (uai_stats_for_source.isNotEmpty()) result +=
          """uai_stats_for_source=$uai_stats_for_source"""
      if (wave_user_impressions != null) result +=
          """wave_user_impressions=$wave_user_impressions"""
      if (cluster_model_version != null) result +=
          """cluster_model_version=${sanitize(cluster_model_version)}"""
      if (uai_feature != null) result += """uai_feature=$uai_feature"""
      if (click_feature != null) result += """click_feature=$click_feature"""
      if (open_clicks != null) result += """open_clicks=$open_clicks"""
      if (close_clicks != null) result += """close_clicks=$close_clicks"""
      if (cluster_model_filename != null) result +=
          """cluster_model_filename=${sanitize(cluster_model_filename)}"""
      if (session_rank != null) result += """session_rank=$session_rank"""
      if (session_gap != null) result += """session_gap=$session_gap"""
      if (ad_type_duration != null) result += """ad_type_duration=$ad_type_duration"""
      if (ipm_class != null) result += """ipm_class=${sanitize(ipm_class)}"""
      return result.joinToString(prefix = "Input{", separator = ", ", postfix = "}")
    }

    // Every parameter defaults to this instance's value. Map arguments go back through
    // immutableCopyOf in the constructor, so a mutable map passed here is copied too. Required
    // parameters are non-nullable, so a copy always carries every required field and re-encodes
    // without a missing-field failure.
    fun copy(
      installs: Long = this.installs,
      installs_for_source: Long = this.installs_for_source,
      installs_for_source_country: Long = this.installs_for_source_country,
      first_impressions: Long = this.first_impressions,
      first_impressions_for_source: Long = this.first_impressions_for_source,
      first_impressions_for_source_country: Long = this.first_impressions_for_source_country,
      user_impressions: Long = this.user_impressions,
      last_impression: Timestamp? = this.last_impression,
      already_installed: Boolean = this.already_installed,
      imp_rank_stats_for_source: Map<String, RankStats> = this.imp_rank_stats_for_source,
      click_rank_stats_for_source: Map<String, RankStats> = this.click_rank_stats_for_source,
      user_clicks: Long? = this.user_clicks,
      installs_for_source_ppi: Long = this.installs_for_source_ppi,
      first_impressions_for_source_ppi: Long = this.first_impressions_for_source_ppi,
      installs_for_source_country_carrier: Long = this.installs_for_source_country_carrier,
      first_impressions_for_source_country_carrier: Long =
          this.first_impressions_for_source_country_carrier,
      factor_source: String? = this.factor_source,
      user_session_impressions: Long? = this.user_session_impressions,
      user_impressions_since_last_postback: Long? = this.user_impressions_since_last_postback,
      impressions_with_previous_install_for_campaign_source: Long? =
          this.impressions_with_previous_install_for_campaign_source,
      installs_with_previous_installs_for_campaign_source: Long? =
          this.installs_with_previous_installs_for_campaign_source,
      impressions_without_previous_install_for_campaign_source: Long? =
          this.impressions_without_previous_install_for_campaign_source,
      installs_without_previous_installs_for_campaign_source: Long? =
          this.installs_without_previous_installs_for_campaign_source,
      user_lifetime_impressions: Long? = this.user_lifetime_impressions,
      user_lifetime_in_days: Long? = this.user_lifetime_in_days,
      device_cluster: Long? = this.device_cluster,
      device_cluster_prediction: Double? = this.device_cluster_prediction,
      impressions_by_cluster_and_source: Long? = this.impressions_by_cluster_and_source,
      installs_by_cluster_and_source: Long? = this.installs_by_cluster_and_source,
      days_since_last_uai: Long? = this.days_since_last_uai,
      uai_stats_for_source: Map<String, RankStats> = this.uai_stats_for_source,
      wave_user_impressions: Long? = this.wave_user_impressions,
      cluster_model_version: String? = this.cluster_model_version,
      uai_feature: Float? = this.uai_feature,
      click_feature: Float? = this.click_feature,
      open_clicks: Long? = this.open_clicks,
      close_clicks: Long? = this.close_clicks,
      cluster_model_filename: String? = this.cluster_model_filename,
      session_rank: Long? = this.session_rank,
      session_gap: Long? = this.session_gap,
      ad_type_duration: Long? = this.ad_type_duration,
      ipm_class: String? = this.ipm_class,
      unknownFields: ByteString = this.unknownFields
    ): Input = Input(installs, installs_for_source, installs_for_source_country, first_impressions,
        first_impressions_for_source, first_impressions_for_source_country, user_impressions,
        last_impression, already_installed, imp_rank_stats_for_source, click_rank_stats_for_source,
        user_clicks, installs_for_source_ppi, first_impressions_for_source_ppi,
        installs_for_source_country_carrier, first_impressions_for_source_country_carrier,
        factor_source, user_session_impressions, user_impressions_since_last_postback,
        impressions_with_previous_install_for_campaign_source,
        installs_with_previous_installs_for_campaign_source,
        impressions_without_previous_install_for_campaign_source,
        installs_without_previous_installs_for_campaign_source, user_lifetime_impressions,
        user_lifetime_in_days, device_cluster, device_cluster_prediction,
        impressions_by_cluster_and_source, installs_by_cluster_and_source, days_since_last_uai,
        uai_stats_for_source, wave_user_impressions, cluster_model_version, uai_feature,
        click_feature, open_clicks, close_clicks, cluster_model_filename, session_rank, session_gap,
        ad_type_duration, ipm_class, unknownFields)

    // Three required Long values, rank, impressions and installs, at tags 1 to 3. It is the value
    // type of Input's three string-keyed maps. With no optional fields, every RankStats encodes
    // all three values.
    class RankStats(
      @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.REQUIRED
      )
      val rank: Long,
      @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.REQUIRED
      )
      val impressions: Long,
      @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.REQUIRED
      )
      val installs: Long,
      unknownFields: ByteString = ByteString.EMPTY
    ) : AndroidMessage<RankStats, Nothing>(ADAPTER, unknownFields) {
      // HIDDEN keeps newBuilder out of Kotlin code, and changes go through copy.
      @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
      )
      // Throws AssertionError whenever reached.
      override fun newBuilder(): Nothing = throw AssertionError()

      // Compares identity, type, unknownFields, then rank, impressions and installs; all must
      // match.
      override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is RankStats) return false
        if (unknownFields != other.unknownFields) return false
        if (rank != other.rank) return false
        if (impressions != other.impressions) return false
        if (installs != other.installs) return false
        return true
      }

      // Caches the fold as in the outer classes: the unknownFields hash, then rank, impressions
      // and installs, each with the multiplier 37.
      override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
          result = unknownFields.hashCode()
          result = result * 37 + rank.hashCode()
          result = result * 37 + impressions.hashCode()
          result = result * 37 + installs.hashCode()
          hashCode = result
        }
        return result
      }

      // All three fields are required, so each always appears; RankStats(1, 300, 0) prints as
      // RankStats{rank=1, impressions=300, installs=0}.
      override fun toString(): String {
        val result = mutableListOf<String>()
        result += """rank=$rank"""
        result += """impressions=$impressions"""
        result += """installs=$installs"""
        return result.joinToString(prefix = "RankStats{", separator = ", ", postfix = "}")
      }

      // Returns a new RankStats with the given values, keeping unknownFields unless it is
      // overridden.
      fun copy(
        rank: Long = this.rank,
        impressions: Long = this.impressions,
        installs: Long = this.installs,
        unknownFields: ByteString = this.unknownFields
      ): RankStats = RankStats(rank, impressions, installs, unknownFields)

      companion object {
        // LENGTH_DELIMITED because a message is embedded as a length-prefixed record. The type URL
        // string names the message when it is packed into an Any. PROTO_2 selects proto2 rules,
        // under which a non-null value is written even when it is zero. The null identity means no
        // instance is treated as a default to skip.
        @JvmField
        val ADAPTER: ProtoAdapter<RankStats> = object : ProtoAdapter<RankStats>(
          FieldEncoding.LENGTH_DELIMITED, 
          RankStats::class, 
          "type.googleapis.com/bidder.datalake.v1.Factors.Input.RankStats", 
          PROTO_2, 
          null
        ) {
          // Sums the bytes that encode will write: the length of unknownFields plus each tag key
          // and varint. Each key here is one byte, and an INT64 varint takes 1 to 10 bytes, with
          // any negative value taking 10. Example: rank=1, impressions=300, installs=0 gives 2 + 3
          // + 2 = 7 bytes. This total must match encode, because it becomes the length prefix when
          // the message is nested.
          override fun encodedSize(value: RankStats): Int {
            var size = value.unknownFields.size
            size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.rank)
            size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.impressions)
            size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.installs)
            return size
          }

          // Writes the fields in tag order and appends unknownFields last. Unrecognized bytes read
          // earlier are therefore passed through after the known fields, not at their original
          // position.
          override fun encode(writer: ProtoWriter, value: RankStats) {
            ProtoAdapter.INT64.encodeWithTag(writer, 1, value.rank)
            ProtoAdapter.INT64.encodeWithTag(writer, 2, value.impressions)
            ProtoAdapter.INT64.encodeWithTag(writer, 3, value.installs)
            writer.writeBytes(value.unknownFields)
          }

          // All three fields start as null, so a missing tag can be told apart from a zero value.
          // forEachTag walks the tags of this message's bytes and returns the bytes of the unknown
          // tags gathered by readUnknownField. A tag that appears twice overwrites the earlier
          // value, so the last one wins.
          override fun decode(reader: ProtoReader): RankStats {
            var rank: Long? = null
            var impressions: Long? = null
            var installs: Long? = null
            val unknownFields = reader.forEachTag { tag ->
              when (tag) {
                1 -> rank = ProtoAdapter.INT64.decode(reader)
                2 -> impressions = ProtoAdapter.INT64.decode(reader)
                3 -> installs = ProtoAdapter.INT64.decode(reader)
                else -> reader.readUnknownField(tag)
              }
            }
            // Each required value still null after the loop throws the exception built by
            // missingRequiredFields, which names that field. Arguments are checked in written
            // order, so when rank and installs are both absent only rank is reported.
            return RankStats(
              rank = rank ?: throw missingRequiredFields(rank, "rank"),
              impressions = impressions ?: throw missingRequiredFields(impressions, "impressions"),
              installs = installs ?: throw missingRequiredFields(installs, "installs"),
              unknownFields = unknownFields
            )
          }

          // No field is marked for redaction, so the three values stay and only unknownFields is
          // cleared. Input's redact applies this to every map value.
          override fun redact(value: RankStats): RankStats = value.copy(
            unknownFields = ByteString.EMPTY
          )
        }

        // Parcelable.Creator built from ADAPTER. Writing to a Parcel stores the proto bytes, and
        // reading one decodes them, including the missing-field exceptions.
        @JvmField
        val CREATOR: Parcelable.Creator<RankStats> = AndroidMessage.newCreator(ADAPTER)

        // Fixed at 0, so Java serialization of this class does not depend on a computed version
        // id.
        private const val serialVersionUID: Long = 0L
      }
    }

    // Holds the Input adapter, its Parcelable creator and the serialization id.
    companion object {
      /**
       * Uses the same constructor settings as the RankStats adapter, with the type URL for Input.
       * Factors.ADAPTER calls this adapter for tags 1 and 3.
       */
      @JvmField
      val ADAPTER: ProtoAdapter<Input> = object : ProtoAdapter<Input>(
        FieldEncoding.LENGTH_DELIMITED, 
        Input::class, 
        "type.googleapis.com/bidder.datalake.v1.Factors.Input", 
        PROTO_2, 
        null
      ) {
        // Map adapters are created on first use.
        private val imp_rank_stats_for_sourceAdapter: ProtoAdapter<Map<String, RankStats>> by lazy {
          // newMapAdapter encodes each entry as its own length-delimited record under the field's
          // tag, with the string key at field 1 and the RankStats value at field 2, following the
          // protobuf map layout.
          ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, RankStats.ADAPTER)
        }

        private val click_rank_stats_for_sourceAdapter: ProtoAdapter<Map<String, RankStats>> by lazy {
          // A separate adapter for the tag 11 map, of the same type as the tag 10 one.
          ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, RankStats.ADAPTER)
        }

        private val uai_stats_for_sourceAdapter: ProtoAdapter<Map<String, RankStats>> by lazy {
          // A separate adapter for the tag 31 map, again of the same key and value types.
          ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, RankStats.ADAPTER)
        }

        // Adds up unknownFields and every field exactly as encode writes them. A null optional
        // adds 0, because encodedSizeWithTag returns 0 for null, and an empty map also adds 0.
        // Tags 1 to 15 take a one-byte key and tags 16 to 42 a two-byte key, since 16 shifted left
        // by three is 128, past the one-byte varint limit.
        override fun encodedSize(value: Input): Int {
          var size = value.unknownFields.size
          size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.installs)
          size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.installs_for_source)
          size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.installs_for_source_country)
          size += ProtoAdapter.INT64.encodedSizeWithTag(4, value.first_impressions)
          size += ProtoAdapter.INT64.encodedSizeWithTag(5, value.first_impressions_for_source)
          size +=
              ProtoAdapter.INT64.encodedSizeWithTag(6, value.first_impressions_for_source_country)
          size += ProtoAdapter.INT64.encodedSizeWithTag(7, value.user_impressions)
          // Counts the nested Timestamp's body plus its tag key and length prefix, or 0 when
          // last_impression is null.
          size += Timestamp.ADAPTER.encodedSizeWithTag(8, value.last_impression)
          size += ProtoAdapter.BOOL.encodedSizeWithTag(9, value.already_installed)
          // The map size counts every entry record with its tag and length. One entry with key "a"
          // and value RankStats(1, 300, 0): the key part is 1 + 1 + 1 = 3 bytes, the value part is
          // 1 + 1 + 7 = 9, so the entry body is 12. Adding the tag 10 key byte and a one-byte
          // length gives 14 bytes.
          size += imp_rank_stats_for_sourceAdapter.encodedSizeWithTag(10,
              value.imp_rank_stats_for_source)
          size += click_rank_stats_for_sourceAdapter.encodedSizeWithTag(11,
              value.click_rank_stats_for_source)
          size += ProtoAdapter.INT64.encodedSizeWithTag(12, value.user_clicks)
          size += ProtoAdapter.INT64.encodedSizeWithTag(13, value.installs_for_source_ppi)
          size += ProtoAdapter.INT64.encodedSizeWithTag(14, value.first_impressions_for_source_ppi)
          size += ProtoAdapter.INT64.encodedSizeWithTag(15,
              value.installs_for_source_country_carrier)
          // Tag 16 is the first field needing a two-byte key, so a value of 0 costs 3 bytes here
          // against 2 at tag 15.
          size +=
              ProtoAdapter.INT64.encodedSizeWithTag(16,
              value.first_impressions_for_source_country_carrier)
          size += ProtoAdapter.STRING.encodedSizeWithTag(17, value.factor_source)
          size += ProtoAdapter.INT64.encodedSizeWithTag(18, value.user_session_impressions)
          size +=
              ProtoAdapter.INT64.encodedSizeWithTag(19, value.user_impressions_since_last_postback)
          size +=
              ProtoAdapter.INT64.encodedSizeWithTag(20,
              value.impressions_with_previous_install_for_campaign_source)
          size +=
              ProtoAdapter.INT64.encodedSizeWithTag(21,
              value.installs_with_previous_installs_for_campaign_source)
          size +=
              ProtoAdapter.INT64.encodedSizeWithTag(22,
              value.impressions_without_previous_install_for_campaign_source)
          size +=
              ProtoAdapter.INT64.encodedSizeWithTag(23,
              value.installs_without_previous_installs_for_campaign_source)
          size += ProtoAdapter.INT64.encodedSizeWithTag(24, value.user_lifetime_impressions)
          size += ProtoAdapter.INT64.encodedSizeWithTag(25, value.user_lifetime_in_days)
          size += ProtoAdapter.INT64.encodedSizeWithTag(26, value.device_cluster)
          // A DOUBLE always costs 8 bytes plus a two-byte key at tag 27, 10 bytes in total
          // whatever the value. The FLOAT fields at 34 and 35 cost 4 plus 2.
          size += ProtoAdapter.DOUBLE.encodedSizeWithTag(27, value.device_cluster_prediction)
          size += ProtoAdapter.INT64.encodedSizeWithTag(28, value.impressions_by_cluster_and_source)
          size += ProtoAdapter.INT64.encodedSizeWithTag(29, value.installs_by_cluster_and_source)
          size += ProtoAdapter.INT64.encodedSizeWithTag(30, value.days_since_last_uai)
          size += uai_stats_for_sourceAdapter.encodedSizeWithTag(31, value.uai_stats_for_source)
          size += ProtoAdapter.INT64.encodedSizeWithTag(32, value.wave_user_impressions)
          size += ProtoAdapter.STRING.encodedSizeWithTag(33, value.cluster_model_version)
          size += ProtoAdapter.FLOAT.encodedSizeWithTag(34, value.uai_feature)
          size += ProtoAdapter.FLOAT.encodedSizeWithTag(35, value.click_feature)
          size += ProtoAdapter.INT64.encodedSizeWithTag(36, value.open_clicks)
          size += ProtoAdapter.INT64.encodedSizeWithTag(37, value.close_clicks)
          size += ProtoAdapter.STRING.encodedSizeWithTag(38, value.cluster_model_filename)
          size += ProtoAdapter.INT64.encodedSizeWithTag(39, value.session_rank)
          size += ProtoAdapter.INT64.encodedSizeWithTag(40, value.session_gap)
          size += ProtoAdapter.INT64.encodedSizeWithTag(41, value.ad_type_duration)
          size += ProtoAdapter.STRING.encodedSizeWithTag(42, value.ipm_class)
          return size
        }

        // Writes the fields in ascending tag order, skipping nulls, then unknownFields.
        // encodedSize must cover exactly the same fields, because an enclosing writer uses that
        // total as this message's length prefix. A field added here but not there would misalign
        // the enclosing Factors bytes.
        override fun encode(writer: ProtoWriter, value: Input) {
          ProtoAdapter.INT64.encodeWithTag(writer, 1, value.installs)
          ProtoAdapter.INT64.encodeWithTag(writer, 2, value.installs_for_source)
          ProtoAdapter.INT64.encodeWithTag(writer, 3, value.installs_for_source_country)
          ProtoAdapter.INT64.encodeWithTag(writer, 4, value.first_impressions)
          ProtoAdapter.INT64.encodeWithTag(writer, 5, value.first_impressions_for_source)
          ProtoAdapter.INT64.encodeWithTag(writer, 6, value.first_impressions_for_source_country)
          ProtoAdapter.INT64.encodeWithTag(writer, 7, value.user_impressions)
          Timestamp.ADAPTER.encodeWithTag(writer, 8, value.last_impression)
          ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.already_installed)
          // Each entry goes out as a separate tag 10 record, in the map's iteration order; an
          // empty map writes nothing.
          imp_rank_stats_for_sourceAdapter.encodeWithTag(writer, 10,
              value.imp_rank_stats_for_source)
          click_rank_stats_for_sourceAdapter.encodeWithTag(writer, 11,
              value.click_rank_stats_for_source)
          ProtoAdapter.INT64.encodeWithTag(writer, 12, value.user_clicks)
          ProtoAdapter.INT64.encodeWithTag(writer, 13, value.installs_for_source_ppi)
          ProtoAdapter.INT64.encodeWithTag(writer, 14, value.first_impressions_for_source_ppi)
          ProtoAdapter.INT64.encodeWithTag(writer, 15, value.installs_for_source_country_carrier)
          ProtoAdapter.INT64.encodeWithTag(writer, 16,
              value.first_impressions_for_source_country_carrier)
          ProtoAdapter.STRING.encodeWithTag(writer, 17, value.factor_source)
          ProtoAdapter.INT64.encodeWithTag(writer, 18, value.user_session_impressions)
          ProtoAdapter.INT64.encodeWithTag(writer, 19,
              value.user_impressions_since_last_postback)
          ProtoAdapter.INT64.encodeWithTag(writer, 20,
              value.impressions_with_previous_install_for_campaign_source)
          ProtoAdapter.INT64.encodeWithTag(writer, 21,
              value.installs_with_previous_installs_for_campaign_source)
          ProtoAdapter.INT64.encodeWithTag(writer, 22,
              value.impressions_without_previous_install_for_campaign_source)
          ProtoAdapter.INT64.encodeWithTag(writer, 23,
              value.installs_without_previous_installs_for_campaign_source)
          ProtoAdapter.INT64.encodeWithTag(writer, 24, value.user_lifetime_impressions)
          ProtoAdapter.INT64.encodeWithTag(writer, 25, value.user_lifetime_in_days)
          ProtoAdapter.INT64.encodeWithTag(writer, 26, value.device_cluster)
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 27, value.device_cluster_prediction)
          ProtoAdapter.INT64.encodeWithTag(writer, 28, value.impressions_by_cluster_and_source)
          ProtoAdapter.INT64.encodeWithTag(writer, 29, value.installs_by_cluster_and_source)
          ProtoAdapter.INT64.encodeWithTag(writer, 30, value.days_since_last_uai)
          uai_stats_for_sourceAdapter.encodeWithTag(writer, 31, value.uai_stats_for_source)
          ProtoAdapter.INT64.encodeWithTag(writer, 32, value.wave_user_impressions)
          ProtoAdapter.STRING.encodeWithTag(writer, 33, value.cluster_model_version)
          ProtoAdapter.FLOAT.encodeWithTag(writer, 34, value.uai_feature)
          ProtoAdapter.FLOAT.encodeWithTag(writer, 35, value.click_feature)
          ProtoAdapter.INT64.encodeWithTag(writer, 36, value.open_clicks)
          ProtoAdapter.INT64.encodeWithTag(writer, 37, value.close_clicks)
          ProtoAdapter.STRING.encodeWithTag(writer, 38, value.cluster_model_filename)
          ProtoAdapter.INT64.encodeWithTag(writer, 39, value.session_rank)
          ProtoAdapter.INT64.encodeWithTag(writer, 40, value.session_gap)
          ProtoAdapter.INT64.encodeWithTag(writer, 41, value.ad_type_duration)
          ProtoAdapter.STRING.encodeWithTag(writer, 42, value.ipm_class)
          // Unknown bytes come last, so an Input decoded with an extra tag 50 re-encodes with that
          // tag after tag 42.
          writer.writeBytes(value.unknownFields)
        }

        // Scalars start as null, and the three maps start as empty mutable maps that the loop
        // fills. After the loop, required values are unwrapped or a missing-field exception is
        // thrown. Optional values pass through as null when their tag never appeared.
        override fun decode(reader: ProtoReader): Input {
          var installs: Long? = null
          var installs_for_source: Long? = null
          var installs_for_source_country: Long? = null
          var first_impressions: Long? = null
          var first_impressions_for_source: Long? = null
          var first_impressions_for_source_country: Long? = null
          var user_impressions: Long? = null
          var last_impression: Timestamp? = null
          // Boolean? is used so that an absent tag 9 can be told apart from a real false.
          var already_installed: Boolean? = null
          // Maps are filled gradually rather than assigned, because each entry arrives as its own
          // tag 10 record, possibly with other tags in between.
          val imp_rank_stats_for_source = mutableMapOf<String, RankStats>()
          val click_rank_stats_for_source = mutableMapOf<String, RankStats>()
          var user_clicks: Long? = null
          var installs_for_source_ppi: Long? = null
          var first_impressions_for_source_ppi: Long? = null
          var installs_for_source_country_carrier: Long? = null
          var first_impressions_for_source_country_carrier: Long? = null
          var factor_source: String? = null
          var user_session_impressions: Long? = null
          var user_impressions_since_last_postback: Long? = null
          var impressions_with_previous_install_for_campaign_source: Long? = null
          var installs_with_previous_installs_for_campaign_source: Long? = null
          var impressions_without_previous_install_for_campaign_source: Long? = null
          var installs_without_previous_installs_for_campaign_source: Long? = null
          var user_lifetime_impressions: Long? = null
          var user_lifetime_in_days: Long? = null
          var device_cluster: Long? = null
          var device_cluster_prediction: Double? = null
          var impressions_by_cluster_and_source: Long? = null
          var installs_by_cluster_and_source: Long? = null
          var days_since_last_uai: Long? = null
          val uai_stats_for_source = mutableMapOf<String, RankStats>()
          var wave_user_impressions: Long? = null
          var cluster_model_version: String? = null
          var uai_feature: Float? = null
          var click_feature: Float? = null
          var open_clicks: Long? = null
          var close_clicks: Long? = null
          var cluster_model_filename: String? = null
          var session_rank: Long? = null
          var session_gap: Long? = null
          var ad_type_duration: Long? = null
          var ipm_class: String? = null
          // The lambda returns nothing useful; forEachTag itself returns the collected bytes of
          // every tag that reached the else branch.
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> installs = ProtoAdapter.INT64.decode(reader)
              2 -> installs_for_source = ProtoAdapter.INT64.decode(reader)
              3 -> installs_for_source_country = ProtoAdapter.INT64.decode(reader)
              4 -> first_impressions = ProtoAdapter.INT64.decode(reader)
              5 -> first_impressions_for_source = ProtoAdapter.INT64.decode(reader)
              6 -> first_impressions_for_source_country = ProtoAdapter.INT64.decode(reader)
              7 -> user_impressions = ProtoAdapter.INT64.decode(reader)
              // Timestamp.ADAPTER reads only the length-delimited bytes of tag 8. A second tag 8
              // replaces the first Timestamp whole.
              8 -> last_impression = Timestamp.ADAPTER.decode(reader)
              9 -> already_installed = ProtoAdapter.BOOL.decode(reader)
              // putAll merges each decoded entry into the working map, so a key seen twice keeps
              // the later RankStats.
              10 -> imp_rank_stats_for_source.putAll(imp_rank_stats_for_sourceAdapter.decode(reader))
              11 -> click_rank_stats_for_source.putAll(click_rank_stats_for_sourceAdapter.decode(reader))
              12 -> user_clicks = ProtoAdapter.INT64.decode(reader)
              13 -> installs_for_source_ppi = ProtoAdapter.INT64.decode(reader)
              14 -> first_impressions_for_source_ppi = ProtoAdapter.INT64.decode(reader)
              15 -> installs_for_source_country_carrier = ProtoAdapter.INT64.decode(reader)
              16 -> first_impressions_for_source_country_carrier =
                  ProtoAdapter.INT64.decode(reader)
              17 -> factor_source = ProtoAdapter.STRING.decode(reader)
              18 -> user_session_impressions = ProtoAdapter.INT64.decode(reader)
              19 -> user_impressions_since_last_postback = ProtoAdapter.INT64.decode(reader)
              20 -> impressions_with_previous_install_for_campaign_source =
                  ProtoAdapter.INT64.decode(reader)
              21 -> installs_with_previous_installs_for_campaign_source =
                  ProtoAdapter.INT64.decode(reader)
              22 -> impressions_without_previous_install_for_campaign_source =
                  ProtoAdapter.INT64.decode(reader)
              23 -> installs_without_previous_installs_for_campaign_source =
                  ProtoAdapter.INT64.decode(reader)
              24 -> user_lifetime_impressions = ProtoAdapter.INT64.decode(reader)
              25 -> user_lifetime_in_days = ProtoAdapter.INT64.decode(reader)
              26 -> device_cluster = ProtoAdapter.INT64.decode(reader)
              // Tag 27 is a fixed 8-byte double, while 34 and 35 are 4-byte floats. Decoding a tag
              // with the wrong width would shift every later tag, so the adapter chosen for each
              // tag must match its declaration.
              27 -> device_cluster_prediction = ProtoAdapter.DOUBLE.decode(reader)
              28 -> impressions_by_cluster_and_source = ProtoAdapter.INT64.decode(reader)
              29 -> installs_by_cluster_and_source = ProtoAdapter.INT64.decode(reader)
              30 -> days_since_last_uai = ProtoAdapter.INT64.decode(reader)
              31 -> uai_stats_for_source.putAll(uai_stats_for_sourceAdapter.decode(reader))
              32 -> wave_user_impressions = ProtoAdapter.INT64.decode(reader)
              33 -> cluster_model_version = ProtoAdapter.STRING.decode(reader)
              34 -> uai_feature = ProtoAdapter.FLOAT.decode(reader)
              35 -> click_feature = ProtoAdapter.FLOAT.decode(reader)
              36 -> open_clicks = ProtoAdapter.INT64.decode(reader)
              37 -> close_clicks = ProtoAdapter.INT64.decode(reader)
              38 -> cluster_model_filename = ProtoAdapter.STRING.decode(reader)
              39 -> session_rank = ProtoAdapter.INT64.decode(reader)
              40 -> session_gap = ProtoAdapter.INT64.decode(reader)
              41 -> ad_type_duration = ProtoAdapter.INT64.decode(reader)
              42 -> ipm_class = ProtoAdapter.STRING.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          // Named arguments are evaluated in written order, so the first missing required field in
          // this list is the one reported. When installs and already_installed are both absent,
          // the exception names installs only. The working maps are handed to the constructor,
          // which copies them.
          return Input(
            installs = installs ?: throw missingRequiredFields(installs, "installs"),
            installs_for_source = installs_for_source ?: throw
                missingRequiredFields(installs_for_source, "installs_for_source"),
            installs_for_source_country = installs_for_source_country ?: throw
                missingRequiredFields(installs_for_source_country, "installs_for_source_country"),
            first_impressions = first_impressions ?: throw
                missingRequiredFields(first_impressions, "first_impressions"),
            first_impressions_for_source = first_impressions_for_source ?: throw
                missingRequiredFields(first_impressions_for_source, "first_impressions_for_source"),
            first_impressions_for_source_country = first_impressions_for_source_country ?: throw
                missingRequiredFields(first_impressions_for_source_country,
                "first_impressions_for_source_country"),
            user_impressions = user_impressions ?: throw
                missingRequiredFields(user_impressions, "user_impressions"),
            last_impression = last_impression,
            already_installed = already_installed ?: throw
                missingRequiredFields(already_installed, "already_installed"),
            imp_rank_stats_for_source = imp_rank_stats_for_source,
            click_rank_stats_for_source = click_rank_stats_for_source,
            user_clicks = user_clicks,
            installs_for_source_ppi = installs_for_source_ppi ?: throw
                missingRequiredFields(installs_for_source_ppi, "installs_for_source_ppi"),
            first_impressions_for_source_ppi = first_impressions_for_source_ppi ?: throw
                missingRequiredFields(first_impressions_for_source_ppi,
                "first_impressions_for_source_ppi"),
            installs_for_source_country_carrier = installs_for_source_country_carrier ?: throw
                missingRequiredFields(installs_for_source_country_carrier,
                "installs_for_source_country_carrier"),
            first_impressions_for_source_country_carrier =
                first_impressions_for_source_country_carrier ?: throw
                    missingRequiredFields(first_impressions_for_source_country_carrier,
                    "first_impressions_for_source_country_carrier"),
            factor_source = factor_source,
            user_session_impressions = user_session_impressions,
            user_impressions_since_last_postback = user_impressions_since_last_postback,
            impressions_with_previous_install_for_campaign_source =
                impressions_with_previous_install_for_campaign_source,
            installs_with_previous_installs_for_campaign_source =
                installs_with_previous_installs_for_campaign_source,
            impressions_without_previous_install_for_campaign_source =
                impressions_without_previous_install_for_campaign_source,
            installs_without_previous_installs_for_campaign_source =
                installs_without_previous_installs_for_campaign_source,
            user_lifetime_impressions = user_lifetime_impressions,
            user_lifetime_in_days = user_lifetime_in_days,
            device_cluster = device_cluster,
            device_cluster_prediction = device_cluster_prediction,
            impressions_by_cluster_and_source = impressions_by_cluster_and_source,
            installs_by_cluster_and_source = installs_by_cluster_and_source,
            days_since_last_uai = days_since_last_uai,
            uai_stats_for_source = uai_stats_for_source,
            wave_user_impressions = wave_user_impressions,
            cluster_model_version = cluster_model_version,
            uai_feature = uai_feature,
            click_feature = click_feature,
            open_clicks = open_clicks,
            close_clicks = close_clicks,
            cluster_model_filename = cluster_model_filename,
            session_rank = session_rank,
            session_gap = session_gap,
            ad_type_duration = ad_type_duration,
            ipm_class = ipm_class,
            unknownFields = unknownFields
          )
        }

        // Keeps every scalar and string. It replaces last_impression with its redacted form when
        // present, applies RankStats.ADAPTER.redact to every map value while keeping the keys, and
        // clears unknownFields.
        override fun redact(value: Input): Input = value.copy(
          last_impression = value.last_impression?.let(Timestamp.ADAPTER::redact),
          imp_rank_stats_for_source = value.imp_rank_stats_for_source.redactElements(RankStats.ADAPTER),
          click_rank_stats_for_source = value.click_rank_stats_for_source.redactElements(RankStats.ADAPTER),
          uai_stats_for_source = value.uai_stats_for_source.redactElements(RankStats.ADAPTER),
          unknownFields = ByteString.EMPTY
        )
      }

      /**
       * Parcelable.Creator that parcels an Input as its proto bytes through ADAPTER.
       */
      @JvmField
      val CREATOR: Parcelable.Creator<Input> = AndroidMessage.newCreator(ADAPTER)

      /**
       * Fixed serialization version, as in the other classes.
       */
      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * Fourteen Double fields at tags 1 to 14. Seven are required: country, already_installed,
   * impression, source, cooldown, ppi and carrier. The other seven default to null. Because the
   * required ones are non-null Double parameters, a Result cannot be constructed without them.
   */
  class Result(
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
      label = WireField.Label.REQUIRED
    )
    val country: Double,
    @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
      label = WireField.Label.REQUIRED
    )
    val already_installed: Double,
    @field:WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
      label = WireField.Label.REQUIRED
    )
    val impression: Double,
    @field:WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
      label = WireField.Label.REQUIRED
    )
    val source: Double,
    @field:WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
      label = WireField.Label.REQUIRED
    )
    val cooldown: Double,
    @field:WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    val click: Double? = null,
    @field:WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
      label = WireField.Label.REQUIRED
    )
    val ppi: Double,
    @field:WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
      label = WireField.Label.REQUIRED
    )
    val carrier: Double,
    @field:WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    val session_imp: Double? = null,
    @field:WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    val zero_gaid: Double? = null,
    @field:WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    val time_of_day: Double? = null,
    @field:WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    val previous_install: Double? = null,
    @field:WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    val device_cluster: Double? = null,
    @field:WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    val uai: Double? = null,
    unknownFields: ByteString = ByteString.EMPTY
  ) : AndroidMessage<Result, Nothing>(ADAPTER, unknownFields) {
    // HIDDEN keeps newBuilder out of Kotlin code, and changes go through copy.
    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN
    )
    // Throws AssertionError whenever reached.
    override fun newBuilder(): Nothing = throw AssertionError()

    // Compares identity, type, unknownFields, then each Double in tag order, and returns false at
    // the first difference.
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is Result) return false
      if (unknownFields != other.unknownFields) return false
      if (country != other.country) return false
      if (already_installed != other.already_installed) return false
      if (impression != other.impression) return false
      if (source != other.source) return false
      if (cooldown != other.cooldown) return false
      if (click != other.click) return false
      if (ppi != other.ppi) return false
      if (carrier != other.carrier) return false
      if (session_imp != other.session_imp) return false
      if (zero_gaid != other.zero_gaid) return false
      if (time_of_day != other.time_of_day) return false
      if (previous_install != other.previous_install) return false
      if (device_cluster != other.device_cluster) return false
      if (uai != other.uai) return false
      return true
    }

    // Same cached fold as the other classes. Double.hashCode XORs the upper and lower 32 bits of
    // the value's bit pattern, so 1.0 hashes to 1072693248 and 0.0 to 0.
    override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + country.hashCode()
        result = result * 37 + already_installed.hashCode()
        result = result * 37 + impression.hashCode()
        result = result * 37 + source.hashCode()
        result = result * 37 + cooldown.hashCode()
        // A null click adds 0, and a click of 0.0 also adds 0, so the two hash alike while equals
        // still separates them.
        result = result * 37 + (click?.hashCode() ?: 0)
        result = result * 37 + ppi.hashCode()
        result = result * 37 + carrier.hashCode()
        result = result * 37 + (session_imp?.hashCode() ?: 0)
        result = result * 37 + (zero_gaid?.hashCode() ?: 0)
        result = result * 37 + (time_of_day?.hashCode() ?: 0)
        result = result * 37 + (previous_install?.hashCode() ?: 0)
        result = result * 37 + (device_cluster?.hashCode() ?: 0)
        result = result * 37 + (uai?.hashCode() ?: 0)
        hashCode = result
      }
      return result
    }

    // Prints the seven required values always and the optional ones only when non-null. Kotlin's
    // Double formatting is used, so 0.5 prints as 0.5 and 2 as 2.0.
    override fun toString(): String {
      val result = mutableListOf<String>()
      result += """country=$country"""
      result += """already_installed=$already_installed"""
      result += """impression=$impression"""
      result += """source=$source"""
      result += """cooldown=$cooldown"""
      if (click != null) result += """click=$click"""
      result += """ppi=$ppi"""
      result += """carrier=$carrier"""
      if (session_imp != null) result += """session_imp=$session_imp"""
      if (zero_gaid != null) result += """zero_gaid=$zero_gaid"""
      if (time_of_day != null) result += """time_of_day=$time_of_day"""
      if (previous_install != null) result += """previous_install=$previous_install"""
      if (device_cluster != null) result += """device_cluster=$device_cluster"""
      if (uai != null) result += """uai=$uai"""
      return result.joinToString(prefix = "Result{", separator = ", ", postfix = "}")
    }

    // Returns a new Result with any given values replaced, keeping unknownFields unless it is
    // overridden.
    fun copy(
      country: Double = this.country,
      already_installed: Double = this.already_installed,
      impression: Double = this.impression,
      source: Double = this.source,
      cooldown: Double = this.cooldown,
      click: Double? = this.click,
      ppi: Double = this.ppi,
      carrier: Double = this.carrier,
      session_imp: Double? = this.session_imp,
      zero_gaid: Double? = this.zero_gaid,
      time_of_day: Double? = this.time_of_day,
      previous_install: Double? = this.previous_install,
      device_cluster: Double? = this.device_cluster,
      uai: Double? = this.uai,
      unknownFields: ByteString = this.unknownFields
    ): Result = Result(country, already_installed, impression, source, cooldown, click, ppi, carrier,
        session_imp, zero_gaid, time_of_day, previous_install, device_cluster, uai, unknownFields)

    // Holds the Result adapter, its Parcelable creator and the serialization id.
    companion object {
      // Same constructor settings as the other adapters, with Result's type URL. Factors.ADAPTER
      // calls it for tags 2 and 4.
      @JvmField
      val ADAPTER: ProtoAdapter<Result> = object : ProtoAdapter<Result>(
        FieldEncoding.LENGTH_DELIMITED, 
        Result::class, 
        "type.googleapis.com/bidder.datalake.v1.Factors.Result", 
        PROTO_2, 
        null
      ) {
        // Each DOUBLE is fixed 64-bit: one key byte, since all tags are below 16, plus 8 bytes, so
        // 9 per present field. A Result with only the seven required fields is 63 bytes plus any
        // unknownFields; with all fourteen it is 126.
        override fun encodedSize(value: Result): Int {
          var size = value.unknownFields.size
          size += ProtoAdapter.DOUBLE.encodedSizeWithTag(1, value.country)
          size += ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.already_installed)
          size += ProtoAdapter.DOUBLE.encodedSizeWithTag(3, value.impression)
          size += ProtoAdapter.DOUBLE.encodedSizeWithTag(4, value.source)
          size += ProtoAdapter.DOUBLE.encodedSizeWithTag(5, value.cooldown)
          size += ProtoAdapter.DOUBLE.encodedSizeWithTag(6, value.click)
          size += ProtoAdapter.DOUBLE.encodedSizeWithTag(7, value.ppi)
          size += ProtoAdapter.DOUBLE.encodedSizeWithTag(8, value.carrier)
          size += ProtoAdapter.DOUBLE.encodedSizeWithTag(9, value.session_imp)
          size += ProtoAdapter.DOUBLE.encodedSizeWithTag(10, value.zero_gaid)
          size += ProtoAdapter.DOUBLE.encodedSizeWithTag(11, value.time_of_day)
          size += ProtoAdapter.DOUBLE.encodedSizeWithTag(12, value.previous_install)
          size += ProtoAdapter.DOUBLE.encodedSizeWithTag(13, value.device_cluster)
          size += ProtoAdapter.DOUBLE.encodedSizeWithTag(14, value.uai)
          return size
        }

        // Writes fields 1 to 14 in tag order with nulls skipped. The seven required ones are never
        // null, so at least 63 bytes are written before unknownFields.
        override fun encode(writer: ProtoWriter, value: Result) {
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 1, value.country)
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.already_installed)
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.impression)
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 4, value.source)
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 5, value.cooldown)
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 6, value.click)
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 7, value.ppi)
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 8, value.carrier)
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 9, value.session_imp)
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 10, value.zero_gaid)
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 11, value.time_of_day)
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 12, value.previous_install)
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 13, value.device_cluster)
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 14, value.uai)
          writer.writeBytes(value.unknownFields)
        }

        // Null marks an absent tag. A Double may legitimately be 0.0, so only null, not zero, can
        // detect a missing required value.
        override fun decode(reader: ProtoReader): Result {
          var country: Double? = null
          var already_installed: Double? = null
          var impression: Double? = null
          var source: Double? = null
          var cooldown: Double? = null
          var click: Double? = null
          var ppi: Double? = null
          var carrier: Double? = null
          var session_imp: Double? = null
          var zero_gaid: Double? = null
          var time_of_day: Double? = null
          var previous_install: Double? = null
          var device_cluster: Double? = null
          var uai: Double? = null
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              // Each DOUBLE read consumes exactly eight little-endian bytes, as the fixed64
              // encoding defines.
              1 -> country = ProtoAdapter.DOUBLE.decode(reader)
              2 -> already_installed = ProtoAdapter.DOUBLE.decode(reader)
              3 -> impression = ProtoAdapter.DOUBLE.decode(reader)
              4 -> source = ProtoAdapter.DOUBLE.decode(reader)
              5 -> cooldown = ProtoAdapter.DOUBLE.decode(reader)
              6 -> click = ProtoAdapter.DOUBLE.decode(reader)
              7 -> ppi = ProtoAdapter.DOUBLE.decode(reader)
              8 -> carrier = ProtoAdapter.DOUBLE.decode(reader)
              9 -> session_imp = ProtoAdapter.DOUBLE.decode(reader)
              10 -> zero_gaid = ProtoAdapter.DOUBLE.decode(reader)
              11 -> time_of_day = ProtoAdapter.DOUBLE.decode(reader)
              12 -> previous_install = ProtoAdapter.DOUBLE.decode(reader)
              13 -> device_cluster = ProtoAdapter.DOUBLE.decode(reader)
              14 -> uai = ProtoAdapter.DOUBLE.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          // Throws for the first missing required field in the order country, already_installed,
          // impression, source, cooldown, ppi, carrier. Optional fields pass through as null.
          return Result(
            country = country ?: throw missingRequiredFields(country, "country"),
            already_installed = already_installed ?: throw
                missingRequiredFields(already_installed, "already_installed"),
            impression = impression ?: throw missingRequiredFields(impression, "impression"),
            source = source ?: throw missingRequiredFields(source, "source"),
            cooldown = cooldown ?: throw missingRequiredFields(cooldown, "cooldown"),
            click = click,
            ppi = ppi ?: throw missingRequiredFields(ppi, "ppi"),
            carrier = carrier ?: throw missingRequiredFields(carrier, "carrier"),
            session_imp = session_imp,
            zero_gaid = zero_gaid,
            time_of_day = time_of_day,
            previous_install = previous_install,
            device_cluster = device_cluster,
            uai = uai,
            unknownFields = unknownFields
          )
        }

        // No field is redacted; only unknownFields is dropped, so all fourteen values survive.
        override fun redact(value: Result): Result = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      // Parcelable.Creator that parcels a Result as its proto bytes through ADAPTER.
      @JvmField
      val CREATOR: Parcelable.Creator<Result> = AndroidMessage.newCreator(ADAPTER)

      // Fixed serialization version, as in the nested classes.
      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * Holds the Factors adapter, its Parcelable creator and the serialization id.
   */
  companion object {
    /**
     * Entry point for reading and writing a whole Factors. It delegates tags 1 and 3 to
     * Input.ADAPTER and tags 2 and 4 to Result.ADAPTER, so a change to a nested format shows up
     * here without any edit.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<Factors> = object : ProtoAdapter<Factors>(
      FieldEncoding.LENGTH_DELIMITED, 
      Factors::class, 
      "type.googleapis.com/bidder.datalake.v1.Factors", 
      PROTO_2, 
      null
    ) {
      // Nested messages are sized by their own adapters, including the tag key and length prefix,
      // and a null optional adds 0. Example: an Input body of 40 bytes counts 1 key byte + 1
      // length byte + 40 = 42, and a 63-byte Result counts 1 + 1 + 63 = 65.
      override fun encodedSize(value: Factors): Int {
        var size = value.unknownFields.size
        size += Input.ADAPTER.encodedSizeWithTag(1, value.input)
        size += Result.ADAPTER.encodedSizeWithTag(2, value.result)
        size += Input.ADAPTER.encodedSizeWithTag(3, value.input_default)
        size += Result.ADAPTER.encodedSizeWithTag(4, value.result_default)
        size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.h_factor_name)
        return size
      }

      // Writes input, result, the two defaults and h_factor_name in that order, followed by
      // unknownFields. input and result are non-null, so they are always written.
      override fun encode(writer: ProtoWriter, value: Factors) {
        Input.ADAPTER.encodeWithTag(writer, 1, value.input)
        Result.ADAPTER.encodeWithTag(writer, 2, value.result)
        Input.ADAPTER.encodeWithTag(writer, 3, value.input_default)
        Result.ADAPTER.encodeWithTag(writer, 4, value.result_default)
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.h_factor_name)
        writer.writeBytes(value.unknownFields)
      }

      // Nested messages at tags 1 to 4 are decoded in full by their own adapters, which throw for
      // their own missing fields before this method checks input and result. A second tag 1 or 3
      // replaces the earlier Input whole.
      override fun decode(reader: ProtoReader): Factors {
        var input: Input? = null
        var result: Result? = null
        var input_default: Input? = null
        var result_default: Result? = null
        var h_factor_name: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> input = Input.ADAPTER.decode(reader)
            2 -> result = Result.ADAPTER.decode(reader)
            3 -> input_default = Input.ADAPTER.decode(reader)
            4 -> result_default = Result.ADAPTER.decode(reader)
            // h_factor_name is read as UTF-8 text from its length-delimited bytes.
            5 -> h_factor_name = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // input and result are checked in that order after the loop, so a message with neither
        // throws naming input. The optional fields pass through as null when absent.
        return Factors(
          input = input ?: throw missingRequiredFields(input, "input"),
          result = result ?: throw missingRequiredFields(result, "result"),
          input_default = input_default,
          result_default = result_default,
          h_factor_name = h_factor_name,
          unknownFields = unknownFields
        )
      }

      // Recurses into input and result, and into the two defaults when present. h_factor_name is
      // kept as it is. unknownFields is cleared at this level, while each nested redact clears its
      // own.
      override fun redact(value: Factors): Factors = value.copy(
        input = Input.ADAPTER.redact(value.input),
        result = Result.ADAPTER.redact(value.result),
        input_default = value.input_default?.let(Input.ADAPTER::redact),
        result_default = value.result_default?.let(Result.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parcelable.Creator that parcels a Factors, nested messages included, as its proto bytes
     * through ADAPTER.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<Factors> = AndroidMessage.newCreator(ADAPTER)

    /**
     * Fixed serialization version, the same as in the nested classes.
     */
    private const val serialVersionUID: Long = 0L
  }
}
