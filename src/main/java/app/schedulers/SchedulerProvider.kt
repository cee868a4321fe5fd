package app.schedulers

import lj.p_2

/**
 * Implementations decide what the main-thread and io accessors return.
 */
interface SchedulerProvider {
	fun mainThread(): p_2
	fun io(): p_2
}
