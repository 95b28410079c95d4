package cn.braletor.ott.app.search.widget.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import cn.braletor.ott.app.search.R;
import cn.braletor.ott.app.search.entity.KeyboardItemEntity;
import cn.braletor.ott.app.search.listener.OnKeyBoardClickListener;
import cn.braletor.ott.app.search.listener.OnKeyboardLayerShowListener;
import cn.braletor.ott.app.search.listener.OnLayerKeyWordListener;
import cn.braletor.ott.lib.wigdets.CRelativeLayout;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.tumblr.backboard.performer.Performer;

/**
 * T9键盘
 */
public final class KeyboardT9 extends CRelativeLayout {
    /**
     * Pop-up layer that shows the letters of the pressed number key; it is shown and hidden only
     * through showKeyboardLayer.
     */
    private KeyboardT9Layer keyboardLayer;
    /**
     * Number key whose letters the layer shows; focus is returned to it when the layer closes by a
     * key choice or by back.
     */
    private KeyboardT9Item selectedItem;
    private OnKeyBoardClickListener mOnKeyBoardClickListener;
    private KeyboardT9Item mItem1, mItem2, mItem3, mItem4, mItem5, mItem6, mItem7, mItem8, mItem9;
    private Button mItemClear, mItemDelete;
    /**
     * One spring system drives both the clear and delete scale springs made in initUI.
     */
    private SpringSystem springSystem = SpringSystem.create();
    private Spring clearSpring, deleteSpring;
    private OnKeyboardLayerShowListener onKeyboardLayerShowListener;
    private View rlKeys;

