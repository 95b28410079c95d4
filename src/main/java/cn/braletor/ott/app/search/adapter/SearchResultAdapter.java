/*
 * Shows search results as fixed-size cards in a RecyclerView: each card scales up with a spring
 * when it gains focus and opens a screen when clicked. Each item view keeps one Spring in its tag
 * under R.string.spring, created on first bind and reused after that. Its listeners are cleared on
 * bind and on recycle, so each binding adds just one X and one Y Performer. On focus, an overlay
 * is sized once layout has run. On click, URL parameters are built from the ContentBean and handed
 * to the hosting BaseActivity, so the adapter's context must be a BaseActivity.
 */
package cn.braletor.ott.app.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.braletor.ott.app.search.R;
import cn.braletor.ott.app.search.entity.ContentBean;
import cn.braletor.ott.app.search.widget.CommonView2;
import cn.braletor.ott.lib.DisplayUtils;
import cn.braletor.ott.lib.ImageFetcher;
import cn.braletor.ott.lib.UmengHelper;
import cn.braletor.ott.lib.Util;
import cn.braletor.ott.lib.base.BaseActivity;
import cn.braletor.ott.lib.utils.Utils;
import cn.braletor.ott.lib.wigdets.menuview.BaseAdapter;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.tumblr.backboard.performer.Performer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultAdapter extends BaseAdapter<ContentBean, SearchResultAdapter.SearchHolder> {

    /**
     * Only used in onViewRecycled to hold the recycled view's spring; onBind uses its own local
     * spring.
     */
    private Spring spring;
    private Context context;
    /**
     * Applied to every item's layout params in onBind; being public, a caller can change these
     * before items are bound.
     */
    public int width = DisplayUtils.getPxOnHDpi(230);
    public int height = DisplayUtils.getPxOnHDpi(390);

    public SearchResultAdapter(Context context) {
        this.context = context;
    }
    /**
     * One spring system drives every spring this adapter creates.
     */
    final SpringSystem springSystem = SpringSystem.create();

    @Override
    public void onViewRecycled(SearchHolder holder) {
        super.onViewRecycled(holder);
        // Clears the old binding's Performers, so a recycled view's spring no longer writes to its
        // scale until onBind adds fresh ones.
        if (null != holder.itemView.getTag(R.string.spring)) {
            spring = (Spring) holder.itemView.getTag(R.string.spring);
            spring.removeAllListeners();
        }
    }

    @Override
    protected void onBind(final SearchHolder holder, int position, final ContentBean data) {
        View itemView=holder.itemView;
        Spring spring;
        // Removing listeners before adding the two Performers keeps exactly one per axis; without
        // it each rebind would stack another pair on the same view.
        if (null != itemView.getTag(R.string.spring)) {
            spring = (Spring) itemView.getTag(R.string.spring);
            spring.removeAllListeners();
        } else {
            spring= springSystem.createSpring();
            itemView.setTag(R.string.spring, spring);
        }

        // Each Performer copies the spring's current value into the view's scaleX or scaleY, so
        // the spring value is the card's scale.
        spring.addListener(new Performer(itemView, View.SCALE_X));
        spring.addListener(new Performer(itemView, View.SCALE_Y));
        // A recycled view may have been left in the focused style, so the unfocused style is reset
        // on every bind.
        holder.textView.setTextColor(context.getResources().getColor(R.color.colorTextNor));
        holder.textView.setBackgroundColor(context.getResources().getColor(R.color.colorTransParent));
        holder.textView.setMaxLines(1);

        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    // Zeroing velocity and forcing the start value to 1 makes each focus animation
                    // begin from normal size, then move to the factor Util.getScaleFactor gives
                    // for the current width.
                    spring.setVelocity(0);
                    spring.setCurrentValue(1f);
                    spring.setEndValue(Util.getScaleFactor(itemView.getWidth()));
                    holder.textView.setTextColor(context.getResources().getColor(R.color.colorWhite));
                    holder.textView.setBackgroundColor(context.getResources().getColor(R.color.colorFocus));
                    holder.textView.setMaxLines(2);
                    // Posting delays the measurement until the text has been laid out again with
                    // two lines. The isFocused check skips the resize if focus left before the
                    // runnable ran. The overlay height is text height plus image height minus both
                    // margins, e.g. 80 + 300 - 10 - 10 = 360.
                    holder.textView.post(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                if (itemView.isFocused()) {
                                    RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams) holder.focus.getLayoutParams();
                                    layoutParams.height=holder.textView.getHeight()+holder.ivPic.getHeight()-layoutParams.bottomMargin-layoutParams.topMargin;
                                    holder.focus.setLayoutParams(layoutParams);
                                    holder.focus.setVisibility(View.VISIBLE);
                                }
                            }catch (Exception e){

                            }
                        }
                    });
                } else {
                    // The spring animates back to 1 from wherever it stopped, so losing focus
                    // mid-animation still shrinks smoothly.
                    spring.setEndValue(1);
                    holder.focus.setVisibility(View.GONE);
                    holder.textView.setTextColor(context.getResources().getColor(R.color.colorTextNor));
                    holder.textView.setBackgroundColor(context.getResources().getColor(R.color.colorTransParent));
                    holder.textView.setMaxLines(1);
                }
            }

        });
        holder.textView.setText(data.getDisplayName());
        // The placeholder shows until ImageFetcher has loaded the image into ivPic.
        ImageFetcher.getInstance().loadImage(data.getImg(), holder.ivPic, R.mipmap.placeholder);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen is opened first, then the play event is reported through UmengHelper
                // with the item's name, id and type.
                handleOnClick(data);
                UmengHelper.searchPlay(context,data.getDisplayName(), data.getContentId(), data.getContentType());
            }
        });
        // Overrides whatever size the layout gave, so every card is width by height pixels.
        RecyclerView.LayoutParams params=(RecyclerView.LayoutParams)itemView.getLayoutParams();
        params.width = width;
        params.height = height;
        itemView.setLayoutParams(params);

    }

    @Override
    public SearchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent yields RecyclerView layout params, which onBind casts;
        // attachToRoot is false because RecyclerView attaches the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_list_item2, parent, false);
        return new SearchHolder(v);
    }


    /**
     * 点击事件
     *
     * @param data
     */
    public void handleOnClick(ContentBean data) {
        // Every parameter starts as an empty string, so a missing or malformed actionParams JSON
        // still produces all seven parameters.
        String parames[] = null;
        JSONObject jsonObject = null;
        String actionPrams1 = "";
        String actionPrams2 = "";
        String actionPrams3 = "";
        String actionUrl = "";
        if (!TextUtils.isEmpty(data.getActionParams())) {
            try {
                // optString with a default of "" turns any absent p1, p2 or p3 key into an empty
                // value; if parsing fails, the defaults are kept.
                jsonObject = new JSONObject(data.getActionParams());
                actionPrams1 = jsonObject.optString("p1", "");
                actionPrams2 = jsonObject.optString("p2", "");
                actionPrams3 = jsonObject.optString("p3", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            // URL-encoding lets the value sit inside a single parameter, e.g. "a b&c" becomes
            // "a+b%26c", so its own characters don't split the outer query.
            actionUrl = data.getActionUrl();
            if (!TextUtils.isEmpty(actionUrl))
                actionUrl = URLEncoder.encode(actionUrl, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            if (!TextUtils.isEmpty(actionPrams1))
                actionPrams1 = URLEncoder.encode(actionPrams1, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            if (!TextUtils.isEmpty(actionPrams2))
                actionPrams2 = URLEncoder.encode(actionPrams2, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            if (!TextUtils.isEmpty(actionPrams3))
                actionPrams3 = URLEncoder.encode(actionPrams3, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // epgId, contentId and action are turned into text with String.valueOf. The cast to
        // BaseActivity throws ClassCastException if the adapter was built with any other context.
        parames = new String[]{
                Utils.getUrlParameter("epgId", String.valueOf(data.getEpgId())),
                Utils.getUrlParameter("contentId", String.valueOf(data.getContentId())),
                Utils.getUrlParameter("action", String.valueOf(data.getAction())),
                Utils.getUrlParameter("actionParam_p1", actionPrams1),
                Utils.getUrlParameter("actionParam_p2", actionPrams2),
                Utils.getUrlParameter("actionParam_p3", actionPrams3),
                Utils.getUrlParameter("actionUrl", actionUrl)};
        ((BaseActivity) context).startActivity(data.getAction(), parames);
    }

    /**
     * Children are taken from fields of CommonView2, so the inflated root must be a CommonView2.
     */
    class SearchHolder extends RecyclerView.ViewHolder {
        ImageView ivPic,focus;
        public TextView textView;

        public SearchHolder(View itemView) {
            super(itemView);
            ivPic = ((CommonView2) itemView).img;
            focus = ((CommonView2) itemView).focus;
            textView = ((CommonView2) itemView).textView;
        }
    }

}
