/*
 * Groups a user profile with its country, an enabled flag, and games played stored as text.
 */
package profile

import com.lorberix.models.v2.Country
import com.lorberix.models.v2.UserProfile

class ProfileItem(
    val country: Country,
    val userProfile: UserProfile,
    val enabled: Boolean,
    val gamesPlayed: String
)
