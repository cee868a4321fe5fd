package app.cashout

import org.junit.Assert.assertEquals
import org.junit.Test

/** The amount typed for a cash-out is read as whole units of the shown money text. */
class AmountParserTest {
    @Test
    fun formattedMoneyGivesItsWholeUnits() {
        assertEquals(1234, "₦1,234.50".parseAmount())
        assertEquals(0, "".parseAmount())
    }
}
