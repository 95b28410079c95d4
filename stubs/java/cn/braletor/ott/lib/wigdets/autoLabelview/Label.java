// Stand-in for the host library's label: a focusable, clickable word whose tag is its index.
package cn.braletor.ott.lib.wigdets.autoLabelview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import cn.braletor.ott.lib.DisplayUtils;

public class Label extends TextView {

    public Label(Context context, String text, int index) {
        super(context);
        setText(text);
        setTag(index);
        setFocusable(true);
        setClickable(true);
        setGravity(Gravity.CENTER);
        setTextColor(0xFFFFFFFF);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.getPxOnHDpi(28));
        int padding = DisplayUtils.getPxOnHDpi(24);
        setPadding(padding, padding / 2, padding, padding / 2);
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_focused}, new ColorDrawable(0xFF1E88E5));
        background.addState(new int[0], new ColorDrawable(0xFF37474F));
        setBackground(background);
    }
}
