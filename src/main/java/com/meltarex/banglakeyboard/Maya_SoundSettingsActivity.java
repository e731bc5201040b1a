/*
 * Lets the user choose the sound played on key presses. Each of twelve tappable rows stores one
 * audio file name through Maya_MyPrefs and confirms with a toast. The activity itself is the click
 * listener for all rows, and it routes taps by view id. A banner ad is loaded on create and
 * paused, resumed and destroyed along with the activity's lifecycle.
 */
package com.meltarex.banglakeyboard;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.meltarex.banglakeyboard.utils.Maya_MyPrefs;
import com.muddzdev.styleabletoast.StyleableToast;

public class Maya_SoundSettingsActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Each row is a LinearLayout that acts as a button. Every one is registered in onCreate and
     * has a matching case in onClick.
     */
    LinearLayout mTextSamsung, mTextAndroid,mTextIphone,mTextWood,mTextWater,mTextHard,mTextTypewriter,mText_aaj_sax_squek,mText_blop_mark,mText_computer_keyboard,mText_fire_bow,mText_musical_crash_tap;
    ImageView btn_back;
    Maya_MyPrefs mPrefs;
    AdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maya_activity_sound_settings);


        // loadAd is called here and again below, after the listener is attached, each time with a
        // fresh request.
        mAdView = findViewById(R.id.banner_layout_act_sound_setting);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Every callback only delegates to super, so this listener adds no behaviour of its own.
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
        AdRequest adRequest2 = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest2);
        // Created before the click listeners are attached, because onClick writes through mPrefs.
        mPrefs = new Maya_MyPrefs(this);

        mText_aaj_sax_squek = findViewById(R.id.mText_aaj_sax_squek);
        mText_blop_mark = findViewById(R.id.mText_blop_mark);
        mText_computer_keyboard = findViewById(R.id.mText_computer_keyboard);
        mText_fire_bow = findViewById(R.id.mText_fire_bow);
        mText_musical_crash_tap = findViewById(R.id.mText_musical_crash_tap);
        mTextSamsung = findViewById(R.id.text_samsung);
        mTextAndroid = findViewById(R.id.text_android);
        mTextIphone = findViewById(R.id.text_iphone);
        mTextWood = findViewById(R.id.text_wood);
        mTextWater = findViewById(R.id.text_water);
        mTextHard = findViewById(R.id.text_hard);
        mTextTypewriter = findViewById(R.id.text_typewriter);
        // Any id registered here needs a case in onClick; a tap on an id without a case changes
        // nothing.
        mText_aaj_sax_squek.setOnClickListener(this);
        mText_blop_mark.setOnClickListener(this);
        mText_computer_keyboard.setOnClickListener(this);
        mText_fire_bow.setOnClickListener(this);
        mText_musical_crash_tap.setOnClickListener(this);
        mTextSamsung.setOnClickListener(this);
        mTextAndroid.setOnClickListener(this);
        mTextIphone.setOnClickListener(this);
        mTextWood.setOnClickListener(this);
        mTextWater.setOnClickListener(this);
        mTextHard.setOnClickListener(this);
        mTextTypewriter.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Each case writes one file name, extension included, then shows the same confirmation
        // toast. Example: tapping text_wood stores "wood_sound.mp3". Two entries use .wav and the
        // rest .mp3, and each name is stored exactly as written.
        switch (v.getId()) {
            case R.id.mText_aaj_sax_squek:
                // The preference holds only the last choice; a later tap overwrites it.
                mPrefs.setKeySound("sax_squeak.mp3");
                new StyleableToast.Builder(getApplicationContext())
                        .text(getString(R.string.txt_sound_dialog_toast))
                        .textColor(Color.WHITE)
                        .backgroundColor(getResources().getColor(R.color.toast_color))
                        .show();
                break;
            case R.id.mText_blop_mark:
                // One of the two .wav entries; the name is passed through unchanged.
                mPrefs.setKeySound("blop_mark.wav");
                new StyleableToast.Builder(getApplicationContext())
                        .text(getString(R.string.txt_sound_dialog_toast))
                        .textColor(Color.WHITE)
                        .backgroundColor(getResources().getColor(R.color.toast_color))
                        .show();
                break;
            case R.id.mText_computer_keyboard:
                mPrefs.setKeySound("computer_keyboard.mp3");
                new StyleableToast.Builder(getApplicationContext())
                        .text(getString(R.string.txt_sound_dialog_toast))
                        .textColor(Color.WHITE)
                        .backgroundColor(getResources().getColor(R.color.toast_color))
                        .show();
                break;
            case R.id.mText_fire_bow:
                // The other .wav entry.
                mPrefs.setKeySound("fire_bow_sound.wav");
                new StyleableToast.Builder(getApplicationContext())
                        .text(getString(R.string.txt_sound_dialog_toast))
                        .textColor(Color.WHITE)
                        .backgroundColor(getResources().getColor(R.color.toast_color))
                        .show();
                break;
            case R.id.mText_musical_crash_tap:
                mPrefs.setKeySound("musical_crash_tap.mp3");
                new StyleableToast.Builder(getApplicationContext())
                        .text(getString(R.string.txt_sound_dialog_toast))
                        .textColor(Color.WHITE)
                        .backgroundColor(getResources().getColor(R.color.toast_color))
                        .show();
                break;
            case R.id.text_samsung:
                // Same value that Maya_Setup_Activity writes on each creation, so this choice
                // matches the setup default.
                mPrefs.setKeySound("samsung_sound.mp3");
                new StyleableToast.Builder(getApplicationContext())
                        .text(getString(R.string.txt_sound_dialog_toast))
                        .textColor(Color.WHITE)
                        .backgroundColor(getResources().getColor(R.color.toast_color))
                        .show();
                break;
            case R.id.text_android:
                mPrefs.setKeySound("android_sound.mp3");
                new StyleableToast.Builder(getApplicationContext())
                        .text(getString(R.string.txt_sound_dialog_toast))
                        .textColor(Color.WHITE)
                        .backgroundColor(getResources().getColor(R.color.toast_color))
                        .show();
                break;
            case R.id.text_iphone:
                mPrefs.setKeySound("iphone_sound.mp3");
                new StyleableToast.Builder(getApplicationContext())
                        .text(getString(R.string.txt_sound_dialog_toast))
                        .textColor(Color.WHITE)
                        .backgroundColor(getResources().getColor(R.color.toast_color))
                        .show();
                break;
            case R.id.text_wood:
                mPrefs.setKeySound("wood_sound.mp3");
                new StyleableToast.Builder(getApplicationContext())
                        .text(getString(R.string.txt_sound_dialog_toast))
                        .textColor(Color.WHITE)
                        .backgroundColor(getResources().getColor(R.color.toast_color))
                        .show();

                break;
            case R.id.text_water:
                mPrefs.setKeySound("water_sound.mp3");
                new StyleableToast.Builder(getApplicationContext())
                        .text(getString(R.string.txt_sound_dialog_toast))
                        .textColor(Color.WHITE)
                        .backgroundColor(getResources().getColor(R.color.toast_color))
                        .show();

                break;
            case R.id.text_hard:
                mPrefs.setKeySound("hard_sound.mp3");
                new StyleableToast.Builder(getApplicationContext())
                        .text(getString(R.string.txt_sound_dialog_toast))
                        .textColor(Color.WHITE)
                        .backgroundColor(getResources().getColor(R.color.toast_color))
                        .show();

                break;
            case R.id.text_typewriter:
                mPrefs.setKeySound("typewriter_sound.mp3");
                new StyleableToast.Builder(getApplicationContext())
                        .text(getString(R.string.txt_sound_dialog_toast))
                        .textColor(Color.WHITE)
                        .backgroundColor(getResources().getColor(R.color.toast_color))
                        .show();

                break;
        }
    }

    /**
     * The ad is paused before super.onPause and resumed after super.onResume. The null check
     * covers a lifecycle call that arrives before the view was found.
     */
    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the banner before the activity is torn down.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }
}
