package io.brotherjing.galleryview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

/**
 * Stand-in for the GalleryView library (no registry serves it): a small pager. It shows its adapter's pages
 * one at a time, starting at the adapter's start page; a horizontal swipe moves one page, and the page it
 * settles on is reported through OnScrollEndListener.onScrollEnd(int).
 */
public class GalleryView extends FrameLayout {

    /** Told the page a swipe settled on. */
    public interface OnScrollEndListener {
        void onScrollEnd(int page);
    }

    /** The pages, and the one shown first. */
    public abstract static class PageAdapter extends BaseAdapter {
        public abstract int getStartPage();
    }

    private PageAdapter adapter;
    private OnScrollEndListener scrollEndListener;
    private int page;
    private float downX;

    public GalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PageAdapter adapter) {
        this.adapter = adapter;
        show(adapter.getStartPage());
    }

    public void setScrollEndListener(OnScrollEndListener scrollEndListener) {
        this.scrollEndListener = scrollEndListener;
    }

    private void show(int page) {
        this.page = page;
        removeAllViews();
        addView(adapter.getView(page, null, this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            int next = dx < 0 ? page + 1 : page - 1;
            if (Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop() && next >= 0 && next < adapter.getCount()) {
                show(next);
                if (scrollEndListener != null) {
                    scrollEndListener.onScrollEnd(next);
                }
            }
        }
        return true;
    }
}
