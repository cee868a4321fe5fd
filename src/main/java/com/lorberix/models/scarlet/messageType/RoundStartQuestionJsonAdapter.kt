/*
 * Converts RoundStartQuestion to and from JSON using the snake_case keys declared on the class.
 * fromJson starts each local at the same value the class declares as its default. Absent string or
 * number keys therefore keep those values, and the primary constructor can be called directly
 * without a defaults mask. Only answers has no default and must be present. An explicit null for
 * any key throws, and unknown keys are skipped.
 */
package com.lorberix.models.scarlet.messageType

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RoundStartQuestionJsonAdapter(moshi: Moshi) : com.squareup.moshi.JsonAdapter<RoundStartQuestion>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "question_id",
        "question_no",
        "question",
        "fun_fact",
        "answers",
    )

    /**
     * One string adapter serves questionId, question and funFact alike.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "questionId")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "questionNo")
    /**
     * The element type is supplied through a parameterized type because List::class.java alone
     * would lose RoundStartAnswer to erasure.
     */
    private val listOfRoundStartAnswerAdapter: JsonAdapter<List<RoundStartAnswer>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RoundStartAnswer::class.java),
                      emptySet(), "answers")

    override fun toString(): String = "GeneratedJsonAdapter(RoundStartQuestion)"

    override fun fromJson(reader: JsonReader): RoundStartQuestion {
        // These starting values must match RoundStartQuestion's defaults. If a default there
        // changes, change it here too, or absent keys will decode differently from constructing
        // the class without them.
        var questionId = ""
        var questionNo = 0
        var question = ""
        var funFact = ""
        var answers: List<RoundStartAnswer>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> questionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "questionId",
                    "question_id",
                    reader
                )

                1 -> questionNo = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "questionNo",
                    "question_no",
                    reader
                )

                2 -> question = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "question",
                    "question",
                    reader
                )

                3 -> funFact = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "funFact",
                    "fun_fact",
                    reader
                )


                // If answers appears twice, the later value replaces the earlier one, as with
                // every other key.
                4 -> answers =
                        listOfRoundStartAnswerAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "answers",
                        "answers",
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
        return RoundStartQuestion(
                questionId = questionId,
                questionNo = questionNo,
                question = question,
                funFact = funFact,
                answers = answers ?: throw Util.missingProperty("answers", "answers", reader)
        )
    }

    /**
     * All five keys are always written in this fixed order, including empty strings and zero.
     */
    override fun toJson(writer: JsonWriter, value: RoundStartQuestion?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("question_id")
        stringAdapter.toJson(writer, value.questionId)
        writer.name("question_no")
        intAdapter.toJson(writer, value.questionNo)
        writer.name("question")
        stringAdapter.toJson(writer, value.question)
        writer.name("fun_fact")
        stringAdapter.toJson(writer, value.funFact)
        writer.name("answers")
        listOfRoundStartAnswerAdapter.toJson(writer, value.answers)
        writer.endObject()
    }
}
