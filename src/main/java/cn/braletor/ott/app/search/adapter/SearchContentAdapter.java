/*
 * Shows search results as poster tiles that grow and reveal a focus frame when focused, and opens
 * the chosen content when clicked. Each item view keeps a spring from the shared SpringSystem in a
 * view tag; bindItem reattaches scale performers to it, and recycling detaches them. Opening a
 * result unpacks and URL-encodes its action parameters and starts the target screen through the
 * hosting BaseActivity. It then records the result in local search history and posts an event when
 * that succeeds.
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
import cn.braletor.ott.bean.RecordBean;
import cn.braletor.ott.eventBean.UpdateCollectEvent;
import cn.braletor.ott.jni.HttpRequest;
import cn.braletor.ott.jni.HttpResponseListener;
import cn.braletor.ott.lib.DisplayUtils;
import cn.braletor.ott.lib.ImageFetcher;
import cn.braletor.ott.lib.UmengHelper;
import cn.braletor.ott.lib.Util;
import cn.braletor.ott.lib.base.BaseActivity;
import cn.braletor.ott.lib.utils.Utils;

import com.alibaba.fastjson.JSON;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.tumblr.backboard.performer.Performer;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * program adapter
 */

public class SearchContentAdapter extends BaseListAdapter<ContentBean, SearchContentAdapter.ContentViewHolder> {
    /**
     * A scratch reference used only inside releaseHolder; it keeps pointing at the last recycled
     * spring.
     */
    private Spring mSpring;
    /**
     * Tile size in pixels, written into each item's layout params on every bind.
     */
    public int itemWidth = DisplayUtils.getPxOnHDpi(230);
    public int itemHeight = DisplayUtils.getPxOnHDpi(390);

    /**
     * Used for resources and, in openContent, cast to BaseActivity, so it must be a BaseActivity
     * when a tile is clicked.
     */
    private Context context;
    final SpringSystem springSystem = SpringSystem.create();

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onViewRecycled(ContentViewHolder holder) {
        releaseHolder(holder);
    }

    public SearchContentAdapter(Context context) {
        this.context = context;
    }

