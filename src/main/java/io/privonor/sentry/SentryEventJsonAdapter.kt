/*
 * Converts SentryEvent objects to and from JSON objects keyed by snake_case names, handing each
 * property's value to a Moshi adapter resolved once in the constructor. Reading gathers every
 * known property into locals, rejects JSON null for eventId, timestamp, platform and sdk, and
 * skips unknown names. A bit mask records whether transaction and sdk appeared, which picks
 * between calling the constructor directly and reflectively calling the defaults constructor
 * cached in constructorRef. Writing emits all twenty names in one fixed order.
 */
package io.privonor.sentry

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

internal class SentryEventJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SentryEvent>() {
  /**
   * Index order here must match the when branches in fromJson, because selectName returns the
   * position of the matched name; inserting or reordering a name shifts every branch after it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "event_id", "timestamp", "debug_meta", "platform", "level", "logger", "transaction", "server_name",
      "release", "dist", "tags", "environment", "modules", "extra", "fingerprint", "sdk", "exception",
      "message", "user", "contexts")

  /**
   * Used for both eventId and platform, the two non-null string properties; fromJson rejects a
   * null result from it for either one.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "eventId")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "timestamp")

  private val nullableSentryDebugAdapter: JsonAdapter<SentryDebug?> = moshi.adapter(SentryDebug::class.java,
      emptySet(),
      "debugMeta")

  /**
   * Shared by all seven nullable string properties, level through environment.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "level")

  /**
   * Resolves the same Map<String, String> type as the modules adapter below, so tags and modules
   * read and write through separate but equivalent instances.
   */
  private val nullableMapOfStringNullableStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
      emptySet(),
      "tags")

  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
      emptySet(),
      "modules")

  private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(), "extra")

  private val nullableCollectionOfStringAdapter: JsonAdapter<Collection<String>?> =
      moshi.adapter(Types.newParameterizedType(Collection::class.java, String::class.java), emptySet(), "fingerprint")

  /**
   * Typed as non-null, so fromJson treats a JSON null for sdk as an error instead of storing it.
   */
  private val sentrySdkAdapter: JsonAdapter<SentrySdk> = moshi.adapter(SentrySdk::class.java, emptySet(), "sdk")

  private val nullableSentryExAdapter: JsonAdapter<SentryEx?> = moshi.adapter(SentryEx::class.java,
      emptySet(),
      "exception")

  private val nullableSentryMessageAdapter: JsonAdapter<SentryMessage?> =
      moshi.adapter(SentryMessage::class.java, emptySet(), "message")

  private val nullableSentryUserAdapter: JsonAdapter<SentryUser?> = moshi.adapter(SentryUser::class.java,
      emptySet(),
      "user")

  private val nullableSentryContextsAdapter: JsonAdapter<SentryContexts?> =
      moshi.adapter(SentryContexts::class.java, emptySet(), "contexts")

  @Volatile
  private var constructorRef: Constructor<SentryEvent>? = null

  /**
   * Capacity 33 is the exact length of the resulting text, GeneratedJsonAdapter(SentryEvent).
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter").append('(').append("SentryEvent").append(')')
    }

  /**
   * Every local starts as null, so after the loop a null means the name was absent or carried JSON
   * null; for the four required properties an explicit null has already thrown, so null there
   * means absent. A repeated name overwrites the earlier value.
   */
  override fun fromJson(reader: JsonReader): SentryEvent {
    var eventId: String? = null
    var timestamp: Long? = null
    var debugMeta: SentryDebug? = null
    var platform: String? = null
    var level: String? = null
    var logger: String? = null
    var transaction: String? = null
    var serverName: String? = null
    var release: String? = null
    var dist: String? = null
    var tags: Map<String, String>? = null
    var environment: String? = null
    var modules: Map<String, String>? = null
    var extra: Map<String, Any>? = null
    var fingerprint: Collection<String>? = null
    var sdk: SentrySdk? = null
    var exception: SentryEx? = null
    var message: SentryMessage? = null
    var user: SentryUser? = null
    var contexts: SentryContexts? = null
    // Each set bit marks a constructor parameter still to take its default, and -1 starts with all
    // of them set. Only bit 6 (transaction, 0x40) and bit 15 (sdk, 0x8000) are ever cleared,
    // matching those properties' positions in the constructor's parameter list.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          eventId = stringAdapter.fromJson(reader)
          if (eventId == null) {
            throw unexpectedNull("eventId", "event_id", reader)
          }
        }
        1 -> {
          timestamp = longAdapter.fromJson(reader)
          if (timestamp == null) {
            throw unexpectedNull("timestamp", "timestamp", reader)
          }
        }
        2 -> {
          debugMeta = nullableSentryDebugAdapter.fromJson(reader)
        }
        3 -> {
          platform = stringAdapter.fromJson(reader)
          if (platform == null) {
            throw unexpectedNull("platform", "platform", reader)
          }
        }
        4 -> {
          level = nullableStringAdapter.fromJson(reader)
        }
        5 -> {
          logger = nullableStringAdapter.fromJson(reader)
        }
        6 -> {
          transaction = nullableStringAdapter.fromJson(reader)
          // Cleared even when the value is JSON null, so an explicit null replaces the
          // constructor's default for transaction.
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          serverName = nullableStringAdapter.fromJson(reader)
        }
        8 -> {
          release = nullableStringAdapter.fromJson(reader)
        }
        9 -> {
          dist = nullableStringAdapter.fromJson(reader)
        }
        10 -> {
          tags = nullableMapOfStringNullableStringAdapter.fromJson(reader)
        }
        11 -> {
          environment = nullableStringAdapter.fromJson(reader)
        }
        12 -> {
          modules = nullableMapOfStringStringAdapter.fromJson(reader)
        }
        13 -> {
          extra = nullableMapOfStringAnyAdapter.fromJson(reader)
        }
        14 -> {
          fingerprint = nullableCollectionOfStringAdapter.fromJson(reader)
        }
        15 -> {
          sdk = sentrySdkAdapter.fromJson(reader)
          if (sdk == null) {
            throw unexpectedNull("sdk", "sdk", reader)
          }
          // Clears bit 15; this is reached only for a non-null sdk, since a null one threw just
          // above.
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          exception = nullableSentryExAdapter.fromJson(reader)
        }
        17 -> {
          message = nullableSentryMessageAdapter.fromJson(reader)
        }
        18 -> {
          user = nullableSentryUserAdapter.fromJson(reader)
        }
        19 -> {
          contexts = nullableSentryContextsAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Consumes the unknown name's whole value, including any nested object or array, so the
          // next hasNext sees the following name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffff7fbf is -1 with bits 6 and 15 cleared, meaning both transaction and sdk were present
    // and no default is needed. Example: input with sdk but no transaction leaves mask0 at
    // 0xffff7fff, which fails this test and takes the reflective path.
    if (mask0 == 0xffff7fbf.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SentryEvent(
          eventId = eventId ?: throw missingProperty("eventId", "event_id", reader),
          timestamp = timestamp ?: throw missingProperty("timestamp", "timestamp", reader),
          debugMeta = debugMeta,
          platform = platform ?: throw missingProperty("platform", "platform", reader),
          level = level,
          logger = logger,
          transaction = transaction,
          serverName = serverName,
          release = release,
          dist = dist,
          tags = tags,
          environment = environment,
          modules = modules,
          extra = extra,
          fingerprint = fingerprint,
          sdk = sdk as SentrySdk,
          exception = exception,
          message = message,
          user = user,
          contexts = contexts
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (has DefaultConstructorMarker)
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SentryEvent> = this.constructorRef ?: SentryEvent::class.java.getDeclaredConstructor(
          String::class.java,
          Long::class.javaPrimitiveType,
          SentryDebug::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          Map::class.java,
          String::class.java,
          Map::class.java,
          Map::class.java,
          Collection::class.java,
          SentrySdk::class.java,
          SentryEx::class.java,
          SentryMessage::class.java,
          SentryUser::class.java,
          SentryContexts::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      // The trailing mask0 tells the defaults constructor which parameters to replace with their
      // defaults, and null fills the marker slot; with bit 6 still set, transaction gets its
      // default instead of the null local. Missing required properties throw while the arguments
      // are evaluated, before the constructor runs.
      return localConstructor.newInstance(
          eventId ?: throw missingProperty("eventId", "event_id", reader),
          timestamp ?: throw missingProperty("timestamp", "timestamp", reader),
          debugMeta,
          platform ?: throw missingProperty("platform", "platform", reader),
          level,
          logger,
          transaction,
          serverName,
          release,
          dist,
          tags,
          environment,
          modules,
          extra,
          fingerprint,
          sdk,
          exception,
          message,
          user,
          contexts,
          mask0,
          null
      )
    }
  }

  /**
   * Writes every property whatever its value; how null entries of the nullable properties appear
   * is left to each adapter and the writer's settings.
   */
  override fun toJson(writer: JsonWriter, value: SentryEvent?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("event_id")
    stringAdapter.toJson(writer, value.eventId)
    writer.name("timestamp")
    longAdapter.toJson(writer, value.timestamp)
    writer.name("debug_meta")
    nullableSentryDebugAdapter.toJson(writer, value.debugMeta)
    writer.name("platform")
    stringAdapter.toJson(writer, value.platform)
    writer.name("level")
    nullableStringAdapter.toJson(writer, value.level)
    writer.name("logger")
    nullableStringAdapter.toJson(writer, value.logger)
    writer.name("transaction")
    nullableStringAdapter.toJson(writer, value.transaction)
    writer.name("server_name")
    nullableStringAdapter.toJson(writer, value.serverName)
    writer.name("release")
    nullableStringAdapter.toJson(writer, value.release)
    writer.name("dist")
    nullableStringAdapter.toJson(writer, value.dist)
    writer.name("tags")
    nullableMapOfStringNullableStringAdapter.toJson(writer, value.tags)
    writer.name("environment")
    nullableStringAdapter.toJson(writer, value.environment)
    writer.name("modules")
    nullableMapOfStringStringAdapter.toJson(writer, value.modules)
    writer.name("extra")
    nullableMapOfStringAnyAdapter.toJson(writer, value.extra)
    writer.name("fingerprint")
    nullableCollectionOfStringAdapter.toJson(writer, value.fingerprint)
    writer.name("sdk")
    // Written through the non-null adapter, matching the read side, where sdk can never end up
    // null.
    sentrySdkAdapter.toJson(writer, value.sdk)
    writer.name("exception")
    nullableSentryExAdapter.toJson(writer, value.exception)
    writer.name("message")
    nullableSentryMessageAdapter.toJson(writer, value.message)
    writer.name("user")
    nullableSentryUserAdapter.toJson(writer, value.user)
    writer.name("contexts")
    nullableSentryContextsAdapter.toJson(writer, value.contexts)
    writer.endObject()
  }

}
