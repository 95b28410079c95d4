/*
 * Shows a cross of up to five text panels (top, center, left, right, bottom) for one keyboard
 * entry and reports which one the user picks. setData fills the panels, hides any with empty text
 * and moves focus to the center. This class is the key and focus listener for every panel. On
 * key-down, back goes to the listener's onBack, and enter or D-pad center send the panel's text to
 * onKeyClick. Each panel has its own spring, chosen by view id, that scales it to 1.1 while
 * focused.
 */
package cn.braletor.ott.app.search.widget.keyboard;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.braletor.ott.app.search.R;
import cn.braletor.ott.app.search.entity.KeyboardItemEntity;
import cn.braletor.ott.app.search.listener.OnLayerKeyWordListener;
import cn.braletor.ott.lib.wigdets.CRelativeLayout;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.tumblr.backboard.performer.Performer;

public class KeyboardT9Layer extends CRelativeLayout implements View.OnKeyListener,
		View.OnFocusChangeListener {
	private final static String TAG = "CustomKeyboardItem";

	private TextView topBtn, cenBtn, leftBtn, rightBtn, bottomBtn;
	private KeyboardItemEntity mData;
	private OnLayerKeyWordListener mOnLayerKeyWorkListener;

	private Spring topSpring;

	private Spring centerSpring;

	private Spring leftSpring;

	private Spring rightSpring;
 	private Spring bottomSpring;

	/**
	 * Field initializers run before the constructor body calls load, so initUI can already create
	 * springs from this system.
	 */
	private SpringSystem springSystem = SpringSystem.create();

	public KeyboardT9Layer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		load();
	}

	public KeyboardT9Layer(Context context, AttributeSet attrs) {
		super(context, attrs);
		load();
	}

	public KeyboardT9Layer(Context context) {
		super(context);
		load();
	}

	/**
	 * Skipped in the layout editor. initUI finds the panels that inflation adds, and initData
	 * fills them, so the order is fixed.
	 */
	private void load() {
		if (isInEditMode()) {
			return;
		} else {
			inflateLayout();
			initUI();
			initData();
		}
	}

	private void inflateLayout() {
		try {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			inflater.inflate(R.layout.view_keyboard_layer, this, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initUI() {
		topBtn = findViewById(R.id.topPanel);
		cenBtn = findViewById(R.id.centerPanel);
		leftBtn = findViewById(R.id.leftPanel);
		rightBtn = findViewById(R.id.rightPanel);
		bottomBtn = findViewById(R.id.botPannel);

		// All five panels are TextViews that share this listener, which is why onKey can cast its
		// source view to TextView.
		topBtn.setOnKeyListener(this);
		cenBtn.setOnKeyListener(this);
		leftBtn.setOnKeyListener(this);
		rightBtn.setOnKeyListener(this);
		bottomBtn.setOnKeyListener(this);

		//向右移动时焦点停留在自身
		topBtn.setNextFocusRightId(topBtn.getId());

		topBtn.setOnFocusChangeListener(this);
		cenBtn.setOnFocusChangeListener(this);
		leftBtn.setOnFocusChangeListener(this);
		rightBtn.setOnFocusChangeListener(this);
		bottomBtn.setOnFocusChangeListener(this);

		topSpring = springSystem.createSpring();
		topSpring.addListener(new Performer(topBtn, SCALE_X));
		topSpring.addListener(new Performer(topBtn, SCALE_Y));

		centerSpring = springSystem.createSpring();
		centerSpring.addListener(new Performer(cenBtn, SCALE_X));
		centerSpring.addListener(new Performer(cenBtn, SCALE_Y));

		leftSpring = springSystem.createSpring();
		leftSpring.addListener(new Performer(leftBtn, SCALE_X));
		leftSpring.addListener(new Performer(leftBtn, SCALE_Y));

		rightSpring = springSystem.createSpring();
		rightSpring.addListener(new Performer(rightBtn, SCALE_X));
		rightSpring.addListener(new Performer(rightBtn, SCALE_Y));

		bottomSpring = springSystem.createSpring();
		bottomSpring.addListener(new Performer(bottomBtn, SCALE_X));
		bottomSpring.addListener(new Performer(bottomBtn, SCALE_Y));
	}

	private void initData() {
		mData = new KeyboardItemEntity("A","B","C","D","E");
		setData(mData);
	}

	/**
	 * data must be non-null. Each text goes through initBtn, so a null or empty text hides its
	 * panel.
	 */
	public void setData(KeyboardItemEntity data) {
		mData = data;
		initBtn(topBtn,data.getTopText());
		initBtn(cenBtn,data.getCenterText());
		initBtn(leftBtn,data.getLeftText());
		initBtn(rightBtn,data.getRightText());
		initBtn(bottomBtn,data.getBottomText());
		//手动给请求焦点
		cenBtn.requestFocus();
	}

	/**
	 * TextUtils.isEmpty treats both null and "" as empty, e.g. a null left text leaves the left
	 * panel GONE. Non-empty text sets VISIBLE again, so a panel hidden by earlier data comes back.
	 */
	private void initBtn(TextView btn, String string) {
		if(TextUtils.isEmpty(string)){
			btn.setVisibility(View.GONE);
		}else{//显示
			btn.setText(string);
			btn.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The layer is made visible before it requests focus, because a hidden view cannot take focus.
	 */
	public void appearWithAnimation(boolean needkeyCode) {
		setVisibility(View.VISIBLE);
		requestFocus();
	}

	public void disappearWithAnimation(boolean needkeyCode) {
		setVisibility(View.GONE);
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if(event.getAction() == KeyEvent.ACTION_DOWN){
			switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					if (mOnLayerKeyWorkListener != null) {
						return mOnLayerKeyWorkListener.onBack(KeyboardT9Layer.this);
					}
					break;
				case KeyEvent.KEYCODE_ENTER:
					if(mOnLayerKeyWorkListener!=null){
						mOnLayerKeyWorkListener.onKeyClick(((TextView)v).getText().toString());
					}
					break;
				case KeyEvent.KEYCODE_DPAD_CENTER:
					if(mOnLayerKeyWorkListener!=null){
						mOnLayerKeyWorkListener.onKeyClick(((TextView)v).getText().toString());
					}
					break;
				default:
					break;
			}
		}
		return false;
	}

	public void setOnLayerKeyWorkListener(OnLayerKeyWordListener mOnLayerKeyWorkListener) {
		this.mOnLayerKeyWorkListener = mOnLayerKeyWorkListener;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		Spring sp = null;
		switch (v.getId()) {
            case R.id.topPanel:
                sp = topSpring;
                break;
            case R.id.centerPanel:
                sp = centerSpring;
                break;
            case R.id.leftPanel:
                sp = leftSpring;
                break;
            case R.id.rightPanel:
                sp = rightSpring;
                break;
            case R.id.botPannel:
                sp = bottomSpring;
                break;
			default:
				break;
        }
		if(sp!=null){
			if(hasFocus){
				sp.setVelocity(0);
				sp.setCurrentValue(1);
				sp.setEndValue(1.1);
			}else{
				sp.setEndValue(1);
			}
		}
	}
}
