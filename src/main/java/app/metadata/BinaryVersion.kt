/*
 * Holds a dotted version number and compares it by major, minor and patch, with missing parts read
 * as -1. Ordering checks compare the most significant part first. Equality also needs the same
 * concrete subclass and the same numbers past the third.
 */
package app.metadata

abstract class BinaryVersion(vararg val numbers: Int) {
    companion object
    /**
     * Missing parts become -1, so a version built from [1] reads as 1.-1.-1, and isAtLeast(1, 0,
     * 0) returns false.
     */
    val major = numbers.getOrElse(0) { -1 }
    val minor = numbers.getOrElse(1) { -1 }
    private val patch = numbers.getOrElse(2) { -1 }
    private val extraNumbers =
        if (numbers.size > 3)
            numbers.asList().subList(3, numbers.size).toList()
        else emptyList()
    fun isAtLeast(major: Int, minor: Int, patch: Int): Boolean {
        if (this.major > major) return true
        if (this.major < major) return false
        if (this.minor > minor) return true
        if (this.minor < minor) return false
        return this.patch >= patch
    }

    fun isAtLeast(version: BinaryVersion): Boolean =
        isAtLeast(version.major, version.minor, version.patch)

    fun isAtMost(major: Int, minor: Int, patch: Int): Boolean {
        if (this.major < major) return true
        if (this.major > major) return false
        if (this.minor < minor) return true
        if (this.minor > minor) return false
        return this.patch <= patch
    }

    override fun equals(other: Any?): Boolean {
        return other != null
                && this::class == other::class
                && major == (other as BinaryVersion).major
                && minor == other.minor
                && patch == other.patch
                && extraNumbers == other.extraNumbers
    }

    /**
     * With major 0 the minors must match exactly and the patch is ignored. Otherwise the majors
     * must match and ourVersion may have a newer minor: this 1.3 against 1.4 is true, and this 1.5
     * against 1.4 is false.
     */
    protected fun isCompatibleWith(ourVersion: BinaryVersion): Boolean {
        return if (major == 0)
            ourVersion.major == 0 && minor == ourVersion.minor
        else
            major == ourVersion.major && minor <= ourVersion.minor
    }

    override fun hashCode(): Int {
        var result = major
        result += 31 * result + minor
        result += 31 * result + patch
        result += 31 * result + extraNumbers.hashCode()
        return result
    }

    /**
     * Stops at the first -1, so trailing unknown parts are dropped; an empty array or one starting
     * with -1 prints "unknown".
     */
    override fun toString(): String {
        val list = ArrayList<Int>()
        for (i in numbers) {
            if (i == -1) break
            list += i
        }
        return if (list.isEmpty()) "unknown" else list.joinToString(".")
    }
}
