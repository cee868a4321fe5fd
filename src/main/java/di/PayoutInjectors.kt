package di

import dagger.android.AndroidInjector
import javax.inject.Provider

/** The injectors of the dashes, earnings, payout-account and send-credits screens, in the style of the component's own (see DaggerBillingManagerComponent). */
internal fun DaggerBillingManagerComponent.payoutInjectors(): Map<Class<*>, Provider<AndroidInjector.Factory<*>>> = mapOf(
)
