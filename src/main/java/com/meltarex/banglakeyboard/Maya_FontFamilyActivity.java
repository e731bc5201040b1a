/*
 * Shows fifteen font samples, each drawn in its own typeface from the app's assets, and records
 * the one the user taps as the chosen font, alongside a banner ad. onCreate loads the ad into the
 * layout's AdView, binds the fifteen TextViews, styles them through loadFontStylesInTextviews,
 * creates the preferences helper and then attaches one click listener per row. Each listener
 * writes that row's asset path, fonts/fontN.ttf, to Maya_MyPrefs and confirms with a styled toast.
 * The number N ties together the view id, the previewed asset and the stored path, so adding or
 * renumbering a font means changing all three places.
 */
package com.meltarex.banglakeyboard;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.meltarex.banglakeyboard.utils.Maya_MyPrefs;
import com.muddzdev.styleabletoast.StyleableToast;

public class Maya_FontFamilyActivity extends AppCompatActivity {
    /**
     * One preview row per font file: txtFontN both shows and selects fonts/fontN.ttf, for N from 1
     * to 15.
     */
    TextView txtFont1,txtFont2,txtFont3 ,txtFont4 ,txtFont5 ,txtFont6,txtFont7,txtFont8,txtFont9 ,txtFont10,txtFont11,
            txtFont12,txtFont13,txtFont14,txtFont15;
    /**
     * Shared by all fifteen click listeners; it is assigned in onCreate before any listener is
     * attached, so it is set by the time a tap can arrive.
     */
    Maya_MyPrefs prefs;
    /**
     * Banner view looked up by R.id.banner_layout_act_fonts; if the layout lacks that id,
     * findViewById returns null and setAdListener below throws a NullPointerException.
     */
    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maya_activity_font_family);

        // ad initialize
        mAdView = findViewById(R.id.banner_layout_act_fonts);
        // The request carries no targeting or extras; the builder is held until loadAd builds it
        // once.
        AdRequest.Builder adRequest = new AdRequest.Builder();
        // Every callback here only forwards to the AdListener base class, so a failed load (the
        // errorCode path), an opened ad or a click-away leaves this screen unchanged, and the font
        // rows work with or without an ad.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }



            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
        // Loading is asynchronous, so the rest of onCreate runs without waiting for the ad to
        // arrive.
        mAdView.loadAd(adRequest.build());

        // All fifteen fields must be bound before loadFontStylesInTextviews runs, because it calls
        // setTypeface on each one and a null field would throw.
        txtFont1 = findViewById(R.id.txtFont1);
        txtFont2 = findViewById(R.id.txtFont2);
        txtFont3 = findViewById(R.id.txtFont3);
        txtFont4 = findViewById(R.id.txtFont4);
        txtFont5 = findViewById(R.id.txtFont5);
        txtFont6 = findViewById(R.id.txtFont6);
        txtFont7 = findViewById(R.id.txtFont7);
        txtFont8 = findViewById(R.id.txtFont8);
        txtFont9 = findViewById(R.id.txtFont9);
        txtFont10 = findViewById(R.id.txtFont10);
        txtFont11 = findViewById(R.id.txtFont11);
        txtFont12 = findViewById(R.id.txtFont12);
        txtFont13 = findViewById(R.id.txtFont13);
        txtFont14 = findViewById(R.id.txtFont14);
        txtFont15 = findViewById(R.id.txtFont15);
        // Typefaces are built once per activity creation, so a configuration change that recreates
        // the activity reads the fifteen asset files again.
        loadFontStylesInTextviews();
         // Created after the previews but before the listeners below, which are the only code in
         // this class that uses prefs.
         prefs = new Maya_MyPrefs(this);




        // A tap stores the asset path, not a Typeface, so the preference holds a plain string such
        // as fonts/font1.ttf that matches the asset previewed on this row.
        txtFont1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefs.setFontName("fonts/font1.ttf");

                // The confirmation shows on every tap, even when the same font is picked again and
                // the stored value does not change.
                new StyleableToast.Builder(getApplicationContext())
                        .text(getString(R.string.toast_fonts_update))
                        .textColor(Color.WHITE)
                        .backgroundColor(getResources().getColor(R.color.toast_color))
                        .show();
            }
        });
        txtFont2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefs.setFontName("fonts/font2.ttf");

                new StyleableToast.Builder(getApplicationContext())
                        .text(getString(R.string.toast_fonts_update))
                        .textColor(Color.WHITE)
                        .backgroundColor(getResources().getColor(R.color.toast_color))
                        .show();
            }
        });
        txtFont3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefs.setFontName("fonts/font3.ttf");

                new StyleableToast.Builder(getApplicationContext())
                        .text(getString(R.string.toast_fonts_update))
                        .textColor(Color.WHITE)
                        .backgroundColor(getResources().getColor(R.color.toast_color))
                        .show();
            }
        });
        txtFont4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefs.setFontName("fonts/font4.ttf");

                new StyleableToast.Builder(getApplicationContext())
                        .text(getString(R.string.toast_fonts_update))
                        .textColor(Color.WHITE)
                        .backgroundColor(getResources().getColor(R.color.toast_color))
                        .show();
            }
        });
        // The listeners differ only in their view and path; the toast text, text colour and
        // background colour are identical across all fifteen.
        txtFont5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefs.setFontName("fonts/font5.ttf");

                new StyleableToast.Builder(getApplicationContext())
                        .text(getString(R.string.toast_fonts_update))
                        .textColor(Color.WHITE)
                        .backgroundColor(getResources().getColor(R.color.toast_color))
                        .show();
            }
        });
        txtFont6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefs.setFontName("fonts/font6.ttf");

                new StyleableToast.Builder(getApplicationContext())
                        .text(getString(R.string.toast_fonts_update))
                        .textColor(Color.WHITE)
                        .backgroundColor(getResources().getColor(R.color.toast_color))
                        .show();
            }
        });
        txtFont7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefs.setFontName("fonts/font7.ttf");

                new StyleableToast.Builder(getApplicationContext())
                        .text(getString(R.string.toast_fonts_update))
                        .textColor(Color.WHITE)
                        .backgroundColor(getResources().getColor(R.color.toast_color))
                        .show();
            }
        });
        txtFont8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefs.setFontName("fonts/font8.ttf");

                new StyleableToast.Builder(getApplicationContext())
                        .text(getString(R.string.toast_fonts_update))
                        .textColor(Color.WHITE)
                        .backgroundColor(getResources().getColor(R.color.toast_color))
                        .show();
            }
        });
        txtFont9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefs.setFontName("fonts/font9.ttf");

                new StyleableToast.Builder(getApplicationContext())
                        .text(getString(R.string.toast_fonts_update))
                        .textColor(Color.WHITE)
                        .backgroundColor(getResources().getColor(R.color.toast_color))
                        .show();
            }
        });
        // From row 10 on, the file names have two digits, e.g. fonts/font10.ttf; each path is a
        // literal rather than built from an index, so it must be typed to match its preview in
        // loadFontStylesInTextviews.
        txtFont10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefs.setFontName("fonts/font10.ttf");

                new StyleableToast.Builder(getApplicationContext())
                        .text(getString(R.string.toast_fonts_update))
                        .textColor(Color.WHITE)
                        .backgroundColor(getResources().getColor(R.color.toast_color))
                        .show();
            }
        });
        txtFont11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefs.setFontName("fonts/font11.ttf");

                new StyleableToast.Builder(getApplicationContext())
                        .text(getString(R.string.toast_fonts_update))
                        .textColor(Color.WHITE)
                        .backgroundColor(getResources().getColor(R.color.toast_color))
                        .show();
            }
        });
        txtFont12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefs.setFontName("fonts/font12.ttf");

                new StyleableToast.Builder(getApplicationContext())
                        .text(getString(R.string.toast_fonts_update))
                        .textColor(Color.WHITE)
                        .backgroundColor(getResources().getColor(R.color.toast_color))
                        .show();
            }
        });
        txtFont13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefs.setFontName("fonts/font13.ttf");

                new StyleableToast.Builder(getApplicationContext())
                        .text(getString(R.string.toast_fonts_update))
                        .textColor(Color.WHITE)
                        .backgroundColor(getResources().getColor(R.color.toast_color))
                        .show();
            }
        });
        txtFont14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefs.setFontName("fonts/font14.ttf");

                new StyleableToast.Builder(getApplicationContext())
                        .text(getString(R.string.toast_fonts_update))
                        .textColor(Color.WHITE)
                        .backgroundColor(getResources().getColor(R.color.toast_color))
                        .show();
            }
        });
        // Last row; a sixteenth font would need a new field, a txtFont16 view in the layout, a
        // findViewById call, a typeface line and a listener like this one.
        txtFont15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefs.setFontName("fonts/font15.ttf");

                new StyleableToast.Builder(getApplicationContext())
                        .text(getString(R.string.toast_fonts_update))
                        .textColor(Color.WHITE)
                        .backgroundColor(getResources().getColor(R.color.toast_color))
                        .show();
            }
        });



    }

    /**
     * Builds a Typeface from each asset file and sets it on the matching row, so each sample is
     * drawn in the font it selects. Typeface.createFromAsset throws a RuntimeException when a file
     * is absent, so every fonts/fontN.ttf named here must ship in the assets folder or the
     * activity fails to open. Each call creates a new Typeface; nothing is cached between rows or
     * between activity creations.
     */
    private void loadFontStylesInTextviews() {
        // Here we are creating typeface from the assets folder

        txtFont1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font1.ttf"));
        txtFont2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font2.ttf"));
        txtFont3.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font3.ttf"));
        txtFont4.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font4.ttf"));
        txtFont5.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font5.ttf"));
        txtFont6.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font6.ttf"));
        txtFont7.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font7.ttf"));
        txtFont8.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font8.ttf"));
        txtFont9.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font9.ttf"));
        txtFont10.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font10.ttf"));
        txtFont11.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font11.ttf"));
        txtFont12.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font12.ttf"));
        txtFont13.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font13.ttf"));
        txtFont14.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font14.ttf"));
        // The same path literals appear in the click listeners; editing one without the other
        // makes a row preview one font but store another.
        txtFont15.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font15.ttf"));


    }
}
