package app.practice

import javax.inject.Scope

/** One instance for the lifetime of an activity. */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityScoped
