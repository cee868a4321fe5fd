/*
 * Checks the Room DAO that caches responses per slot id in BaseDatabse: insert, read by slot,
 * update, delete and delete-all. body builds a ResponseBody where only slot, message and network
 * list vary. network builds a NetWork with fixed fields, so a round trip can be checked field by
 * field. Each test works on the one DAO built from the test Application.
 */
package app.response.cache

import android.app.Application
import androidx.room.Room
import com.zero.mediation.bean.NetWork
import com.zero.mediation.bean.ResponseBody
import com.zero.mediation.db.BaseDatabse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResponseBodyRoomDaoTest {

    /**
     * allowMainThreadQueries is needed because the tests call the DAO directly on the test thread.
     */
    private val dao = Room.databaseBuilder(RuntimeEnvironment.getApplication(), BaseDatabse::class.java, "zero_mediation_database")
        .allowMainThreadQueries()
        .build()
        .adResponseBodyDao()

    /**
     * Fixed priority, ttl, delay and cap let the first test check that nested fields survive
     * storage.
     */
    private fun network(id: Int, pmid: String) = NetWork().apply {
        this.id = id
        this.pmid = pmid
        priority = 2
        ttl = 30
        delay = 5
        cap = 3
    }

    /**
     * All other fields are the same for every row. The 4 and the final Long come back as cid and
     * lastLoadTime.
     */
    private fun body(slot: String, msg: String, networks: ArrayList<NetWork>?) =
        ResponseBody(0, 4, "rid", msg, slot, 2, 1, 0, 6, 0, 0, 1, networks, 1700000000000L)

    @Test
    fun aSlotsResponseIsCachedWithItsNetworksAndReadBackBySlotId() {
        // The networks are given as ids 9 then 1, so reading back 9, 1 shows the list keeps
        // insertion order rather than being sorted.
        dao.insertAll(body("slot-1", "ok", arrayListOf(network(9, "pm-a"), network(1, "pm-b"))), body("slot-2", "ok", null))

        val cached = dao.getAdMsgById("slot-1")
        assertEquals(4, cached.cid)
        assertEquals(1700000000000L, cached.lastLoadTime)
        assertEquals(listOf(9, 1), cached.network.map { it.id })
        assertEquals(listOf("pm-a", "pm-b"), cached.network.map { it.pmid })
        assertEquals(listOf(2, 30, 5, 3), cached.network[0].let { listOf(it.priority, it.ttl, it.delay, it.cap) })
        // A null network list is read back as null, not as an empty list.
        assertNull(dao.getAdMsgById("slot-2").network)
        // An unknown slot id gives null rather than throwing.
        assertNull(dao.getAdMsgById("slot-3"))
    }

    @Test
    fun updateDeleteAndDeleteAllWorkBySlotId() {
        dao.insertAll(body("slot-1", "old", null), body("slot-2", "old", null))
        // A second insert for the same slot replaces its row.
        dao.insertAll(body("slot-1", "newer", null))
        // Update finds the slot-2 row by its slot id and replaces its message and networks.
        dao.update(body("slot-2", "updated", arrayListOf(network(1, "pm"))))

        // getAll has no set order here, so the rows are sorted by slot id before comparing.
        assertEquals(listOf("newer", "updated"), dao.getAll().sortedBy { it.slotid }.map { it.msg })

        // Only the slot id matters for delete; the "ignored" message does not have to match the
        // stored one.
        dao.delete(body("slot-1", "ignored", null))
        assertEquals(listOf("slot-2"), dao.getAll().map { it.slotid })

        dao.deleteAll()
        assertEquals(0, dao.getAll().size)
    }
}
