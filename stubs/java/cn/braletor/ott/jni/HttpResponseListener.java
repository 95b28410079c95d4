// Stand-in for the host's JNI layer: the answer to one HttpRequest call, given on its worker
// thread.
package cn.braletor.ott.jni;

public interface HttpResponseListener {
    void onSuccess(String response);

    void onError(String errorMsg);
}
