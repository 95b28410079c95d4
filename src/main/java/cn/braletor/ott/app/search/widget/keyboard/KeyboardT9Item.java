/*
 * Shows one T9 key as a cell with a number line and a letters line from an inflated layout, and a
 * spring that scales the whole cell up on focus and back on blur. Construction inflates, sets up
 * views and then shows default data, and later setData calls replace the text. Two Performers feed
 * the one spring value into both X and Y scale, so the cell grows evenly.
 */
package cn.braletor.ott.app.search.widget.keyboard;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.TextView;

import cn.braletor.ott.app.search.R;
import cn.braletor.ott.app.search.entity.KeyboardItemEntity;
import cn.braletor.ott.app.search.listener.OnKeyBoardClickListener;
import cn.braletor.ott.lib.DisplayUtils;
import cn.braletor.ott.lib.wigdets.CFrameLayout;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.tumblr.backboard.performer.Performer;

public class KeyboardT9Item extends CFrameLayout {

	private final static String TAG = "CustomKeyboardItem";

	private KeyboardItemEntity mData;
	private TextView    mNumButton,
						mLetterTextView;
	private OnKeyBoardClickListener mOnDpadCenterListener;

	private Spring spring;

	public KeyboardT9Item(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		load();
	}

	public KeyboardT9Item(Context context, AttributeSet attrs) {
		super(context, attrs);
		load();
	}

	public KeyboardT9Item(Context context) {
		super(context);
		load();
	}

	/**
	 * Skipped in the layout editor, so no children or spring exist there. initUI looks up views
	 * that inflation adds, and initData writes into them, so the order matters.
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
			inflater.inflate(R.layout.item_keyboard_t9, this, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Text sizes use raw pixels (COMPLEX_UNIT_PX), so the system font scale does not resize them.
	 */
	private void initUI() {
		mNumButton = findViewById(R.id.numTextView);
		mLetterTextView = findViewById(R.id.letterTextView);
		mNumButton.setTextSize(TypedValue.COMPLEX_UNIT_PX
				,DisplayUtils.getPxOnHDpi(40));
		mLetterTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX
				,DisplayUtils.getPxOnHDpi(26));
		setBackgroundResource(R.drawable.keyboard_key_bg_selector);

		SpringSystem mSpringSystem = SpringSystem.create();
		spring = mSpringSystem.createSpring();

		spring.addListener(new Performer(this,
				SCALE_X));
		spring.addListener(new Performer(this,
				SCALE_Y));
		setChildrenDrawingCacheEnabled(false);
	}

	private void initData() {
		mData = new KeyboardItemEntity("A","B","C","D","E");
		setData(mData);
	}


	/**
	 * data must be non-null. A letters text of exactly one character is folded into the number
	 * line, e.g. number "1" with letters "@" shows "1/@", and the letters view is hidden.
	 */
	public void setData(KeyboardItemEntity data) {
		mData = data;
		if (data.getLettersText() != null
			&& data.getLettersText().length() == 1) {
			mNumButton.setText(data.getNumText() + "/" + data.getLettersText());
			mLetterTextView.setVisibility(GONE);
		} else {
			mNumButton.setText(data.getNumText());
			mLetterTextView.setText(data.getLettersText());
		}
	}

	public KeyboardItemEntity getData(){
		return mData;
	}


	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		// Each focus gain resets the spring to 1 with no velocity before aiming at 1.1, so the
		// grow starts from normal size. Losing focus only retargets 1.
		if(gainFocus){
			spring.setVelocity(0);
			spring.setCurrentValue(1);
			spring.setEndValue(1.1);
		}else{
			spring.setEndValue(1);
		}
	}
}
