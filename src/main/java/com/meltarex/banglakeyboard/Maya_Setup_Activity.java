/*
 * Guides the user through turning this app's keyboard on, in three steps: enable it in the system
 * input method settings, choose it as the current input method, then finish into the home screen.
 * Two flags, mSelectLayout and mEnableLayout, record which step is current. startShakingButtons
 * recomputes those flags and the visible buttons from the system's enabled list and default input
 * method. It runs on create, on restart and whenever the registered broadcast arrives, and
 * onActivityResult updates the flags after the settings screen returns. The finish button only
 * moves on when the default input method belongs to this package, and it shows a loaded
 * interstitial first.
 */
package com.meltarex.banglakeyboard;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.meltarex.banglakeyboard.utils.Maya_MyPrefs;
import com.muddzdev.styleabletoast.StyleableToast;

import java.util.List;

public class Maya_Setup_Activity extends AppCompatActivity {

    /**
     * Step buttons come in pairs: for the enable and select steps, startShakingButtons shows
     * either the plain view or its Second variant, never both.
     */
    LinearLayout mLayoutEnable, mLayoutSelect, mLayoutFinish, mLayoutEnableSecond, mLayoutSelectSecond, mLayoutHelp;
    Intent intent;
    InputMethodManager mInputMethodManager;
    /**
     * mSelectLayout is true while this keyboard is missing from the enabled list, so the enable
     * step applies. mEnableLayout is true once it is listed, so the select step applies. Every
     * assignment sets the two flags as opposites.
     */
    boolean mSelectLayout, mEnableLayout;
    String mPackageLocal;
    /**
     * Request code passed with the settings screen launch and matched in onActivityResult.
     */
    static final int REQ_SELECT = 0;
    /**
     * Counts back presses. The first press only shows a toast and the second leaves. The counter
     * is never reset.
     */
    int backCount = 0;

    MaterialStyledDialog.Builder securityDialog;
private InterstitialAd mInterstitialAd;
ImageView image_blink;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maya_activity_setup);

        Maya_MyPrefs prefs = new Maya_MyPrefs(this);
        // Every creation of this screen overwrites the stored key sound with the samsung file.
        prefs.setKeySound("samsung_sound.mp3");


        // The receiver reruns startShakingButtons for broadcasts matching this action string, and
        // onDestroy unregisters it.
        registerReceiver(broadcastReceiver,
                new IntentFilter(
                        "ACTION_INPUT_METHOD_CHANGED"));

        // The ad starts loading at once so it may be ready by the time the finish button is
        // pressed.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ads_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // If this keyboard is already the default, this starts the home screen and calls finish.
        // onCreate still runs to the end, so the views below are set up either way.
        Enabled_Keyboard();

        mLayoutEnableSecond = findViewById(R.id.layout_enable_keyboardSecond);
        mLayoutSelectSecond = findViewById(R.id.layout_select_keyboardSecond);
        mLayoutEnable = findViewById(R.id.layout_enable_keyboard);
        mLayoutSelect = findViewById(R.id.layout_select_keyboard);
        mLayoutFinish = findViewById(R.id.layout_finish_keyboard);
        mLayoutHelp = findViewById(R.id.layout_keyboard_help);
