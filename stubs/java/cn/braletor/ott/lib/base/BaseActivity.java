// Stand-in for the host library's activity base: EventBus registration for the activity's life,
// the screen's background and the host's router, which opens action?name=value&... as an Intent.
package cn.braletor.ott.lib.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;

import de.greenrobot.event.EventBus;

public class BaseActivity extends Activity {
    protected String epgIdParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    protected void initBackGround() {
        getWindow().setBackgroundDrawable(new ColorDrawable(0xFF101820));
    }

    public void startActivity(String action, String[] params) {
        StringBuilder uri = new StringBuilder(action);
        for (int i = 0; i < params.length; i++) {
            uri.append(i == 0 ? '?' : '&').append(params[i]);
        }
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString())));
    }
}
