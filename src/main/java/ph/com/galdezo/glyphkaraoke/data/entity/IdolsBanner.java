/*
 * Describes one banner slide: a drawable resource id, a layout resource id, whether it shows an
 * image or a video, and an optional Intent for starting an activity. The three-argument
 * constructor leaves the Intent null, so a caller must check for null before using it.
 */
package ph.com.galdezo.glyphkaraoke.data.entity;

import android.content.Intent;

public class IdolsBanner {

    /**
     * Allowed values for viewType. Nothing in this class checks that viewType is one of them.
     */
    public static final int TYPE_IMAGEVIEW = 0;
    public static final int TYPE_VIDEOVIEW = 1;

    private int drawableId;
    private int layoutResourceId;
    private int viewType;
    /**
     * Null unless the four-argument constructor or setActivityIntent supplied a value.
     */
    private Intent activityIntent;

    public IdolsBanner(int drawableId, int layoutResourceId, int viewType) {
        setDrawableId(drawableId);
        setLayoutResourceId(layoutResourceId);
        setViewType(viewType);
    }

    public IdolsBanner(int drawableId, int layoutResourceId, int viewType, Intent intent) {
        setDrawableId(drawableId);
        setLayoutResourceId(layoutResourceId);
        setViewType(viewType);
        setActivityIntent(intent);
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public int getLayoutResourceId() {
        return layoutResourceId;
    }

    public void setLayoutResourceId(int layoutResourceId) {
        this.layoutResourceId = layoutResourceId;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public Intent getActivityIntent() {
        return activityIntent;
    }

    public void setActivityIntent(Intent activityIntent) {
        this.activityIntent = activityIntent;
    }
}
