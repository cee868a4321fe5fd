/*
 * Abstracts the main-thread and IO RxJava schedulers so callers can substitute others.
 */
package app.schedulers

import io.reactivex.Scheduler

interface SchedulerProvider {
	fun mainThread(): Scheduler
	fun io(): Scheduler
}