    /**
     * Shared by all nine number keys, and attached only to KeyboardT9Item views, which is what
     * makes the cast below hold.
     */
    private OnClickListener numKeyClickListener =  new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Recorded before the layer opens so the layer callbacks can later return focus to
            // this key.
            selectedItem = (KeyboardT9Item) v;
            showKeyboardLayer(true);
            keyboardLayer.setData(selectedItem.getData());
        }
    };

    public KeyboardT9(Context context) {
        super(context);
        load();
    }

    public KeyboardT9(Context context, AttributeSet attrs) {
        super(context, attrs);
        load();
    }

    public KeyboardT9(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        load();
    }

    /**
     * 加载
     */
    private void load() {
        // In the layout editor nothing is inflated or bound, so every view field stays null there.
        if (!isInEditMode()) {
            inflateLayout();
            initUI();
            initData();
        }
    }

    /**
     * 加载布局
     */
    private void inflateLayout() {
        // Inflates with attachToRoot true, so the children become part of this view and the
        // findViewById calls in initUI can find them.
        try {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            inflater.inflate(R.layout.view_keyboard_t9, this, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化控件
     */
    private void initUI() {
        rlKeys = findViewById(R.id.rl_keys);
        mItem1 = findViewById(R.id.item1);
        mItem2 = findViewById(R.id.item2);
        mItem3 = findViewById(R.id.item3);
        mItem4 = findViewById(R.id.item4);
        mItem5 = findViewById(R.id.item5);
        mItem6 = findViewById(R.id.item6);
        mItem7 = findViewById(R.id.item7);
        mItem8 = findViewById(R.id.item8);
        mItem9 = findViewById(R.id.item9);
        mItemClear = findViewById(R.id.itemClear);
        mItemDelete = findViewById(R.id.itemDelete);

        // Pointing up-focus at themselves keeps focus on the top-row keys when up is pressed.
        mItem1.setNextFocusUpId(mItem1.getId());
        mItem2.setNextFocusUpId(mItem2.getId());
        mItem3.setNextFocusUpId(mItem3.getId());

        // Each Performer copies the spring's current value into the button's scaleX or scaleY, so
        // the spring value is the scale factor.
        clearSpring = springSystem.createSpring();
        clearSpring.addListener(new Performer(mItemClear, View.SCALE_X));
        clearSpring.addListener(new Performer(mItemClear, View.SCALE_Y));

        deleteSpring = springSystem.createSpring();
        deleteSpring.addListener(new Performer(mItemDelete, View.SCALE_X));
        deleteSpring.addListener(new Performer(mItemDelete, View.SCALE_Y));

        keyboardLayer = findViewById(R.id.layer);

        // Key 5 holds focus when the keyboard first appears.
        mItem5.requestFocus();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        String[] dataItem1 = getResources().getStringArray(R.array.item1);
        String[] dataItem2 = getResources().getStringArray(R.array.item2);
        String[] dataItem3 = getResources().getStringArray(R.array.item3);
        String[] dataItem4 = getResources().getStringArray(R.array.item4);
        String[] dataItem5 = getResources().getStringArray(R.array.item5);
        String[] dataItem6 = getResources().getStringArray(R.array.item6);
        String[] dataItem7 = getResources().getStringArray(R.array.item7);
        String[] dataItem8 = getResources().getStringArray(R.array.item8);
        String[] dataItem9 = getResources().getStringArray(R.array.item9);

        // Key 1 reads only entries 0 and 1 of its array and passes empty strings for the other two
        // slots. The other arrays must hold at least four entries, and the arrays for keys 7 and 9
        // at least five, or indexing throws.
        mItem1.setData(new KeyboardItemEntity(dataItem1[0],  "", dataItem1[1], ""));

        mItem2.setData(new KeyboardItemEntity(dataItem2[0],  dataItem2[1], dataItem2[2], dataItem2[3]));

        mItem3.setData(new KeyboardItemEntity(dataItem3[0],  dataItem3[1], dataItem3[2], dataItem3[3]));

        mItem4.setData(new KeyboardItemEntity(dataItem4[0],  dataItem4[1], dataItem4[2], dataItem4[3]));

        mItem5.setData(new KeyboardItemEntity(dataItem5[0],  dataItem5[1], dataItem5[2], dataItem5[3]));

        mItem6.setData(new KeyboardItemEntity(dataItem6[0],  dataItem6[1], dataItem6[2], dataItem6[3]));

        // Keys 7 and 9 use the five-value constructor because they carry one more entry than the
        // other keys.
        mItem7.setData(new KeyboardItemEntity(dataItem7[0],  dataItem7[1], dataItem7[2], dataItem7[3], dataItem7[4]));

        mItem8.setData(new KeyboardItemEntity(dataItem8[0],  dataItem8[1], dataItem8[2], dataItem8[3]));

        mItem9.setData(new KeyboardItemEntity(dataItem9[0],  dataItem9[1], dataItem9[2], dataItem9[3], dataItem9[4]));
    }

    public OnKeyBoardClickListener getOnKeyBoardClickListener() {
        return mOnKeyBoardClickListener;
    }

    /**
     * The key click listeners are attached only here, so the keys do not react until this is
     * called. Each call replaces the listeners set by the previous call.
     */
    public void setOnKeyBoardClickListener(OnKeyBoardClickListener onKeyBoardClickListener) {
        this.mOnKeyBoardClickListener = onKeyBoardClickListener;

        mItem1.setOnClickListener(numKeyClickListener);
        mItem2.setOnClickListener(numKeyClickListener);
        mItem3.setOnClickListener(numKeyClickListener);
        mItem4.setOnClickListener(numKeyClickListener);
        mItem5.setOnClickListener(numKeyClickListener);
        mItem6.setOnClickListener(numKeyClickListener);
        mItem7.setOnClickListener(numKeyClickListener);
        mItem8.setOnClickListener(numKeyClickListener);
        mItem9.setOnClickListener(numKeyClickListener);
        mItemClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnKeyBoardClickListener != null)
                    mOnKeyBoardClickListener.onClearPressed();
            }
        });
        // When focus arrives, the spring is reset to rest at 1 and then sent to 1.1, so the button
        // grows from normal size to 10% larger each time. When focus leaves, it eases back to 1.
        mItemClear.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    clearSpring.setVelocity(0);
                    clearSpring.setCurrentValue(1);
                    clearSpring.setEndValue(1.1);
                } else {
                    clearSpring.setEndValue(1);
                }
            }
        });
        mItemDelete.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if(hasFocus) {
                    deleteSpring.setVelocity(0);
                    deleteSpring.setCurrentValue(1);
                    deleteSpring.setEndValue(1.1);
                } else {
                    deleteSpring.setEndValue(1);
                }
            }
        });
        mItemDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnKeyBoardClickListener != null)
                    mOnKeyBoardClickListener.onDeletePressed();
            }
        });

        // Choosing a letter in the layer forwards the string, closes the layer and hands focus
        // back to the number key that opened it.
        keyboardLayer.setOnLayerKeyWorkListener(new OnLayerKeyWordListener() {
            @Override
            public void onKeyClick(String selectString) {
                mOnKeyBoardClickListener.onKeyClick(selectString);
                showKeyboardLayer(false);
                selectedItem.requestFocus();
            }

            @Override
            public boolean onBack(View v) {
                // Back is consumed (true) only while the layer is visible. Otherwise false lets
                // the back event continue to other handlers.
                if (v.isShown()) { // 层显示时，处理事件
                    showKeyboardLayer(false);
                    selectedItem.requestFocus();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The show listener is called without a null check, so setOnKeyboardLayerShowListener has to
     * be called before any number key is pressed.
     */
    private void showKeyboardLayer(boolean flag) {
        onKeyboardLayerShowListener.onShow(flag);

        if (flag) {
            keyboardLayer.appearWithAnimation(flag);
        } else {
            keyboardLayer.disappearWithAnimation(flag);
        }
        // While the layer is open the key grid is dimmed to 30% opacity, and full opacity is
        // restored when it closes.
        rlKeys.setAlpha(flag ? 0.3f : 1f);
    }

    public void setOnKeyboardLayerShowListener(OnKeyboardLayerShowListener onKeyboardLayerShowListener) {
        this.onKeyboardLayerShowListener = onKeyboardLayerShowListener;
    }
}
