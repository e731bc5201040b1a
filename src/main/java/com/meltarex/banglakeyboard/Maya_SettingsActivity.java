/*
 * Settings screen that shows a banner ad, mirrors three keyboard preferences (key sound,
 * vibration, suggestions) into switches and writes each toggle back through Maya_MyPrefs. Row taps
 * open the help intro, the system input method picker or the system input method settings, showing
 * or hiding the banner as they go. onStart applies a font asset named in preferences to the
 * switches, and onActivityResult chains an image pick into a 16:9 crop stored as a custom theme
 * URI. Two static helpers tell whether this package supplies the current default input method.
 */
package com.meltarex.banglakeyboard;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.meltarex.banglakeyboard.utils.Maya_MyPrefs;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

public class Maya_SettingsActivity extends Activity {
    Maya_MyPrefs mPrefs;
    Switch mSwitchSound, mSwitchVibration, mSwitchSuggestions;
    TextView layout_Disbale_keyboard, layout_Deselect_keyboard;
    TextView layout_helpActivity;
    ImageView btn_back;
    Intent intent = null;
    InputMethodManager mInputMethodManager;
    AdView mAdView;
    private InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maya_activity_settings);

        // The interstitial load starts with the activity; the banner below loads separately into
        // the layout's AdView.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ads_id));

        AdRequest adRequest1 = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequest1);


        //banner
        mAdView= findViewById(R.id.banner_layout_act_setting);
        AdRequest.Builder adRequest = new AdRequest.Builder();
        // Each callback only defers to the AdListener defaults.
        mAdView.setAdListener(new AdListener(){
            public void onAdClosed() {
                super.onAdClosed();
            }
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
            public void onAdLoaded() {
                super.onAdLoaded();
            }
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
        mAdView.loadAd(adRequest.build());


        layout_helpActivity = findViewById(R.id.layout_key_help);
        mSwitchSound = findViewById(R.id.switch_key_sound);
        mSwitchVibration = findViewById(R.id.switch_key_vibration);
        mSwitchSuggestions = findViewById(R.id.switch_show_suggestions);
        layout_Deselect_keyboard = findViewById(R.id.layout_Deselect_keyboard);
        layout_Disbale_keyboard = findViewById(R.id.layout_Disbale_keyboard);

        layout_helpActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opening help makes the banner visible again if an earlier row tap had hidden it.
                mAdView.setVisibility(View.VISIBLE);

                Intent intent = new Intent(Maya_SettingsActivity.this,Maya_Home_HelpActivity.class);
                startActivity(intent);
            }
        });

        mPrefs = new Maya_MyPrefs(this);

        // Switches are set from preferences before their listeners are attached, so these
        // setChecked calls do not write the same values back.
        mSwitchSound.setChecked(mPrefs.isKeySoundEnable());
        mSwitchVibration.setChecked(mPrefs.isKeyVibrateEnable());
        mSwitchSuggestions.setChecked(mPrefs.isSuggestionsEnable());

        mSwitchSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes the new state through the boolean overload of the same preference method
                // used to read it.
                mPrefs.isKeySoundEnable(isChecked);
                mAdView.setVisibility(View.VISIBLE);

            }
        });

        mSwitchVibration.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPrefs.isKeyVibrateEnable(isChecked);
                mAdView.setVisibility(View.VISIBLE);

            }
        });

        mSwitchSuggestions.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mAdView.setVisibility(View.VISIBLE);
                mPrefs.isSuggestionsEnable(isChecked);
            }
        });

        layout_Deselect_keyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the banner, then shows the system picker for choosing the active keyboard.
                mAdView.setVisibility(View.GONE);
                showInputMethodPicker(); }
        });

        layout_Disbale_keyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdView.setVisibility(View.GONE);
                // Request code 0 differs from IMAGE_PICK, so returning from input method settings
                // does not start the crop flow.
                startActivityForResult(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS), 0 );
            }
        });
    }

    @Override
    public void onPause() {
        // The banner is paused before the activity pauses and resumed after it resumes, and
        // onDestroy releases it before the superclass call.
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
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }


    @Override
    protected void onStart()
    {
        try
        {
            super.onStart();
            // Nothing is restyled when no font name is stored.
            if(mPrefs == null) return;
            if(mPrefs.getFontName() == null) return;
            // The font name is used as a path inside the app assets; a missing or unreadable asset
            // throws a RuntimeException, which is caught and logged so the screen still starts.
            Typeface font = Typeface.createFromAsset(getAssets(), mPrefs.getFontName());
            mSwitchSound.setTypeface(font);
            mSwitchVibration.setTypeface(font);
            mSwitchSuggestions.setTypeface(font);
        }
        catch(RuntimeException e){
            Log.d(getLocalClassName(), e.toString());
        }
    }

    /**
     * Request code whose successful result starts the crop step.
     */
    private static final int IMAGE_PICK = 1;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // A picked image URI is cropped with guidelines, auto zoom and a fixed 16:9 ratio, and the
        // crop result comes back to this activity under
        // CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        if(requestCode == IMAGE_PICK && resultCode == RESULT_OK) {
            // start cropping activity for pre-acquired image saved on the device
            CropImage.activity(data.getData())
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setAspectRatio(16, 9)
                    .setAutoZoomEnabled(true)
                    .setFixAspectRatio(true)
                    .start(Maya_SettingsActivity.this);
        }

        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE)
        {
            // The result is parsed before resultCode is checked; only RESULT_OK sets the
            // custom-theme flag and stores the cropped URI as text.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK)
            {
                Uri resultUri = result.getUri();
                mPrefs.isCustomTheme(true);
                mPrefs.setTheme(resultUri.toString());
            }
        }
    }


    private void showInputMethodPicker()
    {
        // Uses the application context; if the service is unavailable nothing is shown.
        mInputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mInputMethodManager != null)
        {
            mInputMethodManager.showInputMethodPicker();

        }
    }

    /**
     * Reads the system's default input method, stored as a flattened component name, and compares
     * its package with this app's package.
     */
    public static boolean isThisKeyboardSetAsDefaultIME(Context context) {
        final String defaultIMEId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        return isThisKeyboardSetAsDefaultIME(defaultIMEId, context.getPackageName());
    }

    public static boolean isThisKeyboardSetAsDefaultIME(String defaultIMEId, String packageName)
    {
        // A null or empty setting means no default is known, so the answer is false.
        if (TextUtils.isEmpty(defaultIMEId)) {
            return false;
        }
        // Example: "com.meltarex.banglakeyboard/.Ime" yields package com.meltarex.banglakeyboard,
        // which equals this app's package, so the result is true.
        String name = ComponentName.unflattenFromString(defaultIMEId).getPackageName();
        return name.equals(packageName);
    }

    /**
     * Starts a fresh load into the existing interstitial instance.
     */
    protected void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().

                build();

        mInterstitialAd.loadAd(adRequest);
    }
}
