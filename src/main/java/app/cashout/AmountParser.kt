package app.cashout

fun String.parseAmount() : Int {
    // Currency agnostic
    return parseAmountFirstVersion()
}

private fun String.parseAmountFirstVersion(): Int {
    var parsedValue: Int

    // Keeps digits only, so "1,234.50" gives 123450. No digits or overflow gives 0.
    parsedValue = replace("[^0-9]+".toRegex(), "").toIntOrNull() ?: 0

    return parsedValue
}
