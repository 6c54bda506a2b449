package io.privonor.joshi

import com.squareup.moshi.Moshi
import io.privonor.utils.Time
import io.privonor.utils.TimeJsonAdapter
import io.privonor.utils.joshi.RawJson
import io.privonor.utils.joshi.RawJsonAdapter
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Type
import com.squareup.moshi.JsonAdapter as MoshiJsonAdapter

/**
 * Hands out adapters, with Moshi doing the work. Nothing registers the written adapters: a class
 * marked [JsonClass] gets `<binary name, $ as _>JsonAdapter(Joshi)` from its own package, found by
 * name as Moshi's generated adapters are.
 */
class Joshi {

    private val moshi: Moshi = Moshi.Builder()
        .add(RawJson::class.java, RawJsonAdapter.nullSafe())
        .add(Time::class.java, TimeJsonAdapter.nullSafe())
        .add(MoshiJsonAdapter.Factory { type, annotations, _ ->
            if (annotations.isEmpty()) writtenAdapter(type) else null
        })
        .build()

    /**
     * The adapter for [type]; [fieldName] names the property it serves in error messages. The type
     * may come as `Int::class.javaPrimitiveType`, which Kotlin types as nullable.
     */
    fun <T> adapter(type: Type?, fieldName: String? = null): JsonAdapter<T> =
        MoshiBackedJsonAdapter(moshi.adapter(type!!, emptySet<Annotation>(), fieldName))

    fun <T> adapter(type: Class<out T & Any>?, fieldName: String? = null): JsonAdapter<T> =
        adapter(type as Type?, fieldName)

    private fun writtenAdapter(type: Type): MoshiJsonAdapter<*>? {
        val rawType = Types.getRawType(type)
        if (rawType.getAnnotation(JsonClass::class.java)?.generateAdapter != true) return null
        val adapterName = rawType.name.replace('$', '_') + "JsonAdapter"
        val adapterClass = try {
            Class.forName(adapterName, true, rawType.classLoader)
        } catch (e: ClassNotFoundException) {
            throw RuntimeException("Failed to find the written adapter $adapterName for $type", e)
        }
        val constructor = adapterClass.getDeclaredConstructor(Joshi::class.java)
        constructor.isAccessible = true
        return try {
            (constructor.newInstance(this) as MoshiJsonAdapter<*>).nullSafe()
        } catch (e: InvocationTargetException) {
            throw e.cause ?: e
        }
    }
}
