/*
 * A cacheable ad that adds an id, a load delay, a request body, and starting and stopping of its
 * load.
 */
package com.zero.common.interfacz;

import com.zero.common.bean.TAdRequestBody;

public interface Iad extends ICacheAd {
    void setId(String id);

    int getDelay();

    void setDelay(int delay);

    void loadAd();

    void setRequestBody(TAdRequestBody requestBody);

    TAdRequestBody getRequestBody();

    void stopLoader();
}
