/*
 * Converts GameCountry to and from a JSON object by matching keys against a fixed name list.
 * Reading stores each known key in a local variable. It rejects explicit nulls on the non-null
 * fields, skips unknown keys, and then copies only the keys that appeared onto a fresh
 * GameCountry, so missing keys keep the class defaults. Writing emits all seven keys in one fixed
 * order.
 */
package com.lorberix.models.melravex

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GameCountryJsonAdapter(moshi: Moshi) : JsonAdapter<GameCountry>() {
    /**
     * The order of these names sets the indices that selectName returns in fromJson, so reordering
     * them would send values to the wrong when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "currency", "currency_symbol", "game_mode",
        "id", "name", "phonecode", "sortname"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "currency"
    )
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, emptySet(),
        "gameMode"
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(),
        "id"
    )
    /**
     * Typed as nullable so that a JSON null for phonecode is stored instead of being rejected like
     * the other strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "phoneCode"
    )

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("GameCountry").append(')')
    }

    override fun fromJson(reader: JsonReader): GameCountry {
        var currency: String? = null
        var currencySymbol: String? = null
        var gameMode: Boolean? = null
        var id: Int? = null
        var name: String? = null
        var phoneCode: String? = null
        // A flag is needed here because null is a legal parsed value for phonecode, and only the
        // flag tells a key sent as null apart from a key that never appeared.
        var phoneCodeSet = false
        var sortName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any other key; for example,
            // "name" yields 4 and "sortname" yields 6.
            when (reader.selectName(options)) {
                0 -> currency = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "currency", "currency",
                        reader
                    )
                1 -> currencySymbol = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "currencySymbol", "currency_symbol", reader)
                2 -> gameMode = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "gameMode", "game_mode",
                        reader
                    )
                3 -> id = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                4 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "name", "name", reader
                    )
                5 -> {
                    phoneCode = nullableStringAdapter.fromJson(reader)
                    phoneCodeSet = true
                }
                6 -> sortName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "sortName", "sortname",
                        reader
                    )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each elvis keeps the default when the key was absent; for example, JSON without
        // game_mode leaves gameMode false, and JSON without id leaves id at 0.
        return GameCountry().apply {
            this.currency = currency ?: this.currency
            this.currencySymbol = currencySymbol ?: this.currencySymbol
            this.gameMode = gameMode ?: this.gameMode
            this.id = id ?: this.id
            this.name = name ?: this.name
            // When phonecode is present as null, phoneCodeSet is true and null is assigned; when
            // the key is missing, the default, also null, stays.
            this.phoneCode = if (phoneCodeSet) phoneCode else this.phoneCode
            this.sortName = sortName ?: this.sortName
        }
    }

    override fun toJson(writer: JsonWriter, value_: GameCountry?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("currency")
        stringAdapter.toJson(writer, value_.currency)
        writer.name("currency_symbol")
        stringAdapter.toJson(writer, value_.currencySymbol)
        writer.name("game_mode")
        booleanAdapter.toJson(writer, value_.gameMode)
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("phonecode")
        // phoneCode may be null, in which case this writes a JSON null under phonecode.
        nullableStringAdapter.toJson(writer, value_.phoneCode)
        writer.name("sortname")
        stringAdapter.toJson(writer, value_.sortName)
        writer.endObject()
    }
}
