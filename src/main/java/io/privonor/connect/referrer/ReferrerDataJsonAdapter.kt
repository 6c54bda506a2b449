/*
 * Converts ReferrerData to and from a JSON object through Moshi, handing each property to an
 * adapter taken from the Moshi instance. fromJson matches keys by their index in options and
 * records in a bitmask which properties appeared. It then builds the object either directly or
 * through the reflective defaults constructor. toJson writes the same five keys in a fixed order.
 */
package io.privonor.connect.referrer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import io.privonor.connect.AppStore
import io.privonor.utils.Time
import java.lang.reflect.Constructor

class ReferrerDataJsonAdapter(moshi: Moshi) : JsonAdapter<ReferrerData>() {
  /**
   * Index order here is what selectName returns, so cases 0 to 4 must stay aligned with this list.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Availability", "Store", "IBT", "ReferralTime", "Referrer")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "availability")

  private val storeAdapter: JsonAdapter<AppStore?> = moshi.adapter(AppStore::class.java, emptySet(), "store")

  private val timeAdapter: JsonAdapter<Time?> = moshi.adapter(Time::class.java, emptySet(), "installBeginTime")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "referrer")

  override fun toString(): String = "GeneratedJsonAdapter(ReferrerData)"

  /**
   * Looked up by reflection on the first partial object and reused afterwards; concurrent first
   * calls may each look it up and store the same constructor.
   */
  @Volatile
  private var cachedConstructor: Constructor<ReferrerData>? = null

  override fun fromJson(reader: JsonReader): ReferrerData {
    var availability: Boolean? = false
    var store: AppStore? = null
    var installBeginTime: Time? = null
    var referralTime: Time? = null
    var referrer: String? = null
    // Starts with all bits set; each key read clears its bit, 1 for Availability up to 16 for
    // Referrer, so a bit still set marks a property left to its default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
            // read generic value
            availability = this.booleanAdapter.fromJson(reader)
            // validate non-nullable availability cannot be null
            if (availability == null) {
                // An explicit JSON null is rejected for Availability, whereas null for the other
                // keys is accepted and stored.
                throw Util.unexpectedNull("availability", "Availability", reader)
            }
            // unset mask for availability
            mask = mask and 1.inv()
        }
        1 -> {
            // read generic value
            store = this.storeAdapter.fromJson(reader)
            // unset mask for store
            mask = mask and 2.inv()
        }
        2 -> {
            // read generic value
            installBeginTime = this.timeAdapter.fromJson(reader)
            // unset mask for installBeginTime
            mask = mask and 4.inv()
        }
        3 -> {
            // read generic value
            referralTime = this.timeAdapter.fromJson(reader)
            // unset mask for referralTime
            mask = mask and 8.inv()
        }
        4 -> {
            // read generic value
            referrer = this.stringAdapter.fromJson(reader)
            // unset mask for referrer
            mask = mask and 16.inv()
        }
        -1 -> {
          // unknown name, skip
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All five keys seen means -1 with bits 0 to 4 cleared, which is -32.
    if (mask == -32) {
      return ReferrerData(
        availability = availability!!,
        store = store,
        installBeginTime = installBeginTime,
        referralTime = referralTime,
        referrer = referrer
      )
    }
    // defaults constructor (fields..., mask, marker) fills in the values that were absent
    val constructor = this.cachedConstructor ?: ReferrerData::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, AppStore::class.java, Time::class.java, Time::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { cachedConstructor = it }
    // For example, if only Availability and Referrer were read, mask is -18, so the constructor
    // substitutes the null defaults for store and both times; the trailing null fills the marker
    // parameter.
    return constructor.newInstance(availability, store, installBeginTime, referralTime, referrer, mask, null)
  }

  override fun toJson(writer: JsonWriter, value: ReferrerData?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Keys match the names in options, so fromJson can read this output back.
    writer.beginObject()
    writer.name("Availability")
    this.booleanAdapter.toJson(writer, value.availability)
    writer.name("Store")
    this.storeAdapter.toJson(writer, value.store)
    writer.name("IBT")
    this.timeAdapter.toJson(writer, value.installBeginTime)
    writer.name("ReferralTime")
    this.timeAdapter.toJson(writer, value.referralTime)
    writer.name("Referrer")
    this.stringAdapter.toJson(writer, value.referrer)
    writer.endObject()
  }
}
