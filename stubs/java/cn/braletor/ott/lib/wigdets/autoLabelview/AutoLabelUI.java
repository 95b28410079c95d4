// Stand-in for the host library's AutoLabelUI: labels laid in lines, each as wide as its text;
// labels past the line limit are hidden, and D-pad down from the last line goes to the view set
// by setNextDownFocusView.
package cn.braletor.ott.lib.wigdets.autoLabelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.braletor.ott.lib.DisplayUtils;

public class AutoLabelUI extends ViewGroup {

    public interface OnLabelClickListener {
        void onClickLabel(Label label);
    }

    private final int spacing = DisplayUtils.getPxOnHDpi(24);
    private int lineLimit = Integer.MAX_VALUE;
    private int lastLineTop;
    private OnLabelClickListener onLabelClickListener;
    private View nextDownFocusView;

    public AutoLabelUI(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addLabel(String text, int index) {
        final Label label = new Label(getContext(), text, index);
        label.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLabelClickListener != null) {
                    onLabelClickListener.onClickLabel(label);
                }
            }
        });
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void clear() {
        removeAllViews();
    }

    public void setLineLimit(int lineLimit) {
        this.lineLimit = lineLimit;
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        onLabelClickListener = listener;
    }

    public void setNextDownFocusView(View view) {
        nextDownFocusView = view;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(flow(width, false), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        flow(r - l, true);
        for (int i = 0; i < getChildCount(); i++) {
            View label = getChildAt(i);
            boolean lastLine = label.getTop() == lastLineTop && nextDownFocusView != null;
            label.setNextFocusDownId(lastLine ? nextDownFocusView.getId() : NO_ID);
        }
    }

    /**
     * Walks the labels line by line, hides those past the line limit, places the others when
     * asked to, and answers the height they take.
     */
    private int flow(int width, boolean place) {
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int line = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View label = getChildAt(i);
            if (label.getVisibility() == GONE) {
                continue;
            }
            if (x > getPaddingLeft() && x + label.getMeasuredWidth() > width - getPaddingRight() && ++line < lineLimit) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            if (line >= lineLimit) {
                label.setVisibility(GONE);
                continue;
            }
            if (place) {
                label.layout(x, y, x + label.getMeasuredWidth(), y + label.getMeasuredHeight());
            }
            x += label.getMeasuredWidth() + spacing;
            lineHeight = Math.max(lineHeight, label.getMeasuredHeight());
        }
        lastLineTop = y;
        return y + lineHeight + getPaddingBottom();
    }
}
