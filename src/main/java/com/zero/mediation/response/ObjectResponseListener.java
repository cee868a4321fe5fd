/*
 * Turns a server response into an object of the subclass's type argument E. Byte bodies are
 * decoded as UTF-8 with a leading BOM removed. String bodies go straight to deliverResponse, which
 * returns the string itself when E is String or parses JSON through JsonUtil when E is a plain
 * class. The result reaches onRequestSuccess on the handler's looper or directly, and any failure
 * on the calling thread becomes a RESPONSE_ERROR.
 */
package com.zero.mediation.response;

import android.os.Handler;

import com.transsion.json.JsonUtil;
import com.zero.common.bean.TAdErrorCode;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class ObjectResponseListener<E> extends BaseResponseListener {

    protected ObjectResponseListener() {
        super();
    }

    protected ObjectResponseListener(boolean sync) {
        super(sync);
    }

    private String decodeString(byte[] raw, String charset)
            throws UnsupportedEncodingException {
        String str;
        if (raw == null) {
            str = null;
        } else {
            str = new String(raw, charset);
        }

        if (str != null && str.startsWith("\uFEFF")) { // BOM marker
            str = str.substring(1);
        }
        return str;
    }

    public void deliverResponse(int code, String response) {

        E res = null;
        try {
            // E is only found when the concrete class directly extends this one with a type
            // argument, as an anonymous subclass does. Otherwise the error callback is told.
            Type superClass = getClass().getGenericSuperclass();
            if (!(superClass instanceof ParameterizedType)) {
                throw new RuntimeException("Missing type parameter.");
            }
            ParameterizedType parameterized = (ParameterizedType) superClass;
            Type type = parameterized.getActualTypeArguments()[0];
            // Matched by the type's text form, which for String is "class java.lang.String".
            if ("class java.lang.String".equals(type.toString())) {
                res = (E) response;
            } else if (type instanceof Class) {
                res = (E) JsonUtil.fromJson(response, (Class<E>) type);
            }
            final E data = res;
            // When posted, an exception from onRequestSuccess is thrown on the handler thread and
            // is not caught below.
            if (this.handler != null) {
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        onRequestSuccess(code, data);
                    }
                });
            } else {
                onRequestSuccess(code, data);
            }

        } catch (Throwable throwable) {
            // Any throwable, including one thrown by onRequestSuccess when called synchronously,
            // is printed and reported to the error callback as a response error.
            throwable.printStackTrace();
            onServerRequestFailure(TAdErrorCode.RESPONSE_ERROR);
        }

    }

    protected abstract void onRequestSuccess(int code, E data);

    @Override
    public void onServerRequestSuccess(int code, String response) {
        deliverResponse(code, response);
    }

    @Override
    public void onServerRequestSuccess(int code, byte[] bytes) {
        String strContent = null;
        try {
            // A decoding failure is only printed; null is then passed on to deliverResponse.
            strContent = decodeString(bytes, "UTF-8");
        } catch (Throwable t) {
            t.printStackTrace();
        }
        deliverResponse(code, strContent);
    }

}
