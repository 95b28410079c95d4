/*
 * Shows search channel names as fixed-size RecyclerView tiles with marquee titles, marks the first
 * tile as activated, and can move focus to that tile once. Each holder gets its own spring from
 * the adapter's shared SpringSystem, wired to scale the title horizontally and vertically.
 */
package cn.braletor.ott.app.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.braletor.ott.app.search.R;
import cn.braletor.ott.app.search.entity.SearchResultEntity;
import cn.braletor.ott.lib.DisplayUtils;
import cn.braletor.ott.lib.wigdets.AlwaysMarqueeTextView;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.tumblr.backboard.performer.Performer;

public class SearchChannelAdapter extends BaseListAdapter<SearchResultEntity.DataBean.SubjectBean, SearchChannelAdapter.ChannelViewHolder> {
    public int itemWidth;
    public int itemHeight;
    private boolean activateFirst;
    /**
     * One SpringSystem is shared by all holders; holders are inner classes, so they reach it and
     * the size fields directly.
     */
    SpringSystem springSystem;
    /**
     * Callers set this to make the next bind of position 0 take focus; bindItem clears it, so
     * focus is requested only once.
     */
    public boolean pendingFocus;

    public SearchChannelAdapter() {
        itemWidth = DisplayUtils.getPxOnHDpi(178);
        itemHeight = DisplayUtils.getPxOnHDpi(76);
        activateFirst = true;
        springSystem = SpringSystem.create();
        pendingFocus = false;
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Every position sets its activation explicitly, because a recycled view may still carry the
     * state of the tile it showed before.
     */
    @Override
    protected void bindItem(ChannelViewHolder holder, int position, SearchResultEntity.DataBean.SubjectBean item) {
        // 默认激活第一个
        if (position == 0 && activateFirst)
            holder.itemView.setActivated(true);
        else
            holder.itemView.setActivated(false);

        holder.titleView.setText(item.getName());
        holder.titleView.setMarquee(true);

        // 获得焦点
        if (position == 0 && pendingFocus) {
            pendingFocus = false;
            holder.itemView.requestFocus();
        }
    }

    public ChannelViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ly_item_search_channel, parent, false);
        return new ChannelViewHolder(itemView);
    }

    public class ChannelViewHolder extends RecyclerView.ViewHolder {
        public AlwaysMarqueeTextView titleView;
        public Spring scaleSpring;

        public ChannelViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_channelName);
            scaleSpring = springSystem.createSpring();
            scaleSpring.addListener(new Performer(titleView, View.SCALE_X));
            scaleSpring.addListener(new Performer(titleView, View.SCALE_Y));
            // The cast works because onCreateViewHolder inflates with the RecyclerView as parent,
            // which supplies RecyclerView.LayoutParams; width and height are overwritten in place.
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            lp.width = itemWidth;
            lp.height = itemHeight;
        }
    }

    /**
     * Turns first-tile activation back on and rebinds all tiles so that position 0 shows it.
     */
    public void resetActivation() {
        activateFirst = true;
        notifyDataSetChanged();
    }
}