    /**
     * Removing the spring's listeners drops the Performers added in bindItem, so the recycled view
     * is no longer scaled by that spring until it is bound again.
     */
    public void releaseHolder(ContentViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder.itemView.getTag(R.id.tag_layout_focusScale) != null) {
            mSpring = (Spring) holder.itemView.getTag(R.id.tag_layout_focusScale);
            mSpring.removeAllListeners();
        }
    }

    @Override
    protected void bindItem(final ContentViewHolder holder, int position, final ContentBean bean) {
        final View itemView = holder.itemView;
        Spring focusScale;
        // The spring is stored per item view, not per holder. Clearing its listeners before adding
        // two new Performers keeps repeated binds from stacking duplicate scale animations.
        if (itemView.getTag(R.id.tag_layout_focusScale) != null) {
            focusScale = (Spring) itemView.getTag(R.id.tag_layout_focusScale);
            focusScale.removeAllListeners();
        } else {
            focusScale = springSystem.createSpring();
            itemView.setTag(R.id.tag_layout_focusScale, focusScale);
        }
        focusScale.addListener(new Performer(itemView, View.SCALE_X));
        focusScale.addListener(new Performer(itemView, View.SCALE_Y));

        // Reset to the unfocused look, since the view may be recycled from a tile that was
        // focused.
        holder.titleView.setTextColor(context.getResources().getColor(R.color.search_title_color_normal));
        holder.titleView.setBackgroundColor(context.getResources().getColor(R.color.search_title_background_normal));
        holder.titleView.setMaxLines(1);

        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                                     @Override
                                                     public void onFocusChange(View v, boolean hasFocus) {
                                                         // Zeroing the velocity and starting from 1 makes
                                                         // each focus animation begin at normal size,
                                                         // whatever the spring was doing. The target factor
                                                         // comes from Util.getScaleFactor for the current
                                                         // width.
                                                         if (hasFocus) {
                                                             focusScale.setVelocity(0);
                                                             focusScale.setCurrentValue(1);
                                                             focusScale.setEndValue(Util.getScaleFactor(itemView.getWidth()));
                                                             holder.titleView.setTextColor(context.getResources().getColor(R.color.search_title_color_select));
                                                             holder.titleView.setBackgroundColor(context.getResources().getColor(R.color.channel_title_item_select));
                                                             holder.titleView.setMaxLines(2);
                                                             // Posting defers the frame sizing until the title
                                                             // has been laid out with up to two lines, so its
                                                             // height is current. The focus check skips the work
                                                             // if focus has already moved on.
                                                             holder.titleView.post(new Runnable() {
                                                                 @Override
                                                                 public void run() {
                                                                     try {
                                                                         if (itemView.isFocused()) {
                                                                             RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.focusView.getLayoutParams();
                                                                             // The frame covers poster and title minus its own
                                                                             // margins: a 300 px poster, a 60 px title and 4 px
                                                                             // margins at top and bottom give 352 px.
                                                                             lp.height = holder.titleView.getHeight() + holder.poster.getHeight() - lp.bottomMargin - lp.topMargin;
                                                                             holder.focusView.setLayoutParams(lp);
                                                                             holder.focusView.setVisibility(View.VISIBLE);
                                                                         }
                                                                     } catch (Exception e) {
                                                                         // 忽略异常
                                                                     }
                                                                 }
                                                             });
                                                         } else {
                                                             // Only the end value is set here, so the shrink
                                                             // starts from whatever scale the spring had reached.
                                                             focusScale.setEndValue(1);
                                                             holder.focusView.setVisibility(View.GONE);
                                                             holder.titleView.setTextColor(context.getResources().getColor(R.color.search_title_color_normal));
                                                             holder.titleView.setBackgroundColor(context.getResources().getColor(R.color.search_title_background_normal));
                                                             holder.titleView.setMaxLines(1);
                                                         }
                                                     }
                                                 }

        );

        holder.titleView.setText(bean.getDisplayName());

        // A placeholder background sits under the poster; without an image URL, a plain colour is
        // shown and nothing is fetched.
        holder.poster.setBackgroundResource(R.drawable.default_vertical);
        if (!TextUtils.isEmpty(bean.getImg()))
            ImageFetcher.getInstance().loadImage(bean.getImg(), holder.poster);
        else
            holder.poster.setImageResource(R.color.search_title_background_normal);

        // A click both opens the content and reports the play to UmengHelper with its name, id and
        // type.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openContent(bean);
                UmengHelper.searchPlay(context, bean.getDisplayName(), bean.getContentId(), bean.getContentType());
            }
        });

        // The size is forced on every bind and overrides what the inflated layout specified.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        lp.width = itemWidth;
        lp.height = itemHeight;
        itemView.setLayoutParams(lp);
    }

    public ContentViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_list_item2, parent, false);
        return new ContentViewHolder(view);
    }

    /**
     * Builds the launch parameters from the bean, starts the screen for its action, and only then
     * builds and saves the history record.
     */
    public void openContent(ContentBean bean) {
        // 记录播放这个影片
        // 跳转到对应页面进行播放
        String p1 = "";
        String p2 = "";
        String p3 = "";
        // Reads keys p1 to p3 from the JSON string, each defaulting to empty. If the string is not
        // valid JSON, the constructor throws first and all three stay empty.
        if (!TextUtils.isEmpty(bean.getActionParams())) {
            try {
                JSONObject jObject = new JSONObject(bean.getActionParams());
                p1 = jObject.optString("p1", "");
                p2 = jObject.optString("p2", "");
                p3 = jObject.optString("p3", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String actionUrl = "";
        // An empty or null action URL skips encoding and is passed on as it is.
        try {
            actionUrl = bean.getActionUrl();
            if (!TextUtils.isEmpty(actionUrl))
                actionUrl = URLEncoder.encode(actionUrl, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Each value is encoded in its own try for use as a query value, so a p1 of "a b&c"
        // becomes "a+b%26c". UTF-8 is a charset every Java platform supports, so these catches
        // only log.
        try {
            if (!TextUtils.isEmpty(p1))
                p1 = URLEncoder.encode(p1, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            if (!TextUtils.isEmpty(p2))
                p2 = URLEncoder.encode(p2, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

        }
        try {
            if (!TextUtils.isEmpty(p3))
                p3 = URLEncoder.encode(p3, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ((BaseActivity) context).startActivity(bean.getAction(), new String[]{
                Utils.getUrlParameter("epgId", String.valueOf(bean.getEpgId())),
                Utils.getUrlParameter("contentId", String.valueOf(bean.getContentId())),
                Utils.getUrlParameter("action", String.valueOf(bean.getAction())),
                Utils.getUrlParameter("actionParam_p1", p1),
                Utils.getUrlParameter("actionParam_p2", p2),
                Utils.getUrlParameter("actionParam_p3", p3),
                Utils.getUrlParameter("actionUrl", actionUrl),
                Utils.getUrlParameter("actionUrl", actionUrl),
                Utils.getUrlParameter("sid", String.valueOf(bean.getSid()))});

        // 保存到本地搜索历史
        RecordBean recordBean = new RecordBean();
        // setNo receives p1 after URL encoding. Long.parseLong throws NumberFormatException if the
        // content id is not numeric, and by then the screen has already been started.
        recordBean.setAction(bean.getAction());
        recordBean.setEpgId(bean.getEpgId());
        recordBean.setVid(Long.parseLong(bean.getContentId()));
        recordBean.setVname(bean.getDisplayName());
        recordBean.setNo(p1);
        // The record is serialised with fastjson and passed to the addLocalData call along with
        // "searchHistory" and "vid". On success an UpdateCollectEvent is posted on the default
        // EventBus; errors are ignored.
        HttpRequest.getInstance().excute("addLocalData", new Object[]{"searchHistory", "vid", JSON.toJSONString(recordBean), new HttpResponseListener() {
            @Override
            public void onSuccess(String response) {
                EventBus.getDefault().post(new UpdateCollectEvent(10));
            }

            @Override
            public void onError(String error) {

            }
        }});
    }

    /**
     * Relies on the inflated root being a CommonView2 and takes its image, focus and text views
     * from it; any other root makes the cast throw.
     */
    class ContentViewHolder extends RecyclerView.ViewHolder {
        ImageView poster;
        ImageView focusView;
        public TextView titleView;

        public ContentViewHolder(View itemView) {
            super(itemView);
            CommonView2 view2 = (CommonView2) itemView;
            poster = view2.img;
            focusView = view2.focus;
            titleView = view2.textView;
        }
    }
}
