/*
 * Lets the user swipe through the twelve bundled background images and submit the current one as
 * the profile cover. The start page comes from the "select_bg_index" extra, and the title shows
 * the position as "n/12", updated on each page change. Tapping rl_change runs requestSelection. It
 * disables the button, sends the one-based page number through UserApi.selectCover, and on ret 0
 * posts that number in an IntValueHolder on the app bus and closes the screen. BgPagerAdapter
 * builds one image page per entry of bgResIds.
 */
package net.duohuo.magapp.binyangba.activity.My;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import app.network.ApiClient;
import app.image.ImageLoader;

import app.api2.UserApi;
import app.event.IntValueHolder;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;

import retrofit2.Call;

public class PersonBgChangeActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    public ViewPager viewPager;

    /**
     * Inner adapter that reads this activity's bgResIds for both the page count and the images.
     */
    public BgPagerAdapter pagerAdapter;

    /**
     * Intent key shared with PersonBgActivity, which sets it when starting this screen.
     */
    public final static String SELECT_BG_INDEX = "select_bg_index";

    @BindView(R.id.rl_finish)
    public RelativeLayout rl_finish;

    @BindView(R.id.rl_change)
    public RelativeLayout rl_change;

    @BindView(R.id.tv_title)
    public TextView tv_title;

    @BindView(R.id.tool_bar)
    public Toolbar toolbar;

    /**
     * Zero-based start page, taken from the intent before setupViews uses it.
     */
    public int bgIndex = 0;

    /**
     * Order here is page order: page i shows bgResIds[i] and is submitted as number i + 1.
     */
    public int[] bgResIds = {R.mipmap.bg_webp_1, R.mipmap.bg_webp_2, R.mipmap.bg_webp_3, R.mipmap.bg_webp_4, R.mipmap.bg_webp_5
            , R.mipmap.bg_webp_6, R.mipmap.bg_webp_7, R.mipmap.bg_webp_8, R.mipmap.bg_webp_9, R.mipmap.bg_webp_10,
            R.mipmap.bg_webp_11, R.mipmap.bg_webp_12};

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_person_bg_change);
        setSlideBack();
        ButterKnife.bind(this);
        // With no extra the pager opens on the first image.
        bgIndex = getIntent().getIntExtra(SELECT_BG_INDEX, 0);
        setupViews();
    }

    @Override
    public void initViews() {

    }

    public final void setupViews() {

        // Converts to one-based for display: start index 4 shows "5/12".
        showPageCount(bgIndex + 1);

        setSupportActionBar(toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);

        // Works only because setSupportActionBar ran just above.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        pagerAdapter = new BgPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        // Called after setAdapter, because the pager has no pages to select before it has an
        // adapter.
        viewPager.setCurrentItem(bgIndex);
        // Three pages are kept on each side of the current one. Pages further away are removed
        // from the container by destroyItem.
        viewPager.setOffscreenPageLimit(3);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override public void onPageScrollStateChanged(int arg0) {

            }

            @Override public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            // The position given is zero-based, so it is shifted like the start index.
            @Override public void onPageSelected(int arg0) {
                showPageCount(arg0 + 1);
            }
        });

        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });

        rl_change.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                requestSelection();
            }
        });
    }

    /**
     * Expects a one-based position; showPageCount(3) sets the title to "3/12", since the total is
     * the length of bgResIds.
     */
    public final void showPageCount(int index) {
        String txt = index + "/" + this.bgResIds.length;
        tv_title.setText(txt);
    }

    public final void requestSelection() {
        // Server numbers are one-based, so page 0 is sent as "1".
        final int index = this.viewPager.getCurrentItem() + 1;
        // Disabled so a second tap cannot send another request while one is pending; onOtherRet
        // and onFail turn it back on, and on ret 0 the screen closes instead.
        rl_change.setEnabled(false);
        ApiClient.create(UserApi.class).selectCover("" + index).enqueue(new QfCallback<BaseEntity<String>>() {
            @Override
            public void onSuc(BaseEntity<String> list) {
                // Only ret 0 publishes the choice and closes the screen.
                if (list.getRet() == 0) {
                    // Subscribers on the app bus receive the same one-based number that was sent
                    // to the server.
                    MyApplication.getBus().post(new IntValueHolder(index));
                    finish();
                }
            }

            @Override public void onAfter() {

            }

            @Override public void onOtherRet(BaseEntity<String> r, int ret) {
                rl_change.setEnabled(true);
            }

            @Override
            public void onFail(Call<BaseEntity<String>> call, Throwable t, int code) {
                rl_change.setEnabled(true);
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * A non-static inner class, so it can read bgResIds from the enclosing activity.
     */
    public class BgPagerAdapter extends PagerAdapter {
        public LayoutInflater inflater;

        public BgPagerAdapter(Context ctx) {
            inflater = LayoutInflater.from(ctx);
        }

        @Override public int getCount() {
            // Twelve pages, one per bundled image.
            return bgResIds.length;
        }

        @Override public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so a plain identity check
            // is enough.
            return view == object;
        }

        /**
         * The page view is removed from the container when the pager destroys it.
         */
        @Override public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without attaching, because the page is added to the container explicitly
            // below.
            View item = inflater.inflate(R.layout.item_select_bg_detail, container, false);
            SimpleDraweeView view = item.findViewById(R.id.img_bg);
            ImageLoader.loadResizedImageCustom(view, "res:///" + bgResIds[position], 300, 300);
            container.addView(item, 0);
            return item;
        }
    }
}
