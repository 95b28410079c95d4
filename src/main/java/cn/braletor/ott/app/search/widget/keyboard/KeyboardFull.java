/*
 * Builds an on-screen keyboard inside the inflated GridLayout. Six full rows of six keys hold A–Z
 * and 0–9, and a last row holds two keys, each three columns wide, for clearing and deleting.
 * Clicks go to the OnKeyBoardClickListener: onKeyClick with the key's text, onClearPressed or
 * onDeletePressed. Each key has its own spring from the shared spring system that scales it up on
 * focus and back to normal on blur. Single keys get generated ids, so keys in the top row can name
 * themselves as their up-focus target.
 */
package cn.braletor.ott.app.search.widget.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import cn.braletor.ott.app.search.R;
import cn.braletor.ott.app.search.listener.OnKeyBoardClickListener;
import cn.braletor.ott.lib.DisplayUtils;
import cn.braletor.ott.lib.wigdets.CRelativeLayout;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.tumblr.backboard.performer.Performer;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 软键盘
 */

public class KeyboardFull extends CRelativeLayout {

    /**
     * Read row by row with index = row * 6 + column. For example, "G" (index 6) lands at row 1,
     * column 0, and "9" (index 35) at row 5, column 5. The 36 entries fill rows 0–5 exactly.
     */
    private static final String[] keys = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z",
            "0", "1", "2", "3", "4", "5", "6", "7", "8", "9"
    };
    /**
     * Sizes in pixels from DisplayUtils.getPxOnHDpi: offset drives the margins, width is the side
     * of a single key and the height of every key, and tripleWidth is the width of the two wide
     * keys.
     */
    private int offset = DisplayUtils.getPxOnHDpi(14);
    private int bigOffset = DisplayUtils.getPxOnHDpi(27);
    private int width = DisplayUtils.getPxOnHDpi(54);
    private int tripleWidth = DisplayUtils.getPxOnHDpi(190);
    private OnKeyBoardClickListener mOnKeyBoardClickListener;
    /**
     * Per-instance counter behind generateId; the first key gets id 1.
     */
    private final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    public KeyboardFull(Context context) {
        super(context);
        load();
    }

    public KeyboardFull(Context context, AttributeSet attrs) {
        super(context, attrs);
        load();
    }

    public KeyboardFull(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        load();
    }

    private void load() {
        if (!isInEditMode()) {
            inflateLayout();
            initUI();
            initData();
        }
    }

    private void inflateLayout() {
        try {
            LayoutInflater.from(getContext()).inflate(R.layout.view_keyboard_full, this, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Declared after the methods, but field initializers run before the constructor body calls
     * load, so it is ready in initUI.
     */
    SpringSystem springSystem = SpringSystem.create();

    private void initUI() {
        GridLayout gridLayout = this.findViewById(R.id.gl_keys);
        // Rows 0–5 take letters and digits; row 6 builds the two wide keys and then ends the loop.
        for (int i = 0; i < 7; i++) {
            if (i == 6) {

                // 最后一行：清空键和删除键，各占三列
                for (int j = 0; j < 2; j++) {
                    GridLayout.Spec rowSpec = GridLayout.spec(i);
                    // The clear key spans columns 0–2 and the delete key spans columns 3–5.
                    GridLayout.Spec columnSpec = GridLayout.spec(j * 3, 3);
                    GridLayout.LayoutParams params = new GridLayout.LayoutParams(rowSpec, columnSpec);
                    params.height = width;
                    params.width = tripleWidth;
                    // In HDPI units, the top margin is 27 − 14/2 = 20, and the row above adds a
                    // bottom margin of 7, so this row sits about 27 below it.
                    params.setMargins(0, bigOffset - offset / 2, offset, 0);
                    TextView button = new TextView(getContext());
                    button.setFocusable(true);
                    button.setGravity(Gravity.CENTER);
                    button.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.getPxOnHDpi(32));
                    button.setTextColor(getResources().getColorStateList(R.color.keyboard_layer_selector));

                    // One spring drives both SCALE_X and SCALE_Y, so the key scales uniformly.
                    final Spring spring = springSystem.createSpring();
                    spring.addListener(new Performer(button, View.SCALE_X));
                    spring.addListener(new Performer(button, View.SCALE_Y));

                    if (j == 0) {
                        button.setText("清空");
                        button.setBackgroundResource(R.drawable.keyboard_fullkey_bg_selector);

                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (null != mOnKeyBoardClickListener) {
                                    mOnKeyBoardClickListener.onClearPressed();
                                }
                            }
                        });
                    } else {
                        // The delete key carries no text; its look comes from the background
                        // drawable.
                        button.setText("");
                        button.setBackgroundResource(R.drawable.keyboard_full_dele_selector);
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (null != mOnKeyBoardClickListener) {
                                    mOnKeyBoardClickListener.onDeletePressed();
                                }
                            }
                        });
                    }
                    button.setOnFocusChangeListener(new OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            // Gaining focus restarts from scale 1 with zero velocity, heading to
                            // 1.03, a smaller target than the 1.1 used by single keys. Losing
                            // focus springs back to 1 from wherever the scale is.
                            if (hasFocus) {
                                spring.setVelocity(0);
                                spring.setCurrentValue(1);
                                spring.setEndValue(1.03);
                            } else {
                                spring.setEndValue(1);
                            }
                        }
                    });
                    gridLayout.addView(button, params);

                }
                break;
            } else {

                for (int j = 0; j < 6; j++) {
                    int rowStart = i * 6;
                    if (rowStart + j >= keys.length) {
                        break;
                    }
                    GridLayout.Spec rowSpec = GridLayout.spec(i);
                    GridLayout.Spec columnSpec = GridLayout.spec(j);
                    GridLayout.LayoutParams params = new GridLayout.LayoutParams(rowSpec, columnSpec);
                    params.height = width;
                    params.width = width;
                    params.setMargins(0, offset / 2, offset, offset / 2);
                    TextView button = new TextView(getContext());
                    // Only single keys get ids; the two wide keys have none.
                    button.setId(generateId());
                    button.setText(keys[rowStart + j]);
                    button.setFocusable(true);
                    // Pointing up-focus at the key itself keeps DPAD-up on the same key in the top
                    // row.
                    if (i == 0) {
                        button.setNextFocusUpId(button.getId());
                    }
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != mOnKeyBoardClickListener) {
                                // Sends the key's label, such as "A" or "7".
                                mOnKeyBoardClickListener.onKeyClick(((TextView) v).getText().toString());
                            }
                        }
                    });
                    button.setGravity(Gravity.CENTER);

                    button.setTextColor(getResources().getColorStateList(R.color.keyboard_layer_selector));
                    button.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.getPxOnHDpi(36));

                    button.setBackgroundResource(R.drawable.keyboard_fullkey_bg_selector);


                    final Spring spring = springSystem.createSpring();
                    spring.addListener(new Performer(button, View.SCALE_X));
                    spring.addListener(new Performer(button, View.SCALE_Y));

                    button.setOnFocusChangeListener(new OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                spring.setVelocity(0);
                                spring.setCurrentValue(1);
                                spring.setEndValue(1.1);
                            } else {
                                spring.setEndValue(1);
                            }
                        }
                    });


                    gridLayout.addView(button, params);
                }
            }
        }
    }

    private void initData() {

    }

    /**
     * A compare-and-set loop returns the current value and advances the counter, retrying if
     * another thread changed it in between. Ids stay within 1..0x00FFFFFF, wrapping back to 1,
     * which keeps them clear of resource ids with a non-zero top byte. The counter is per
     * instance, so two keyboards hand out the same ids, 1 to 36.
     */
    public int generateId() {
        for (; ; ) {
            final int result = sNextGeneratedId.get();

            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1;
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }


    /**
     * May be null; every click handler checks for null before calling it.
     */
    public void setOnKeyBoardClickListener(OnKeyBoardClickListener listener) {
        mOnKeyBoardClickListener = listener;
    }

}
