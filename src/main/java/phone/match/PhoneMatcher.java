package phone.match;

import com.google.i18n.phonenumbers.j_2;

public interface PhoneMatcher {
   /**
    * allowPrefixMatch lets a match of only the leading part of number count.
    */
   boolean matches(CharSequence number, j_2 numberDesc, boolean allowPrefixMatch);
}
