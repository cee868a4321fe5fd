package app.schedulers

import lj.p_2

/**
 * Each call goes straight to a static accessor; this class caches nothing.
 */
class DefaultSchedulerProvider : SchedulerProvider {
	override fun mainThread(): p_2 = kj.b_2.c()
	override fun io(): p_2 = gk.a_2.b()
}
