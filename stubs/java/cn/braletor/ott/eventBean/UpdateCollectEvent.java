// Stand-in for the host's event cn.braletor.ott.eventBean.UpdateCollectEvent, posted on EventBus
// when a local record list changed; type 10 is the search history.
package cn.braletor.ott.eventBean;

public class UpdateCollectEvent {
    private final int collectType;

    public UpdateCollectEvent(int collectType) {
        this.collectType = collectType;
    }

    public int getCollectType() {
        return collectType;
    }
}
