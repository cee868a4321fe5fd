/*
 * Tests the question submission form: picking a category from the AlertDialog list, the local
 * validation messages, the server record created on success, and the offline path. Program.start
 * is asked for instant snackbars. submit notes the snackbar text before clicking and passes it to
 * Program.awaitSnackbar so only a different message ends the wait, which matters when several
 * invalid attempts follow each other in one test. Success is checked through
 * Program.server.state.submittedQuestions and the switch from the form to the success layout.
 */
package com.lorberix.ui.submitquestion

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.lorberix.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import server.SubmittedQuestion
import testing.Program

/** A user picks a category, writes a question with its answer and two wrong options, and sends it to the server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SubmitQuestionTest {
    @Before
    fun start() {
        Program.start(instantSnackbars = true)
    }

    /**
     * Overwrites all four fields, so a later call replaces the previous attempt's text entirely.
     */
    private fun fill(activity: SubmitQuestionActivity, question: String, correct: String, optionB: String, optionC: String) {
        activity.findViewById<TextView>(R.id.et_question)!!.text = question
        activity.findViewById<TextView>(R.id.et_correct_answer)!!.text = correct
        activity.findViewById<TextView>(R.id.et_option1)!!.text = optionB
        activity.findViewById<TextView>(R.id.et_option2)!!.text = optionC
    }

    /** Submits the form and returns the new message the screen shows (null if none). */
    private fun submit(activity: SubmitQuestionActivity): String? {
        // The message already on screen, or null if none has been shown yet.
        val shown = activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()
        activity.findViewById<View>(R.id.tv_submit_question)!!.performClick()
        return Program.awaitSnackbar(activity, shown)
    }

    @Test
    fun aQuestionInThePickedCategoryReachesTheServer() {
        val user = Program.signIn(email = "author@example.com")
        val activity = Program.show(SubmitQuestionActivity::class.java)
        Program.savePicture(activity, "a17-submit-question")
        activity.findViewById<View>(R.id.tv_category)!!.performClick()
        Program.settle(300)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // List item 1 is picked; the screen then shows Football and the server record carries the
        // category id "2".
        shadowOf(dialog.listView).performItemClick(1)
        Program.settle(300)
        assertEquals("Football", activity.findViewById<TextView>(R.id.tv_category)!!.text.toString())

        fill(activity, "Who won the 2010 World Cup?", "Spain", "Netherlands", "Germany")
        activity.findViewById<View>(R.id.tv_submit_question)!!.performClick()
        Program.settle()
        // The record holds the user id, the category id as a string, the question, and the correct
        // answer first followed by the two wrong options.
        assertTrue(Program.server.state.submittedQuestions.contains(
            SubmittedQuestion(user.id, "2", "Who won the 2010 World Cup?", listOf("Spain", "Netherlands", "Germany"))))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.rl_question_success)!!.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.sv_question)!!.visibility)

        // Submit-more empties the question field and brings the form back.
        activity.findViewById<View>(R.id.tv_submit_more)!!.performClick()
        assertEquals("", activity.findViewById<TextView>(R.id.et_question)!!.text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.sv_question)!!.visibility)
    }

    @Test
    fun anIncompleteOrRepeatedAnswerIsNotSent() {
        Program.signIn(email = "careless@example.com")
        val activity = Program.show(SubmitQuestionActivity::class.java)
        val before = Program.server.state.submittedQuestions.size
        // A question of only spaces counts as missing, so blank input is refused like empty input.
        fill(activity, "   ", "Spain", "Netherlands", "Germany")
        assertEquals(activity.getString(R.string.s_add_question), submit(activity))
        // " spain " is refused as identical to "Spain", so options are compared ignoring
        // surrounding spaces and case.
        fill(activity, "Who won the 2010 World Cup?", "Spain", " spain ", "Germany")
        assertEquals(activity.getString(R.string.s_option_cant_b_identical), submit(activity))
        // 101 characters exceeds the option length limit; none of the three attempts adds a record
        // on the server.
        fill(activity, "Who won the 2010 World Cup?", "Spain", "x".repeat(101), "Germany")
        assertEquals(activity.getString(R.string.s_option_length_valid), submit(activity))
        assertEquals(before, Program.server.state.submittedQuestions.size)
    }

    @Test
    fun offlineTheQuestionWaits() {
        Program.signIn(email = "offline-author@example.com")
        val activity = Program.show(SubmitQuestionActivity::class.java)
        val before = Program.server.state.submittedQuestions.size
        // Going offline after the screen opened makes the submit itself fail, and the form stays
        // visible with its text.
        Program.goOffline()
        fill(activity, "Who won the 2010 World Cup?", "Spain", "Netherlands", "Germany")
        assertEquals(activity.getString(R.string.s_pls_chkenternet), submit(activity))
        assertEquals(before, Program.server.state.submittedQuestions.size)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.sv_question)!!.visibility)
    }
}
