// Stand-in for the host library's AlwaysMarqueeTextView: a one-line title that scrolls while
// alwaysRun is set, whether or not it has the focus.
package cn.braletor.ott.lib.wigdets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class AlwaysMarqueeTextView extends TextView {
    public boolean alwaysRun;

    public AlwaysMarqueeTextView(Context context) {
        super(context);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMarquee(boolean marquee) {
        setSingleLine();
        setMarqueeRepeatLimit(-1);
        setEllipsize(marquee ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
    }

    @Override
    public boolean isFocused() {
        return alwaysRun || super.isFocused();
    }
}
