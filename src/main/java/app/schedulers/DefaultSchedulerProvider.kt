/*
 * Supplies RxJava's Android main-thread scheduler and its shared IO scheduler.
 */
package app.schedulers

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DefaultSchedulerProvider : SchedulerProvider {
	override fun mainThread(): Scheduler = AndroidSchedulers.mainThread()
	override fun io(): Scheduler = Schedulers.io()
}
