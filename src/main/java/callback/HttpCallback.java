package callback;

import com.transsion.json.JsonUtil;
import com.zero.tan.data.remote.bean.response.AdBean;

import ads.util2.AdBeanMapper;
import error.AdError;

/**
 * The answer of a Tan HTTP request: a JSON body is read as the ad server's AdBean, or as the type given (other bodies
 * give null data); failures and errors arrive as an AdError.
 */
public abstract class HttpCallback extends BaseCallback {

    private final Class<?> bodyType;

    public HttpCallback() {
        this(AdBean.class);
    }

    /** A callback whose JSON body is read as bodyType (another server's answer). */
    public HttpCallback(Class<?> bodyType) {
        this.bodyType = bodyType;
    }

    public void onStart(int type) {
    }

    public void onSuccess(int code, String response) {
        Object data = null;
        if (AdBeanMapper.isJson(response)) {
            try {
                data = JsonUtil.fromJson(response, bodyType);
            } catch (RuntimeException e) {
                data = null;
            }
        }
        onSuccess(code, data);
    }

    public void onFailure(int code, String response, Throwable error) {
        onFailure(new AdError(code, response != null ? response : error != null ? error.getMessage() : ""));
    }

    @Override
    public void onError(AdError error) {
        onFailure(error);
    }

    protected abstract void onSuccess(int code, Object data);

    protected abstract void onFailure(AdError error);
}