image_blink = findViewById(R.id.img_blink);
        // Hidden here; startShakingButtons then picks the icon and visibility.
        image_blink.setVisibility(View.GONE);
        // Must come after every findViewById above, because it touches all of these views.
        startShakingButtons();

        mLayoutEnable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // True only while the keyboard is not yet enabled. The dialog explains the step,
                // and its positive button opens the system input method settings.
                if (mSelectLayout) {

                    securityDialog = new MaterialStyledDialog.Builder(Maya_Setup_Activity.this)
                            .setHeaderColor(R.color.colorPrimary)
                            .setHeaderDrawable(R.drawable.ic_popup)
                            .withDialogAnimation(true)
                            .setCancelable(false)
                            .setTitle(R.string.txt_title)
                            .setDescription(R.string.txt_description)
                            .setPositiveText(getString(R.string.enable_txt2))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    Intent intent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
                                    // When the user comes back, onActivityResult receives
                                    // REQ_SELECT and rechecks the enabled list.
                                    startActivityForResult(intent, REQ_SELECT);
                                }
                            })
                            .setNegativeText(getString(R.string.txt_themes_dialog_no))
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                }
                            });

                    securityDialog.show();
                    image_blink.setImageResource(R.drawable.ic_enable);
                    image_blink.setVisibility(View.VISIBLE);
                    // Pulses the hint icon 50 times at 1000 ms each, so for roughly 50 seconds.
                    YoYo.with(Techniques.Pulse)
                            .repeat(50)
                            .duration(1000)
                            .playOn(image_blink);

                } else {
                    // Reached when the keyboard is already enabled, so the toast points the user
                    // elsewhere.
                    new StyleableToast.Builder(getApplicationContext())
                            .text(getString(R.string.txt_enable_toast))
                            .textColor(Color.WHITE)
                            .backgroundColor(getResources().getColor(R.color.toast_color))
                            .show();
                }
            }
        });

        mLayoutSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only allowed after enabling; the system picker lets the user make this keyboard
                // the current one.
                if (mEnableLayout) {
                    showInputMethodPicker();
                    image_blink.setImageResource(R.drawable.ic_select);
                    image_blink.setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.Pulse)
                            .repeat(50)
                            .duration(1000)
                            .playOn(image_blink);

                } else {

                    new StyleableToast.Builder(getApplicationContext())
                            .text(getString(R.string.txt_select_toast))
                            .textColor(Color.WHITE)
                            .backgroundColor(getResources().getColor(R.color.toast_color))
                            .show();

                }

                // A new receiver for the system input-method-changed action is registered on every
                // click of this button, whichever branch ran.
                Maya_BroadcastReceiver mInputMethodReceiver = new Maya_BroadcastReceiver();
                IntentFilter mIntentFilter = new IntentFilter("android.intent.action.INPUT_METHOD_CHANGED");
                registerReceiver(mInputMethodReceiver, mIntentFilter);
            }
        });

        mLayoutFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the secure default input method setting and compares its package with this
                // app's package.
                if (isThisKeyboardSetAsDefaultIME(Maya_Setup_Activity.this)) {
                    // With a loaded ad, navigation waits for onAdClosed. Otherwise the user goes
                    // straight to the home screen and this activity finishes.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();

                    } else {
                        Intent mintent = new Intent(Maya_Setup_Activity.this, Maya_HomeActivity.class);
                        startActivity(mintent);
                        Log.d("TAG", "true");
                        finish();
                    }
                } else {

                    new StyleableToast.Builder(getApplicationContext())
                            .text(getString(R.string.txt_select_toast))
                            .textColor(Color.WHITE)
                            .backgroundColor(getResources().getColor(R.color.toast_color))
                            .show(); }
                // Attached on each finish click. When the ad closes it requests a fresh ad, opens
                // the home screen and finishes this activity.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        requestNewInterstitial();
                        Intent mintent = new Intent(Maya_Setup_Activity.this, Maya_HomeActivity.class);
                        startActivity(mintent);
                        Log.d("TAG", "true");
                        finish();
                    }
                });
            }
        });

        mLayoutHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Help replaces this screen rather than stacking on it, because finish follows
                // startActivity.
                Intent mintent = new Intent(Maya_Setup_Activity.this, Maya_Home_HelpActivity.class);
                startActivity(mintent);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is ignored; the outcome is read from the enabled input method list instead.
        if (requestCode == REQ_SELECT) {
            if (!checkEnableKeyboard()) {
                mSelectLayout = true;
                mEnableLayout = false;
            } else {
                mEnableLayout = true;
                mSelectLayout = false;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Trace: first press, backCount is 0, so it becomes 1 and a toast shows. Second press, 1
        // >= 1, so the default back handling runs.
        if (backCount >= 1) {
            super.onBackPressed();
        } else {
            backCount++;
            new StyleableToast.Builder(getApplicationContext())
                    .text(getString(R.string.txt_backpress_toast))
                    .textColor(Color.WHITE)
                    .backgroundColor(getResources().getColor(R.color.toast_color))
                    .show();
        }
    }

    /**
     * Returns true as soon as any enabled input method's package equals this app's package. It
     * also caches the package name and manager in fields.
     */
    public boolean checkEnableKeyboard() {
        mPackageLocal = getPackageName();
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> mInputMethodProperties = mInputMethodManager.getEnabledInputMethodList();
        for (InputMethodInfo mInputMethodProperty : mInputMethodProperties) {
            if (mInputMethodProperty.getPackageName().equals(mPackageLocal)) {
                return true;
            }
        }
        return false;
    }

    private void showInputMethodPicker() {
        mInputMethodManager =
                (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, so the picker is only shown when a manager was
        // obtained.
        if (mInputMethodManager != null) {
            mInputMethodManager.showInputMethodPicker();
        }
    }

    public static boolean isThisKeyboardSetAsDefaultIME(Context context) {
        // The setting holds the current input method as a flattened component string of the form
        // package/class.
        String defaultInputMethod = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        return isThisKeyboardSetAsDefaultIME(defaultInputMethod, context.getPackageName());
    }

    /**
     * A null or empty setting gives false. Otherwise only the package part is compared. Example:
     * "pkg/.Cls" unflattens to package "pkg", which is then checked against ourPackageName.
     */
    public static boolean isThisKeyboardSetAsDefaultIME(String defaultInputMethod, String ourPackageName) {
        if(TextUtils.isEmpty(defaultInputMethod)) {
            return false;
        }
        ComponentName inputMethodComponent = ComponentName.unflattenFromString(defaultInputMethod);
        return inputMethodComponent.getPackageName().equals(ourPackageName);
    }
    public void Enabled_Keyboard() {
        if (isThisKeyboardSetAsDefaultIME(this)) {
            Intent mintent = new Intent(this, Maya_HomeActivity.class);
            startActivity(mintent);
            Log.d("TAG", "true");
            finish();
        }
    }
    public class InputMethodChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            startShakingButtons();
        }
    };
    protected void requestNewInterstitial() {
        mInterstitialAd.loadAd(new AdRequest.Builder()
                .build());
    }
    /**
     * Applies two checks in order. First, whether the keyboard is enabled sets the flags, the
     * visible pair and the icon. Then, whether it is the default can override the visibility.
     * Example: enabled but not default shows mLayoutSelect shaking. Enabled and default shows both
     * Second variants, hides the icon and shakes mLayoutFinish.
     */
    public void startShakingButtons() {

        if (!checkEnableKeyboard()) {
            mLayoutSelect.setVisibility(View.GONE);
            mLayoutSelectSecond.setVisibility(View.VISIBLE);
            mLayoutEnable.setVisibility(View.VISIBLE);
            mLayoutEnableSecond.setVisibility(View.GONE);
            image_blink.setImageResource(R.drawable.ic_enable);
            image_blink.setVisibility(View.VISIBLE);
            mSelectLayout = true;
            mEnableLayout = false;

            // 500000 repeats of 3000 ms each, which amounts to a continuous shake.
            YoYo.with(Techniques.Shake)
                    .repeat(500000)
                    .duration(3000)
                    .playOn(mLayoutEnable);

        } else {

            mLayoutSelect.setVisibility(View.VISIBLE);
            mLayoutSelectSecond.setVisibility(View.GONE);
            mLayoutEnable.setVisibility(View.GONE);
            mLayoutEnableSecond.setVisibility(View.VISIBLE);
            image_blink.setImageResource(R.drawable.ic_select);
            image_blink.setVisibility(View.VISIBLE);
            mEnableLayout = true;
            mSelectLayout = false;

            YoYo.with(Techniques.Shake)
                    .repeat(500000)
                    .duration(3000)
                    .playOn(mLayoutSelect);
        }

        // Runs after the enabled check, so its visibility choices win. The flags keep the values
        // set above.
        if (isThisKeyboardSetAsDefaultIME(Maya_Setup_Activity.this)) {

            mLayoutSelect.setVisibility(View.GONE);
            mLayoutSelectSecond.setVisibility(View.VISIBLE);
            mLayoutEnable.setVisibility(View.GONE);
            mLayoutEnableSecond.setVisibility(View.VISIBLE);
            image_blink.setImageResource(R.drawable.ic_select);
            image_blink.setVisibility(View.GONE);
            YoYo.with(Techniques.Shake)
                    .repeat(500000)
                    .duration(3000)
                    .playOn(mLayoutFinish);

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreate.
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when returning from the settings screen or the picker, refreshing the step buttons.
        startShakingButtons();
    }

}
