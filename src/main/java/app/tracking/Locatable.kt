package app.tracking

/**
 * A source location: a file path plus a position inside that file.
 */
internal interface Locatable {
    val filePath: String
    val position: CarrierInfo
}
