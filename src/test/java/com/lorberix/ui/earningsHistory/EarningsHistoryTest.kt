/*
 * Checks the earnings history screen, opened from the earnings screen's right icon, against the
 * server's records. The first test seeds one earning of 300 and one cash-out of 50, with the
 * user's earnings at 250. It then reads the laid-out rows: a totals row of 250 earned and 50
 * cashed out, then the cash-out, then the earning. The second test opens the screen offline with
 * zero totals built by hand and expects the connection message in a snackbar.
 */
package com.lorberix.ui.earningsHistory

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorberix.R
import com.lorberix.models.earningHistory.TotalEarnings
import com.lorberix.models.earningHistory.TotalEarningsItem
import com.lorberix.ui.earnings.EarningsActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.EarningRecord
import testing.Program

/** From the earnings screen, the totals and the user's earnings and cash-outs as the server lists them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class EarningsHistoryTest {
    @Before
    fun start() {
        Program.start()
    }


    @Test
    fun theHistoryListsTotalsThenEachRecordNewestFirst() {
        val user = Program.signIn(email = "history@example.com")
        user.earnings = 250.0
        val state = Program.server.state
        // Per the status texts checked below, "1" marks an earning shown as "Earned on" and "0" a
        // cash-out shown as "Requested on".
        state.earningHistory.add(EarningRecord(user.id, 300.0, "1", state.now()))
        // This record is added after the 300, and the list shows it first.
        state.earningHistory.add(EarningRecord(user.id, 50.0, "0", state.now()))

        val earnings = Program.show(EarningsActivity::class.java)
        earnings.findViewById<View>(R.id.iv_right)!!.performClick()
        // Opening the Intent the earnings screen started passes on whatever that screen put into
        // it.
        val history = Program.show(EarningsHistoryActivity::class.java, shadowOf(earnings).nextStartedActivity)
        Program.savePicture(history, "m11-earnings-history")

        val list = history.findViewById<RecyclerView>(R.id.rv_credit_history)!!
        // Only laid-out children are read, so all three rows must fit the screen size set in
        // Config.
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        fun text(row: Int, id: Int) = rows[row].findViewById<TextView>(id)!!.text.toString()
        // The totals row shows the user's current earnings of 250 and the cash-out total of 50.
        assertEquals(listOf("₦250", "₦50"), listOf(text(0, R.id.tv_total_earning), text(0, R.id.tv_total_cashout)))
        assertEquals(listOf("₦50", "Requested on"), listOf(text(1, R.id.tv_credit_money), text(1, R.id.tv_status)))
        assertEquals(listOf("₦300", "Earned on"), listOf(text(2, R.id.tv_credit_money), text(2, R.id.tv_status)))
    }

    @Test
    fun offlineTheHistoryOffersARetry() {
        Program.signIn(email = "offline-history@example.com")
        val app = RuntimeEnvironment.getApplication()
        Program.goOffline()
        // Built by hand because, offline, there is no earnings screen to supply the totals.
        val totals = TotalEarnings(TotalEarningsItem(0.0, "NGA"), TotalEarningsItem(0.0, "NGA"), false)
        val history = Program.show(EarningsHistoryActivity::class.java, EarningsHistoryActivity.newIntent(app, totals))
        assertEquals(app.getString(R.string.s_pls_chkenternet),
            history.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!.text.toString())
    }
}
