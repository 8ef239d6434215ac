/*
 * Supplies ViewPager pages from a list of IdolsBanner entries, inflating each page from the
 * banner's own layout as an image view or a video view by its view type. The page's View is itself
 * the key returned by instantiateItem, which isViewFromObject compares by identity and destroyItem
 * removes from the container. A banner with an activity intent opens it when its page is tapped.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import java.util.ArrayList;

import ph.com.galdezo.glyphkaraoke.data.entity.IdolsBanner;

public class ViewPagerAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<IdolsBanner> banners = new ArrayList<>();

    public ViewPagerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends without calling notifyDataSetChanged; getCount reports the new size on its next
     * call.
     */
    public final void addBanner(IdolsBanner banner) {
        banners.add(banner);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        final IdolsBanner banner = banners.get(position);

        View layout = null;
        switch (banner.getViewType()) {
            case IdolsBanner.TYPE_IMAGEVIEW: {
                ImageView imageView = (ImageView) inflater.inflate(banner.getLayoutResourceId(), container, false);
                imageView.setImageResource(banner.getDrawableId());
                layout = imageView;
                break;
            }
            case IdolsBanner.TYPE_VIDEOVIEW: {
                // The VideoView is only inflated; no video source is set on it here.
                VideoView videoView = (VideoView) inflater.inflate(banner.getLayoutResourceId(), container, false);
                layout = videoView;
                break;
            }
            default:
                break;
        }

        // if the banner has an activity intent, open it on click
        if (layout != null && banner.getActivityIntent() != null) {
            // The listener reads banner.getActivityIntent() again at tap time and starts it from
            // the adapter's context.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(banner.getActivityIntent());
                }
            });
        }

        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are "a" followed by the position, e.g. "a2" for the third page.
        return "a" + position;
    }
}
