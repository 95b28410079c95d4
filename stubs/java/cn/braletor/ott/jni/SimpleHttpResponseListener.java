// Stand-in for the host's JNI layer: a listener that gets the answer parsed into T, its type
// argument.
package cn.braletor.ott.jni;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class SimpleHttpResponseListener<T> implements HttpResponseListener {

    public abstract void onSuccess(T response);

    /**
     * An answer that is not JSON of T is an error.
     */
    @Override
    public final void onSuccess(String response) {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        T bean;
        try {
            bean = JSON.parseObject(response, type);
        } catch (JSONException e) {
            onError(e.getMessage());
            return;
        }
        onSuccess(bean);
    }
}
