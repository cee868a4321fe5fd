/*
 * Contract for testing a phone number against a libphonenumber number description.
 */
package phone.match;

import com.google.i18n.phonenumbers.Phonemetadata.PhoneNumberDesc;

public interface PhoneMatcher {
   boolean matches(CharSequence number, PhoneNumberDesc numberDesc, boolean allowPrefixMatch);
}
