/*
 * Reads ad settings from SpUtil preferences: an on/off flag, a silence window and arbitrary int
 * keys.
 */
package ads.util;

import android.text.TextUtils;

import com.zero.common.utils.SpUtil;
import com.zero.mediation.config.TAdManager;

public class AdPrefs {

    public static Boolean getAdFlag() {
        long intPref = SpUtil.getInstance()
                .getInt("ad_flag", 1);
        return intPref == 1;
    }

    //沉默期
    public static boolean isSilenced() {
        long pref = SpUtil.getInstance()
                .getLong("silence_millis", 0);
        // Whole days since the stored time, truncated; with nothing stored (0) this counts days
        // since the epoch, so silence ends unless getSilenceDays is larger.
        long pass = Math.abs((System.currentTimeMillis() - pref) / (1000 * 60 * 60 * 24));
        return pass < TAdManager.getSilenceDays();
    }

    public static int getIntPref(String key) {
        if (TextUtils.isEmpty(key)) {
            return 4;
        }
        return SpUtil.getInstance()
                .getInt(key, 1);

    }
}
