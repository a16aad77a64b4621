/*
 * Shows a swipeable pager of images whose URLs arrive in the "images" string-array extra, opening
 * on the index in the "position" extra (default 0). Each page is a new ImageView built when the
 * pager asks for it; the universal image loader fills it, and the page is dropped from the
 * container when the pager discards it.
 */
package uk.co.senab.photoview;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 回复图片浏览：左右翻看回复里的图片，从点击的那张开始
 */
public class ImagePagerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String[] images = getIntent().getStringArrayExtra("images");
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A missing "images" extra gives an empty pager instead of a crash.
                return images == null ? 0 : images.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                // Tagging each page with its URL lets callers find a page with findViewWithTag.
                image.setTag(images[position]);
                ImageLoader.getInstance().displayImage(images[position], image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // The current item is set only after the adapter, since a pager with no adapter has no
        // pages to select.
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
        setContentView(pager);
    }
}
