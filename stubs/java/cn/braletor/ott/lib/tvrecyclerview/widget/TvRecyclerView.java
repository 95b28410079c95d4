// Stand-in for the host library's TV list: a RecyclerView laid out from android:orientation and
// android:numColumns that reports the focused item, the D-pad keys that would leave it, and the
// focus nearing its end.
package cn.braletor.ott.lib.tvrecyclerview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;

public class TvRecyclerView extends RecyclerView {

    public interface OnItemListener {
        void onItemPreSelected(TvRecyclerView parent, View itemView, int position);

        void onItemSelected(TvRecyclerView parent, View itemView, int position);

        void onReviseFocusFollow(TvRecyclerView parent, View itemView, int position);

        void onItemClick(TvRecyclerView parent, View itemView, int position);
    }

    public interface OnInBorderKeyEventListener {
        boolean onInBorderKeyEvent(int direction, int keyCode, KeyEvent event);
    }

    public interface OnLoadMoreListener {
        boolean onLoadMore();
    }

    /**
     * Asked for each D-pad key with the item it leads to, or null when it would leave the list.
     */
    public interface FocusHandler {
        boolean handle(View view, int keyCode);
    }

    private OnItemListener onItemListener;
    private OnInBorderKeyEventListener onInBorderKeyEventListener;
    private OnLoadMoreListener onLoadMoreListener;
    private FocusHandler focusHandler;
    private boolean interceptKeyEvent;
    private boolean selectFirstVisiblePosition = true;
    private boolean selectedItemAtCentered;
    private boolean loadingMore;
    private int loadMoreBeforehandCount;
    private int pendingSelection = NO_POSITION;
    private View selectedItem;

    private final ViewTreeObserver.OnGlobalFocusChangeListener focusListener = new ViewTreeObserver.OnGlobalFocusChangeListener() {
        @Override
        public void onGlobalFocusChanged(View oldFocus, View newFocus) {
            View item = itemOf(newFocus);
            if (item == selectedItem) {
                return;
            }
            if (selectedItem != null && onItemListener != null) {
                onItemListener.onItemPreSelected(TvRecyclerView.this, selectedItem, getChildAdapterPosition(selectedItem));
            }
            selectedItem = item;
            if (item != null) {
                onItemSelected(item, getChildAdapterPosition(item));
            }
        }
    };

    public TvRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.orientation, android.R.attr.numColumns});
        int orientation = a.getInt(0, VERTICAL);
        int columns = a.getInt(1, 1);
        a.recycle();
        setLayoutManager(columns > 1 ? new GridLayoutManager(context, columns, orientation, false)
                : new LinearLayoutManager(context, orientation, false));
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
    }

    private void onItemSelected(View item, int position) {
        if (onItemListener != null) {
            onItemListener.onItemSelected(this, item, position);
        }
        if (selectedItemAtCentered) {
            boolean vertical = getLayoutManager().canScrollVertically();
            int offset = vertical ? (item.getTop() + item.getBottom() - getHeight()) / 2
                    : (item.getLeft() + item.getRight() - getWidth()) / 2;
            smoothScrollBy(vertical ? 0 : offset, vertical ? offset : 0);
        }
        // The items after this one are within loadMoreBeforehandCount of the end.
        if (onLoadMoreListener != null && !loadingMore
                && getAdapter().getItemCount() - 1 - position <= loadMoreBeforehandCount) {
            loadingMore = onLoadMoreListener.onLoadMore();
        }
    }

    /**
     * The item that holds the view, or null when the view is not in this list.
     */
    private View itemOf(View view) {
        while (view != null && view.getParent() != this) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int direction = direction(event.getKeyCode());
        View focused = findFocus();
        if (direction != 0 && focused != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            View next = focusSearch(focused, direction);
            View target = itemOf(next) == null ? null : next;
            if (target == null && onInBorderKeyEventListener != null
                    && onInBorderKeyEventListener.onInBorderKeyEvent(direction, event.getKeyCode(), event)) {
                return true;
            }
            if (focusHandler != null && focusHandler.handle(target, event.getKeyCode())) {
                return true;
            }
            if (interceptKeyEvent && target != null) {
                return target.requestFocus(direction);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public static int direction(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                return FOCUS_UP;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return FOCUS_DOWN;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return FOCUS_LEFT;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return FOCUS_RIGHT;
            default:
                return 0;
        }
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        if (selectFirstVisiblePosition && getChildCount() > 0) {
            return getChildAt(0).requestFocus(direction, previouslyFocusedRect);
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalFocusChangeListener(focusListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalFocusChangeListener(focusListener);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        ViewHolder holder = pendingSelection == NO_POSITION ? null : findViewHolderForAdapterPosition(pendingSelection);
        if (holder != null) {
            pendingSelection = NO_POSITION;
            holder.itemView.requestFocus();
        }
    }

    /**
     * Scrolls to the item and focuses it once it is laid out.
     */
    public void setSelection(int position) {
        pendingSelection = position;
        scrollToPosition(position);
        requestLayout();
    }

    public void setSpacingWithMargins(final int verticalSpacing, final int horizontalSpacing) {
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                outRect.set(0, 0, horizontalSpacing, verticalSpacing);
            }
        });
    }

    public void setOnItemListener(OnItemListener listener) {
        onItemListener = listener;
    }

    public void setOnInBorderKeyEventListener(OnInBorderKeyEventListener listener) {
        onInBorderKeyEventListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void setFocusHandler(FocusHandler handler) {
        focusHandler = handler;
    }

    public void setInterceptKeyEvent(boolean intercept) {
        interceptKeyEvent = intercept;
    }

    public void setSelectFirstVisiblePosition(boolean selectFirstVisiblePosition) {
        this.selectFirstVisiblePosition = selectFirstVisiblePosition;
    }

    public void setSelectedItemAtCentered(boolean centered) {
        selectedItemAtCentered = centered;
    }

    public void setLoadMoreBeforehandCount(int count) {
        loadMoreBeforehandCount = count;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }
}
