/*
 * Reads the ambassador training link from the remote config repository on every access.
 */
package app.ambassador

import app.core2.RemoteConfigRepository

class AmbassadorModel(private val firebaseConfigRepository: RemoteConfigRepository) {

    val ambassadorTrainingLink: String
        get() {
            return firebaseConfigRepository.ambassadorTrainingLink
        }
}
