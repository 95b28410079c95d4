// Stand-in for the host library's CTVRecyclerView: the TV list as the host's pages use it.
package cn.braletor.ott.lib.wigdets;

import android.content.Context;
import android.util.AttributeSet;

import cn.braletor.ott.lib.tvrecyclerview.widget.TvRecyclerView;

public class CTVRecyclerView extends TvRecyclerView {
    public CTVRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
