package app.core3

/** Build-wide switches of the app. */
object AppConfig {
    /** This build is the production build: screens showing live games are kept out of screenshots. */
    const val IS_PRODUCTION = true
}
