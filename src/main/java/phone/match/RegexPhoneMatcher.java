/*
 * Matches phone numbers against the national number pattern of a libphonenumber PhoneNumberDesc.
 * create returns a new instance with its own cache of up to 100 compiled patterns. matches
 * compiles or reuses the pattern, then accepts full matches and, when allowed, matches of only a
 * leading part.
 */
package phone.match;

import com.google.i18n.phonenumbers.Phonemetadata.PhoneNumberDesc;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RegexPhoneMatcher implements PhoneMatcher {
   private final PatternCache patternCache = new PatternCache(100);

   private RegexPhoneMatcher() {
   }

   public static PhoneMatcher create() {
      return new RegexPhoneMatcher();
   }

   // A match at the start only counts when prefix matches are allowed
   private static boolean matchesPattern(CharSequence number, Pattern pattern, boolean allowPrefixMatch) {
      Matcher matcher = pattern.matcher(number);
      // With pattern \d{3}: "123" matches fully and returns true; "12345" matches only its start
      // and returns allowPrefixMatch; "ab1" fails lookingAt and returns false.
      return !matcher.lookingAt()?false:(matcher.matches()?true:allowPrefixMatch);
   }

   @Override
   public boolean matches(CharSequence number, PhoneNumberDesc numberDesc, boolean allowPrefixMatch) {
      String regex = numberDesc.getNationalNumberPattern();
      // An empty pattern matches no number and is never compiled.
      return regex.length() == 0?false:matchesPattern(number, this.patternCache.getPattern(regex), allowPrefixMatch);
   }
}
