package util

/**
 * Returns the last element in a progression that adheres to [start], [outEnd], and [step].
 * Note that the outEnd element completes the progression only if the difference between outEnd and start is
 * divisible by step.
 */
internal fun getProgressionLastElement(start: Int, outEnd: Int, step: Int): Int =
    when {
        // For start 1, end 10, step 4: differenceModulo gives 1, so the last element is 9 (1, 5,
        // 9).
        step > 0 -> if (start >= outEnd) outEnd else outEnd - differenceModulo(outEnd, start, step)
        step < 0 -> if (start <= outEnd) outEnd else outEnd + differenceModulo(start, outEnd, -step)
        else -> throw kotlin.IllegalArgumentException("Step is zero.")
    }

/**
 * Each operand is reduced before subtracting, so a - b cannot overflow.
 */
private fun differenceModulo(a: Int, b: Int, c: Int): Int =
    mod(mod(a, c) - mod(b, c), c)

private fun mod(a: Int, b: Int): Int {
    // % keeps the dividend's sign. For example, -3 % 4 is -3, and adding 4 gives 1.
    val mod = a % b
    return if (mod >= 0) mod else mod + b
}
