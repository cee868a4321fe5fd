/*
 * Gives the referral presenter a remote config flag and a send action guarded by a connectivity
 * check.
 */
package app.referral.di

import app.core2.RemoteConfigRepository
import app.game.NetworkConnectivityChecker as NetworkStateUseCase
import app.network.requests.SendReferralCodeUseCase

class ReferralModel(
    private val networkStateUseCase: NetworkStateUseCase,
    private val sendReferralCodeUseCase: SendReferralCodeUseCase,
    private val remoteConfig: RemoteConfigRepository
) {

    fun isReferralCodeEnabled() = remoteConfig.isReferralCodeEnabled()

    /**
     * The send is subscribed only after the check completes, so a failed check errors without
     * sending; the send's result value is dropped.
     */
    fun sendReferralCode(referralCode: String) =
        networkStateUseCase.checkConnectivity()
            .andThen(sendReferralCodeUseCase.send(referralCode))
            .ignoreElement()
}
