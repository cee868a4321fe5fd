/*
 * Converts GameInfoData to and from JSON, where game is required and mode is optional with a
 * constructor default. fromJson records in a bit mask whether mode was read. With mode read, it
 * calls the constructor directly; without it, it calls a defaults-aware constructor found by
 * reflection and cached in constructorRef. toJson always writes both keys.
 */
package com.lorberix.models.scarlet.messageType

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class GameInfoDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GameInfoData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("game", "mode")

    private val gameInfoGameAdapter: JsonAdapter<GameInfoGame> = moshi.adapter(GameInfoGame::class.java,
        emptySet(), "game")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "mode")

    @Volatile
    private var constructorRef: Constructor<GameInfoData>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("GameInfoData").append(')')
    }

    override fun fromJson(reader: JsonReader): GameInfoData {
        var game: GameInfoGame? = null
        var mode: String? = null
        // A set bit i means parameter i still needs its default; -1 sets every bit, so every
        // default starts as requested.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    game = gameInfoGameAdapter.fromJson(reader)
                    if (game == null) {
                        throw Util.unexpectedNull("game", "game",
                            reader)
                    }
                }
                1 -> {
                    mode = stringAdapter.fromJson(reader)
                    if (mode == null) {
                        throw Util.unexpectedNull("mode", "mode",
                            reader)
                    }
                    // Clears bit 1, the position of mode: -1 becomes 0xfffffffd, which tells the
                    // constructor to use the given mode.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Equal only when mode was read. A null mode would already have thrown, so the cast below
        // cannot fail.
        if (mask0 == 0xfffffffd.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return GameInfoData(
                game = game ?: throw Util.missingProperty("game", "game",
                    reader),
                mode = mode as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<GameInfoData> = this.constructorRef ?:
                    GameInfoData::class.java.getDeclaredConstructor(GameInfoGame::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it }
            // Arguments are game, mode (null when absent, and ignored because bit 1 is still set),
            // mask0, and null for the marker slot; for example, {"game":{}} leaves mask0 at -1, so
            // mode takes its default.
            return localConstructor.newInstance(
                game ?: throw Util.missingProperty("game", "game",
                    reader),
                mode,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: GameInfoData?) {
        // A null value is rejected; wrap the adapter with nullSafe() to allow nulls.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("game")
        gameInfoGameAdapter.toJson(writer, value.game)
        writer.name("mode")
        stringAdapter.toJson(writer, value.mode)
        writer.endObject()
    }
}
