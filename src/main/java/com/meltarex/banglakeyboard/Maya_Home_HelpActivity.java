/*
 * Runs a five-page swipeable intro with a dot row marking the current page, then opens the home
 * screen. onCreate builds the dots, colors the first one, and attaches a pager adapter plus a page
 * listener that recolors dots and swaps Next and Skip for Got It on the last page. Skip and Got It
 * show an interstitial if one has loaded and open home when it closes, otherwise they open home
 * directly.
 */
package com.meltarex.banglakeyboard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.muddzdev.styleabletoast.StyleableToast;

public class Maya_Home_HelpActivity extends AppCompatActivity implements View.OnClickListener {
    private ViewPager viewPager;
    private LinearLayout dotsLayout;
    private TextView[] dots;

    private InterstitialAd mInterstitialAd;

    /**
     * Its length sets the page count, the dot count and the last-page index (4 here).
     */
    private int[] layouts = {
            R.layout.maya_intro_slide1,
            R.layout.maya_intro_slide2,
            R.layout.maya_intro_slide3,
            R.layout.maya_intro_slide4,
            R.layout.maya_intro_slide5};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets content extend behind a transparent status bar on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            if (window != null) {
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                );
                //通知栏透明
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
        setContentView(R.layout.maya_activity_help_home);

        // Loading starts now so the ad may be ready when Skip or Got It is tapped; onClick does
        // not wait for it.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ads_id));

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        viewPager = findViewById(R.id.view_pager);
        dotsLayout = findViewById(R.id.layoutDots);

        setBtnClickListener(R.id.btn_got_it);
        setBtnClickListener(R.id.btn_next);
        setBtnClickListener(R.id.btn_skip);

        // Must run before updateBottomDots, which returns early while dots is null; the (0,0) call
        // leaves dot 0 active.
        addBottomDots();

        updateBottomDots(0,0);
        viewPager.setAdapter(new MyViewPagerAdapter());
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    private void setBtnClickListener(int btnId) {
        Button btn = findViewById(btnId);
        if(btn != null)
            btn.setOnClickListener(this);
    }

    private void showHideView(int id, int visibilityType) {
        View v = findViewById(id);
        if(v != null)
            v.setVisibility(visibilityType);
    }

    /**
     * Finishing here keeps the intro off the back stack behind the home screen.
     */
    private void launchHomeScreen() {
        Maya_Globals.saveFirstTimeLaunch(false);
        startActivity(new Intent(this, Maya_HomeActivity.class));
        finish();
    }

    /**
     * removeAllViews keeps repeated calls from doubling the row; dots keep the default TextView
     * color until updateBottomDots reaches them.
     */
    private void addBottomDots() {
        if(dotsLayout == null || layouts == null)
            return;
        int length = layouts.length;
        dotsLayout.removeAllViews();
        dots = new TextView[length];
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dotsLayout.addView(dots[i]);
        }
    }

    /**
     * Sets prevPos inactive, then currentPage active, so equal indices end active. Example: going
     * from page 1 to 2 makes dot 1 inactive and dot 2 active. Indices at or above the dot count
     * change nothing.
     */
    private void updateBottomDots(int prevPos, int currentPage) {
        if(dots == null)
            return;
        int length = dots.length;
        if(length > prevPos && length > currentPage) {
            dots[prevPos].setTextColor(getResources().getColor(R.color.dot_inactive));
            dots[currentPage].setTextColor(getResources().getColor(R.color.dot_active));
        }
    }

    /**
     * prevPos holds the last selected page so its dot can be cleared; 0 matches the initial dot
     * state.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        int prevPos = 0;
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            updateBottomDots(prevPos, position);
            // On index 4 of five, Next and Skip are hidden as GONE and Got It is shown; other
            // pages reverse this.
            boolean isLastPage = position == layouts.length - 1;
            showHideView(R.id.btn_next, isLastPage?View.GONE:View.VISIBLE);
            showHideView(R.id.btn_skip, isLastPage?View.GONE:View.VISIBLE);
            showHideView(R.id.btn_got_it, isLastPage?View.VISIBLE:View.GONE);
            prevPos = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_got_it || id == R.id.btn_skip)
        {

            // Without a loaded ad the home screen opens at once.
            if(mInterstitialAd.isLoaded())
            {
                mInterstitialAd.show();
            }
            else
            {
                launchHomeScreen();
                finish(); }

            // After the shown ad closes, a fresh ad load is requested and home opens.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Code to be executed when the interstitial ad is closed.
                    requestNewInterstitial();
                    launchHomeScreen();
                    finish();
                }
            });
        }
        else if(id == R.id.btn_next) {
            showNextSlide();
        }
    }

    /**
     * Does nothing on the last page, where the next index would equal layouts.length.
     */
    private void showNextSlide() {
        int nextSlidePos = viewPager.getCurrentItem() + 1;
        if(viewPager != null && nextSlidePos < layouts.length) {
            viewPager.setCurrentItem(nextSlidePos);
        }
    }

    /**
     * Back shows a toast; super.onKeyDown is never called, and false is returned for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { //disable back button
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            new StyleableToast.Builder(getApplicationContext()).text(getString(R.string.txt_nextbuttonpress_toast))
                    .textColor(Color.WHITE).backgroundColor(getResources().getColor(R.color.toast_color)).show();
        }
        return false;
    }
    protected void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().

                build();

        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * The inflated View is the page key: isViewFromObject compares by identity and destroyItem
     * removes it.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;

        public MyViewPagerAdapter() {
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // attachToRoot is false because the view is added to the container explicitly on the
            // next line.
            View view = layoutInflater.inflate(layouts[position], container, false);
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return layouts != null?layouts.length:0;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }
    }
}
