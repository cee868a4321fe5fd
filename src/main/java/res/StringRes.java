package res;

import com.lorberix.R;

/**
 * The Tan network's strings.
 */
public final class StringRes {
    public static final int invalidScheme = R.string.tan_invalid_scheme;
}
