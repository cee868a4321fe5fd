/*
 * Checks the FAQ screen built from the s_faq_ques and s_faq_ans string arrays. The list has one
 * item per question. The first row shows question 0 with answer 0 already bound but hidden. One
 * tap on rl_faq shows the answer and switches the icon to the remove drawable, and a second tap
 * hides the answer again. The back arrow finishes the screen.
 */
package com.lorberix.ui.faq

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
import testing.Program

/** The FAQ lists the app's questions; a tap on a question shows its answer, another tap hides it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FaqTest {
    @Before
    fun start() {
        Program.start()
    }

    @Test
    fun aQuestionOpensAndClosesItsAnswer() {
        val activity = Program.show(FaqActivity::class.java)
        Program.savePicture(activity, "a13-faq")
        val questions = activity.resources.getStringArray(R.array.s_faq_ques)
        val answers = activity.resources.getStringArray(R.array.s_faq_ans)
        assertEquals(activity.getString(R.string.s_faq), activity.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)!!
        // One adapter item per entry of the questions array.
        assertEquals(questions.size, list.adapter!!.itemCount)
        // More than one row is laid out, so the list is actually rendered on this screen size.
        assertTrue(list.childCount > 1)

        // findViewHolderForAdapterPosition(0) returns the row bound to item 0, which is not
        // necessarily the first child view.
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        val answer = row.findViewById<TextView>(R.id.tv_answer)!!
        assertEquals(questions[0], row.findViewById<TextView>(R.id.tv_question)!!.text.toString())
        // The answer text is bound even while it is hidden.
        assertEquals(answers[0], answer.text.toString())
        assertEquals(View.GONE, answer.visibility)
        row.findViewById<View>(R.id.rl_faq)!!.performClick()
        assertEquals(View.VISIBLE, answer.visibility)
        // createdFromResId on Robolectric's drawable shadow tells which resource the icon was
        // loaded from.
        assertEquals(R.drawable.ic_remove_black_24dp, shadowOf(row.findViewById<android.widget.ImageView>(R.id.iv_open)!!.drawable).createdFromResId)
        row.findViewById<View>(R.id.rl_faq)!!.performClick()
        assertEquals(View.GONE, answer.visibility)
    }

    @Test
    fun theBackArrowClosesTheScreen() {
        val activity = Program.show(FaqActivity::class.java)
        activity.findViewById<View>(R.id.iv_back)!!.performClick()
        assertEquals(true, activity.isFinishing)
    }
}
