/*
 * Application subclass that starts the native layer once the base setup has run. initJni fills a
 * JNIConfig with device, cache, database, server and callback settings, serialises it to JSON with
 * fastjson, and passes the string and its byte length to JNIInterface.InitJNI, keeping the
 * returned value in handleId.
 */
package cn.braletor.ott.app.search;

import android.util.Log;

import cn.braletor.ott.jni.JNIConfig;
import cn.braletor.ott.jni.JNIInterface;
import cn.braletor.ott.lib.Constant;
import cn.braletor.ott.lib.base.BaseApplication;

import com.alibaba.fastjson.JSON;

public class SearchApplication extends BaseApplication {


    @Override
    public void onCreate() {
        // Runs the base onCreate first so whatever it prepares exists before the native layer
        // starts.
        super.onCreate();
        initJni();
    }

    /**
     * 初始化JNI
     */
    private void initJni(){
        JNIConfig jniConfig = new JNIConfig();
        jniConfig.setVercode("1.1.3");
        jniConfig.setCachepath(Constant.JNICACHEPATH);
        jniConfig.setSldbpath(Constant.DATABASEPATH);
        long availsize = 528392000;
        jniConfig.setAvailsize(availsize);
        jniConfig.setDevId("ea:a7:2e:2e:81:ed23asd");
        jniConfig.setChannel("11011");
        jniConfig.setSaleId("1011");
        jniConfig.setWifiMac("");
        jniConfig.setLanMac("ea:a7:2e:2e:81:ed");
        jniConfig.setSeriesnumber("");
        jniConfig.setCupInfo("");
        jniConfig.setDevicename("");
        jniConfig.setSrv_domain("http://www.baidu.com");
        jniConfig.setSrv_port("8080");
        // The callback class is named as a slash-separated JNI class path, and each method-name
        // field below names a method on that class for native code to call.
        jniConfig.setCallback_class_path("cn/braletor/ott/jni/JNIInterface");
        jniConfig.setNetstat_method_name("callback");
        jniConfig.setGet_sdcard_method_name("callback");
        jniConfig.setChatmsg_method_name("messageCallback");
        jniConfig.setFileget_method_name("callback");
        jniConfig.setFileput_method_name("callback");
        jniConfig.setVersion_method_name("callback");
        jniConfig.setPasswd_cb_method("callback");

        String json = JSON.toJSONString(jniConfig);

        Log.d("TAG","JNIConfig = "+ json);

        // The length is taken from json.getBytes() in the platform default charset, so it counts
        // encoded bytes rather than characters.
        handleId = JNIInterface.getInstance().InitJNI(0L,json, json.getBytes().length);

        Log.d("TAG","jni handleId = "+ handleId);


    }
}
