/*
 * Opens the how-to-play screen at a fixed phone-size configuration and checks that its list has
 * one row per entry of the question array. It also checks that the first row shows the first
 * question and the first answer, with a picture set above the question. Finally it taps back and
 * expects the activity to finish.
 */
package com.lorberix.ui.how_to_play

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorberix.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testing.Program

/** How to play lists the questions with their answers and pictures; back closes it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HowToPlayTest {
    @Before
    fun start() {
        // Runs before the test, so the screen opens on whatever state Program.start sets up.
        Program.start()
    }

    @Test
    fun howToPlayListsEachQuestionWithItsAnswerAndBackClosesIt() {
        val activity = Program.show(HowToPlayActivity::class.java)
        Program.savePicture(activity, "g16-how-to-play")
        val questions = activity.resources.getStringArray(R.array.s_howtoplay_ques)
        val answers = activity.resources.getStringArray(R.array.s_howtoplay_ans)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)!!
        // A question without a row, or a row with no question, changes the item count and fails
        // here.
        assertEquals(questions.size, list.adapter!!.itemCount)
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so this
        // relies on row 0 being on screen right after show.
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(questions[0], first.findViewById<TextView>(R.id.tv_help_question)!!.text.toString())
        assertEquals(answers[0], first.findViewById<TextView>(R.id.tv_help_answer)!!.text.toString())
        // compoundDrawablesRelative is ordered start, top, end, bottom, so index 1 is the drawable
        // drawn above the question text.
        assertTrue(first.findViewById<TextView>(R.id.tv_help_question)!!.compoundDrawablesRelative[1] != null)

        activity.findViewById<android.view.View>(R.id.iv_back)!!.performClick()
        // isFinishing turns true once finish() has been called, and that is how back closing the
        // screen is observed.
        assertTrue(activity.isFinishing)
    }
}
