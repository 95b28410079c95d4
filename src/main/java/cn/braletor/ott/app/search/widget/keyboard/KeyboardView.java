/*
 * Hosts a search keyword box above two swappable on-screen keyboards, a T9 one and a full one, and
 * keeps the typed keyword as a string. Both keyboards report key, clear and delete presses back
 * here through the click listener interface. Each change refreshes the keyword box and then
 * forwards the keyword to the attached search view, if one is set. Two type buttons choose which
 * keyboard is visible, and the T9 keyboard's layer callback dims those buttons while its layer
 * shows.
 */
package cn.braletor.ott.app.search.widget.keyboard;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.braletor.ott.app.search.R;
import cn.braletor.ott.app.search.listener.OnKeyBoardClickListener;
import cn.braletor.ott.app.search.listener.OnKeyboardLayerShowListener;
import cn.braletor.ott.app.search.mvp.BaseView;
import cn.braletor.ott.lib.wigdets.CRelativeLayout;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.tumblr.backboard.performer.Performer;

/**
 * @class KeyboardView <br/>
 *        keyboard view
 *        键盘容器
 * 
 */
public class KeyboardView extends CRelativeLayout implements OnKeyBoardClickListener, OnKeyboardLayerShowListener {

	private TextView tvKeyword;
	private ImageView ivGlass;
	/**
	 * Created lazily on the first keystroke that hits the length cap and reused afterwards; it
	 * drives the keyword text's horizontal offset.
	 */
	private Spring spring;
	private KeyboardFull keyBoardFull;
	private KeyboardT9 keyBoardT9;
	private Button btnTypeT9;
	private Button btnTypeFull;
	/**
	 * Starts empty so appends and the length check work before any setKeyword call; the empty case
	 * shows the placeholder hint.
	 */
	private String keyWord = "";
	private BaseView.SearchView searchView;

	public KeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		load();
	}

	public KeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		load();
	}

	public KeyboardView(Context context) {
		super(context);
		load();
	}

	/**
	 * Skipped in layout editor preview, so every view field stays null there.
	 */
	private void load() {
		if (!isInEditMode()) {
			inflateLayout();
			initUI();
			initData();
		}
	}

	/**
	 * Inflates the keyboard layout into this view
	 */
	private void inflateLayout() {
		try {
			LayoutInflater.from(getContext()).inflate(R.layout.ly_search_keyboard, this, true);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void initUI() {
		tvKeyword = findViewById(R.id.tv_keyword);
		ivGlass = findViewById(R.id.iv_glass);

		keyBoardT9 = findViewById(R.id.search_view_keyboard_t9);
		keyBoardT9.setOnKeyBoardClickListener(this);
		keyBoardT9.setOnKeyboardLayerShowListener(this);
		keyBoardFull = findViewById(R.id.search_view_keyboard_full);
		keyBoardFull.setOnKeyBoardClickListener(this);

		btnTypeT9 = findViewById(R.id.keyboard_type_t9);
		btnTypeFull = findViewById(R.id.keyboard_type_fullkb);
		// Pointing down-focus at the button itself keeps D-pad down presses on that button instead
		// of moving focus elsewhere.
		btnTypeT9.setNextFocusDownId(R.id.keyboard_type_t9);
		btnTypeFull.setNextFocusDownId(R.id.keyboard_type_fullkb);
		btnTypeT9.setOnClickListener(typeButtonClickListener);
		btnTypeFull.setOnClickListener(typeButtonClickListener);
	}

	/**
	 * A non-empty keyword is shown with the white magnifier; an empty one shows the hint text with
	 * the black magnifier. The search view is notified in both cases, including with an empty
	 * string.
	 */
	private void onKeyChange() {
		if (!TextUtils.isEmpty(keyWord)) {
			tvKeyword.setText(keyWord);
			ivGlass.setImageResource(R.drawable.search_magnifier_white);
			tvKeyword.setTextColor(getResources().getColor(R.color.keyboard_keyword_enabled));
		} else {
			tvKeyword.setText("输入首字母搜索");
			ivGlass.setImageResource(R.drawable.search_magnifier_black);
			tvKeyword.setTextColor(getResources().getColor(R.color.keyboard_keyword_normal));
		}
		if (searchView != null) searchView.onKeyUpdate(keyWord);
	}

	private void initData() {

	}



	private View.OnClickListener typeButtonClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The chosen button gets the second selector background and a state-list text colour,
			// while the other gets the plain selector and a fixed colour; only the matching
			// keyboard stays visible and the other is GONE.
			switch (v.getId()) {
				case R.id.keyboard_type_t9:
					btnTypeT9.setTextColor(getResources().getColorStateList(R.color.keyboard_type_btn_selector));
					btnTypeT9.setBackgroundResource(R.drawable.keyboard_type_btn_selector2);

					btnTypeFull.setTextColor(getResources().getColor(R.color.keyboard_type_btn_selected));
					btnTypeFull.setBackgroundResource(R.drawable.keyboard_type_btn_selector);

					keyBoardT9.setVisibility(View.VISIBLE);
					keyBoardFull.setVisibility(View.GONE);

					break;
				case R.id.keyboard_type_fullkb:
					btnTypeFull.setTextColor(getResources().getColorStateList(R.color.keyboard_type_btn_selector));
					btnTypeFull.setBackgroundResource(R.drawable.keyboard_type_btn_selector2);

					btnTypeT9.setTextColor(getResources().getColor(R.color.keyboard_type_btn_selected));
					btnTypeT9.setBackgroundResource(R.drawable.keyboard_type_btn_selector);

					keyBoardFull.setVisibility(View.VISIBLE);
					keyBoardT9.setVisibility(View.GONE);

					break;
			}
		}
	};


	@Override
	public void onKeyClick(String key) {
		// Caps the keyword at 16 characters. With 16 characters already typed, any key is dropped
		// and the text shakes instead: the spring starts at 20 and settles to 0, moving the text's
		// translationX back into place.
		if (keyWord != null && keyWord.length() >= 16) {
			// 弹簧动画
			if (spring == null) {
				spring = SpringSystem.create().createSpring();
				spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(200d, 2d));
				spring.addListener(new Performer(tvKeyword, View.TRANSLATION_X));
			}
			// Setting the current value on every capped press restarts the shake even if the
			// previous one is still running.
			spring.setCurrentValue(20d);
			spring.setEndValue(0d);
		} else {
			keyWord += key;
			onKeyChange();
		}
	}

	/**
	 * Replaces the keyword wholesale without the 16-character cap, so a longer value blocks
	 * further keystrokes until it is shortened.
	 */
	public void setKeyword(String key) {
		keyWord = key;
		onKeyChange();
	}

	@Override
	public void onClearPressed() {
		if (!TextUtils.isEmpty(keyWord)) {
			keyWord = "";
			onKeyChange();
		}
	}

	@Override
	public void onDeletePressed() {
		if (!TextUtils.isEmpty(keyWord)) {
			// Drops the last character; the empty check above keeps length minus one from going
			// negative.
			keyWord = keyWord.subSequence(0, keyWord.length() - 1).toString();
			onKeyChange();
		}
	}


	public void setSearchView(BaseView.SearchView searchView) {
		this.searchView = searchView;
	}

	@Override
	public void onShow(boolean show) {
		// Buttons fade to 0.3 alpha while the T9 layer is shown and return to full opacity when it
		// hides.
		btnTypeT9.setAlpha(show? .3f : 1f);
		btnTypeFull.setAlpha(show? .3f : 1f);
	}
}
