/*
 * Keeps its own copy of the banners in mBanners, which backs the pager adapter, the dots and the
 * timer alike. update replaces that list, rebuilds the pages and dots, returns to the first page
 * and restarts the timer. The timer is mCutTask posted on a main-thread Handler. Each run moves to
 * the next page, wrapping from last to first, and reposts itself while more than one banner
 * remains. Every page change, by timer or swipe, selects the matching dot, and onDestroyHandler
 * removes any pending run.
 */
package com.pelvatix.supplychain.mendianbao.widget.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.AdResp;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner carousel: one image per banner, a dot per banner under it, and an automatic switch to
 * the next banner (3 s unless setBannerCutTime says otherwise) while there are two or more.
 */
public class BannerView extends FrameLayout {

    private static final long DEFAULT_CUT_TIME = 3000L;

    /**
     * Bound to the main looper, so mCutTask, which touches the pager, always runs on the UI
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<AdResp.SlotBean.CreativeBean> mBanners = new ArrayList<>();
    private ViewPager mVpBanner;
    private LinearLayout mLlDots;
    private BannerAdapter mAdapter;
    private long mCutTime = DEFAULT_CUT_TIME;

    /**
     * Reposts only while there are two or more banners, so the chain stops by itself once an
     * update leaves a single banner.
     */
    private final Runnable mCutTask = new Runnable() {
        @Override
        public void run() {
            if (mBanners.size() > 1) {
                // Wraps around at the end. Example: with 3 banners on page 2, (2 + 1) % 3 moves to
                // page 0.
                mVpBanner.setCurrentItem((mVpBanner.getCurrentItem() + 1) % mBanners.size(), true);
                mHandler.postDelayed(this, mCutTime);
            }
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.mdb_view_banner, this);
        mVpBanner = findViewById(R.id.vp_banner);
        mLlDots = findViewById(R.id.ll_dots);
        mAdapter = new BannerAdapter();
        mVpBanner.setAdapter(mAdapter);
        mVpBanner.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    private void selectDot(int position) {
        for (int i = 0; i < mLlDots.getChildCount(); i++) {
            mLlDots.getChildAt(i).setSelected(i == position);
        }
    }

    private void startCut() {
        // Any pending run is removed first, so repeated update calls never leave two chains
        // switching at once.
        mHandler.removeCallbacks(mCutTask);
        if (mBanners.size() > 1) {
            mHandler.postDelayed(mCutTask, mCutTime);
        }
    }

    /**
     * Stops the automatic switch; called when the screen holding the banner is destroyed.
     */
    public void onDestroyHandler() {
        // A null token removes every callback and message of this handler, mCutTask included.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * @param cutTime milliseconds between two banners; takes effect from the next switch
     */
    public void setBannerCutTime(long cutTime) {
        // A switch already posted keeps its old delay; the new value applies the next time
        // mCutTask or startCut posts.
        mCutTime = cutTime;
    }

    public void update(List<AdResp.SlotBean.CreativeBean> banners) {
        mBanners.clear();
        if (banners != null) {
            mBanners.addAll(banners);
        }
        // getItemPosition returns POSITION_NONE, so this makes the pager drop and recreate every
        // page from the new list.
        mAdapter.notifyDataSetChanged();
        mLlDots.removeAllViews();
        // No dots are made for a single banner, matching the timer, which does not run then
        // either.
        if (mBanners.size() > 1) {
            for (int i = 0; i < mBanners.size(); i++) {
                View dot = LayoutInflater.from(getContext()).inflate(R.layout.mdb_item_banner_dot, mLlDots, false);
                mLlDots.addView(dot);
            }
        }
        // Jumps without animation to the first banner. selectDot(0) is then called directly,
        // because setCurrentItem does not fire onPageSelected when the pager is already on page 0.
        mVpBanner.setCurrentItem(0, false);
        selectDot(0);
        startCut();
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mBanners.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages are rebuilt on every update.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each page's image comes from a resource id on the banner bean.
            imageView.setImageResource(mBanners.get(position).getResId());
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
