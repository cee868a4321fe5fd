/*
 * Holds one question and answer pair plus a mutable isOpen flag.
 */
package com.lorberix.models.faq

data class FaqBean(
    var question: String?,
    var answer: String?,
    var isOpen: Boolean
)
