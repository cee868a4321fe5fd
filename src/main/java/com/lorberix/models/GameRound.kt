/*
 * Holds one quiz question with its correct answer, two other answers and a fun fact, read from the
 * JSON keys Q, A1, A2, A3 and FF and passed through an Android Parcel.
 */
package com.lorberix.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GameRound(@Json(name = "Q") val question: String,
  @Json(name = "A1") val correctAnswer: String, @Json(name = "A2") val answer2: String,
  @Json(name = "A3") val answer3: String,
  @Json(name = "FF") val funFact: String) : Parcelable {

  /**
   * Shuffled once at construction, so a round rebuilt from a Parcel or from JSON may show a
   * different order.
   */
  val shuffledAnswers = listOf(correctAnswer, answer2, answer3).shuffled()
  /**
   * Derived from the data-class hash of the five strings, so identical rounds share an id.
   */
  val questionId = hashCode().toString()

  fun isCorrectAnswer(answer: String) = answer == correctAnswer

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(question)
    out.writeString(correctAnswer)
    out.writeString(answer2)
    out.writeString(answer3)
    out.writeString(funFact)
  }

  override fun describeContents() = 0

  companion object CREATOR : Parcelable.Creator<GameRound> {
    override fun createFromParcel(parcel: Parcel) = GameRound(
      parcel.readString()!!,
      parcel.readString()!!,
      parcel.readString()!!,
      parcel.readString()!!,
      parcel.readString()!!
    )
    override fun newArray(size: Int) = arrayOfNulls<GameRound>(size)
  }
}
