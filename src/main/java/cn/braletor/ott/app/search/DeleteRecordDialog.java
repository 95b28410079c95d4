/*
 * Shows a confirmation dialog whose confirm button runs an optional callback and then closes it,
 * while the cancel button only closes it. Behind the content it puts a blurred capture of the
 * centred screen region it covers. initViews, run from onCreate, inflates and sizes the views. So
 * setMessage only stores text, and onAttachedToWindow copies that text into the message view once
 * the views exist. The frame margin is derived from a bitmap's height, so the frame and the
 * content inset scale together.
 */
package cn.braletor.ott.app.search;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.braletor.ott.lib.DisplayUtils;
import cn.braletor.ott.lib.Util;
import cn.braletor.ott.lib.base.BaseApplication;
import cn.braletor.ott.lib.utils.ImageUtils;
import cn.braletor.ott.lib.wigdets.roundimg.RoundedImageView1;

/**
 * @类描述：删除记录对话框
 */

public class DeleteRecordDialog extends Dialog {


    /**
     * Callback run when the confirm button is pressed, just before the dialog dismisses itself.
     */
    public interface OnSureClickListener {
        void onSure();
    }

    private OnSureClickListener listener;
    private Context context;

    private RelativeLayout rootLayout, contentLayout;
    private RoundedImageView1 backgroundImage;
    private Button sureButton, cancelButton;
    private TextView messageView;
    /**
     * Held here until onAttachedToWindow, because the message view does not exist before initViews
     * runs.
     */
    private String message;
    private Bitmap blurBitmap;

    public DeleteRecordDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The one-argument constructor leaves the listener null, so with it the confirm button only
     * dismisses.
     */
    public DeleteRecordDialog(Context context, OnSureClickListener l) {
        super(context, 1007026182);
        this.context = context;
        this.listener = l;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * Expects the context to be an Activity, because the blur call casts it to one.
     */
    public void initViews() {
        View view = LayoutInflater.from(context).
                inflate(R.layout.delete_record_dialog, null);
        this.setContentView(view);
        rootLayout = view.findViewById(1007222797);
        contentLayout = view.findViewById(R.id.contentLayout);
        backgroundImage = view.findViewById(R.id.bgImg);
        // The radius of 12 goes through DisplayUtils.getPxOnHDpi so it scales like the 700 by 300
        // box below.
        backgroundImage.setCornerRadius(DisplayUtils.getPxOnHDpi(12));
        sureButton = view.findViewById(1007222817);
        cancelButton = view.findViewById(1007222818);
        messageView = view.findViewById(R.id.tv_message);

        Bitmap btnBitmap = ImageUtils.ReadBitmapById(context,
                1006764069);
        // Keeps the 46/212 proportion of the bitmap's height, e.g. a 212 px bitmap gives 46 and a
        // 106 px bitmap gives 23; the bitmap is read only for this height and is then recycled.
        int margin = btnBitmap.getHeight() * 46 / 212;
        btnBitmap.recycle();

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSure();
                }
                dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rootLayout.getLayoutParams();
        // The root is the 700 by 300 box plus a margin on each side; if getPxOnHDpi returns its
        // input and the margin is 46, the root is 792 by 392.
        lp.width = DisplayUtils.getPxOnHDpi(700) + margin * 2;
        lp.height = DisplayUtils.getPxOnHDpi(300) + margin * 2;
        rootLayout.setLayoutParams(lp);

        lp = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        // Insets the content by the same margin on every side, so the content matches the 700 by
        // 300 area of the background image.
        lp.leftMargin = margin;
        lp.rightMargin = margin;
        lp.topMargin = margin;
        lp.bottomMargin = margin;
        contentLayout.setLayoutParams(lp);

        //背景模糊处理
        Bitmap bgBitmap = Util.blur((Activity) context,
                (BaseApplication.ScreenWidth - DisplayUtils.getPxOnHDpi(700)) / 2,
                (BaseApplication.ScreenHeight - DisplayUtils.getPxOnHDpi(300)) / 2,
                DisplayUtils.getPxOnHDpi(700), DisplayUtils.getPxOnHDpi(300));

        // Gives the image the same size as the region passed to the blur, which is centred; e.g. a
        // 1920 px wide screen gives an x offset of (1920 - 700) / 2 = 610.
        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) backgroundImage.getLayoutParams();
        lp2.width = DisplayUtils.getPxOnHDpi(700);
        lp2.height = DisplayUtils.getPxOnHDpi(300);
        backgroundImage.setLayoutParams(lp2);

        // If the blur returns null, the image keeps whatever the layout supplies.
        if (bgBitmap != null) {
            backgroundImage.setImageBitmap(bgBitmap);
        }
    }

    public void setMessage(String str) {
        // A null or empty string is ignored, so any earlier message stays.
        if (!TextUtils.isEmpty(str)) {
            message = str;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The text is applied only on attach, so a setMessage call after the dialog is shown does
        // not change the displayed text.
        if (messageView != null && !TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (blurBitmap != null) {
            blurBitmap.recycle();
            blurBitmap = null;
        }
    }
}
