/*
 * Shows the string array extra "imageUrls" as full-screen pages in a ViewPager. It opens on the
 * page whose URL equals the "curImageUrl" extra and keeps an "n/total" counter in tvNum. Each page
 * is a new ImageView that Glide fills and that closes the activity when tapped, and the
 * page-change listener updates the counter as the user swipes.
 */
package cn.cydevex.bbm.util.WebViewImageLook;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.base.BaseActivity;

import com.bumptech.glide.Glide;

import okhttp3.Call;

/**
 * The photos of "imageUrls" full screen, starting at "curImageUrl"; swipe between them, tap to
 * close.
 */
public class PhotoBrowserActivity extends BaseActivity {
    ViewPager viewPager;
    TextView tvNum;
    private String[] imageUrls = new String[0];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_photo_browser);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tvNum = (TextView) findViewById(R.id.tvNum);
        // A missing extra leaves the empty array, so the pager has no pages and the counter stays
        // blank.
        if (getIntent().getStringArrayExtra("imageUrls") != null) {
            imageUrls = getIntent().getStringArrayExtra("imageUrls");
        }
        String curImageUrl = getIntent().getStringExtra("curImageUrl");
        int current = 0;
        // Finds the start page by exact match, skipping null entries; with no match the pager
        // opens at page 0. For example, URLs {a, b, c} with curImageUrl b give current 1 and a
        // counter of 2/3.
        for (int i = 0; i < imageUrls.length; i++) {
            if (imageUrls[i] != null && imageUrls[i].equals(curImageUrl)) {
                current = i;
                break;
            }
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageUrls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so identity is the
                // whole test.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(PhotoBrowserActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // A URL that fails to load shows ic_noimg100 instead.
                Glide.with(PhotoBrowserActivity.this).load(imageUrls[position]).error(R.mipmap.ic_noimg100).into(imageView);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the view of a page the pager discards; instantiateItem builds a new one
                // if the user swipes back to it.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tvNum.setText((position + 1) + "/" + imageUrls.length);
            }
        });
        // The counter is set directly because no page change is reported when current is 0. An
        // empty array shows no text instead of 1/0.
        viewPager.setCurrentItem(current);
        tvNum.setText(imageUrls.length == 0 ? "" : (current + 1) + "/" + imageUrls.length);
    }

    /**
     * Empty BaseActivity request hooks; the images load through Glide, not through these.
     */
    @Override
    public void sendReq() {
    }

    @Override
    public void onReqSuc(int messageType) {
    }

    @Override
    public void onReqFail(int messageType) {
    }

    @Override
    public void onFailure(Call call) {
    }
}
