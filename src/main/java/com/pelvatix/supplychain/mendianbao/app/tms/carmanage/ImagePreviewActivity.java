/*
 * Shows a swipeable full-screen gallery of ImageItems passed in the intent. It opens at a
 * requested page and keeps the toolbar title in step as an "n/total" counter. The image list is
 * read once in onCreate and then shared by the page-change listener, showIndex and the inner pager
 * adapter, which builds one ImageView per page and removes it when the pager discards it.
 */
package com.pelvatix.supplychain.mendianbao.app.tms.carmanage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lzy.imagepicker.bean.ImageItem;
import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.manager.PicassoImageManager;

import java.util.ArrayList;

/**
 * Full-size view of a list of images (extra "imageList"), opened at extra "position"; swipe for
 * the others.
 */
@PageName("图片预览")
public class ImagePreviewActivity extends BaseLoadActivity implements View.OnClickListener {
    private ArrayList<ImageItem> images;
    private Toolbar toolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        // A missing extra becomes an empty list, so getCount and showIndex never see null. The
        // pager is then empty and the title stays the plain page name.
        images = getIntent().getParcelableArrayListExtra("imageList");
        if (images == null) {
            images = new ArrayList<>();
        }
        int position = getIntent().getIntExtra("position", 0);
        toolbar = findView(R.id.toolbar);
        toolbar.showLeft(this);

        ViewPager viewPager = findView(R.id.view_pager);
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                showIndex(page);
            }
        });
        // A negative or too-large position is ignored and the pager stays on page 0. With an empty
        // list no page is set at all.
        if (position >= 0 && position < images.size()) {
            viewPager.setCurrentItem(position);
        }
        // Sets the title for the starting page, including page 0. Later pages update it through
        // the listener above.
        showIndex(viewPager.getCurrentItem());
    }

    private void showIndex(int page) {
        // page is zero-based, so one is added: position 2 with 5 images shows "3/5".
        toolbar.setTitle(images.isEmpty() ? "图片预览" : (page + 1) + "/" + images.size());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_left) {
            finish();
        }
    }

    /**
     * Builds a fresh ImageView for every page instead of recycling. The view itself is returned as
     * the page key, which is why isViewFromObject compares by identity.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImagePreviewActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageItem item = images.get(position);
            // Only items flagged isImageUrl go through loadUrl and get the default-image
            // placeholder. Other paths go through the manager's other call, with the size passed
            // as 1080 by 1920.
            if (item.isImageUrl) {
                PicassoImageManager.loadUrl(ImagePreviewActivity.this, item.path, imageView, R.drawable.ic_default_image);
            } else {
                new PicassoImageManager().b(ImagePreviewActivity.this, item.path, imageView, 1080, 1920);
            }
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes exactly the view instantiateItem added, so the container holds only the
            // pages the pager keeps alive.
            container.removeView((View) object);
        }
    }
}
