/*
 * Builds a poster card in code: a focus frame that fills the card and reaches past each edge by
 * BaseApplication.focus_width, an image area, and a text line placed below it. Child clipping is
 * turned off on the card and on the image area, so the frame and image content can draw beyond
 * their bounds. When the card is measured with a known height, the image area is resized so the
 * caption keeps a fixed band at the bottom.
 */
package cn.braletor.ott.app.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.braletor.ott.app.search.R;
import cn.braletor.ott.lib.DisplayUtils;
import cn.braletor.ott.lib.base.BaseApplication;

public class CommonView2 extends RelativeLayout {

    public ImageView focus;
    public RelativeLayout imgLayout;
    public ImageView img;
    public TextView textView;

    public CommonView2(Context context) {
        super(context);
        init();
    }

    public CommonView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommonView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setClipChildren(false);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // Inflated with a null root, so the layout file's own root params are dropped and the ones
        // passed to addView apply.
        focus = (ImageView) inflate(getContext(), R.layout.list_focus2, null);
        addView(focus, layoutParams);

        layoutParams = (LayoutParams) focus.getLayoutParams();
        // Negative margins on all four sides grow the frame outward; a focus_width of 10 makes it
        // 20 wider and 20 taller than the card.
        layoutParams.leftMargin = -BaseApplication.focus_width;
        layoutParams.rightMargin = -BaseApplication.focus_width;
        layoutParams.topMargin = -BaseApplication.focus_width;
        layoutParams.bottomMargin = -BaseApplication.focus_width;
        focus.setLayoutParams(layoutParams);

        imgLayout = (RelativeLayout) inflate(getContext(), R.layout.list_top_layout2, null);
        img = imgLayout.findViewById(R.id.img);

        textView = (TextView) inflate(getContext(), R.layout.list_bottom_layout2, null);

        // 305 is only the starting height; onMeasure replaces it once a height is known.
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.getPxOnHDpi(305));
        imgLayout.setClipChildren(false);
        addView(imgLayout, layoutParams);

        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The BELOW rule anchors on the sibling with id R.id.imgLayout, so the text sits under the
        // image only when the inflated image layout carries that id.
        layoutParams.addRule(RelativeLayout.BELOW, R.id.imgLayout);
        addView(textView, layoutParams);

        textView.setPadding(DisplayUtils.getPxOnHDpi(12),
                DisplayUtils.getPxOnHDpi(4),
                DisplayUtils.getPxOnHDpi(12),
                DisplayUtils.getPxOnHDpi(4));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // A spec size of 0, as an unspecified measure can give, leaves the image height unchanged.
        if (height > 0) {
            LayoutParams layoutParams = (LayoutParams) imgLayout.getLayoutParams();
            // The image takes the whole height minus getPxOnHDpi(85) for the caption.
            // setLayoutParams requests another layout, so the new height shows on the next pass.
            layoutParams.height = height - DisplayUtils.getPxOnHDpi(85);
            imgLayout.setLayoutParams(layoutParams);
        }

    }
}
