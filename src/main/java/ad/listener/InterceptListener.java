/*
 * Single-method interface that receives an InterceptInfo through onIntercept.
 */
package ad.listener;

import com.zero.ta.common.bean.InterceptInfo;

public interface InterceptListener {
    void onIntercept(InterceptInfo info);
}
