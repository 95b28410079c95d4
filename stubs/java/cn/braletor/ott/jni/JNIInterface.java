// Stand-in for the host's JNI layer (its native library is the host's): InitJNI takes the
// configuration and answers a handle; callback and messageCallback are the methods the native
// side calls back by the names given in that configuration.
package cn.braletor.ott.jni;

import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Method;

public class JNIInterface {
    private static final JNIInterface instance = new JNIInterface();
    private long lastHandle;
    private JNIConfig config;

    public static JNIInterface getInstance() {
        return instance;
    }

    /**
     * Answers a new handle, or 0 when the callback class of the configuration cannot be found or
     * lacks one of the named methods. The configuration in force is the last one accepted.
     */
    public synchronized long InitJNI(long handle, String json, int length) {
        JNIConfig jniConfig = JSON.parseObject(json, JNIConfig.class);
        try {
            Class<?> callbackClass = Class.forName(jniConfig.getCallback_class_path().replace('/', '.'));
            String[] names = {jniConfig.getNetstat_method_name(), jniConfig.getGet_sdcard_method_name(),
                    jniConfig.getChatmsg_method_name(), jniConfig.getFileget_method_name(),
                    jniConfig.getFileput_method_name(), jniConfig.getVersion_method_name(),
                    jniConfig.getPasswd_cb_method()};
            for (String name : names) {
                if (!hasMethod(callbackClass, name)) {
                    Log.e("JNI", "InitJNI: no callback method " + name);
                    return 0;
                }
            }
        } catch (ClassNotFoundException e) {
            Log.e("JNI", "InitJNI: no callback class " + jniConfig.getCallback_class_path());
            return 0;
        }
        config = jniConfig;
        return ++lastHandle;
    }

    synchronized JNIConfig getConfig() {
        return config;
    }

    private static boolean hasMethod(Class<?> type, String name) {
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    public void callback(int type, String data) {
        Log.i("JNI", "callback " + type + ": " + data);
    }

    public void messageCallback(String message) {
        Log.i("JNI", "messageCallback: " + message);
    }
}
