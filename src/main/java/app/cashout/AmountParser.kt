package app.cashout

fun String.parseAmount() : Int {
    // Currency agnostic
    return parseAmountFirstVersion()
}

private fun String.parseAmountFirstVersion(): Int {
    var parsedValue: Int

    // Keeps the whole part's digits, so "1,234.50" gives 1234. No digits or overflow gives 0.
    parsedValue = substringBefore('.').replace("[^0-9]+".toRegex(), "").toIntOrNull() ?: 0

    return parsedValue
}
