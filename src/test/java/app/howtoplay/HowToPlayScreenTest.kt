package app.howtoplay

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.game.HowToPlayFaqProvider
import app.navigation.Navigation
import com.lorberix.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HowToPlayScreenTest {

    @Test
    fun listsEachQuestionWithItsAnswerAndBackClosesTheScreen() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        var finished = false
        val navigation = Proxy.newProxyInstance(Navigation::class.java.classLoader, arrayOf(Navigation::class.java)) { _, method, _ ->
            if (method.name == "finish") finished = true
            null
        } as Navigation
        val view = HowToPlayView()
        activity.setContentView(view.layoutId)
        val presenter = HowToPlayPresenter(view, HowToPlayModel(HowToPlayFaqProvider(activity)), navigation)
        view.bind(activity, presenter)
        presenter.init(Bundle(), Bundle(), null)

        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)!!
        list.measure(1080, 20000)
        list.layout(0, 0, 1080, 20000)
        val questions = activity.resources.getStringArray(R.array.s_howtoplay_ques)
        val answers = activity.resources.getStringArray(R.array.s_howtoplay_ans)
        assertEquals(7, list.adapter!!.itemCount)
        val lastRow = list.findViewHolderForAdapterPosition(6)!!.itemView
        assertEquals(questions[6], lastRow.findViewById<TextView>(R.id.tv_help_question)!!.text.toString())
        assertEquals(answers[6], lastRow.findViewById<TextView>(R.id.tv_help_answer)!!.text.toString())
        assertEquals(activity.getString(R.string.s_how_to_play), activity.findViewById<TextView>(R.id.tv_title)!!.text.toString())

        assertTrue(presenter.onBackPressed())
        assertTrue(finished)
    }
}
