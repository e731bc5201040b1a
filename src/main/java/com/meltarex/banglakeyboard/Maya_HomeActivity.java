/*
 * Home menu that turns six text rows into launchers. onCreate looks up each row in the layout and
 * registers the activity itself as the click listener for all of them. onClick then picks the
 * screen to start from the id of the clicked view.
 */
package com.meltarex.banglakeyboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Maya_HomeActivity extends AppCompatActivity implements View.OnClickListener {
    TextView mTextThemes, mTextFonts, mTextSounds, mTextSettings, mTextDictionary, mTextPrivacy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maya_activity_home);

        mTextThemes = findViewById(R.id.text_themes);
        mTextFonts = findViewById(R.id.text_fonts);
        mTextSounds = findViewById(R.id.text_sounds);
        mTextSettings = findViewById(R.id.text_settings);
        mTextDictionary = findViewById(R.id.text_dictionary);
        mTextPrivacy = findViewById(R.id.text_privacy);
        // All six rows share this one listener, so onClick must tell them apart by view id. A row
        // added to the layout but not registered here never reaches onClick.
        mTextThemes.setOnClickListener(this);
        mTextFonts.setOnClickListener(this);
        mTextSounds.setOnClickListener(this);
        mTextSettings.setOnClickListener(this);
        mTextDictionary.setOnClickListener(this);
        mTextPrivacy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // An id that matches no case falls through and nothing starts. Each case starts its screen
        // on top of this one without calling finish.
        switch (v.getId()) {
            case R.id.text_themes:
                startActivity(new Intent(this, Maya_ThemeActivity.class));
                break;
            case R.id.text_fonts:
                startActivity(new Intent(this, Maya_FontFamilyActivity.class));
                break;
            case R.id.text_sounds:
                startActivity(new Intent(this, Maya_SoundSettingsActivity.class));
                break;
            case R.id.text_settings:
                startActivity(new Intent(this, Maya_SettingsActivity.class));
                break;
            case R.id.text_dictionary:
                startActivity(new Intent(this, Maya_DictionaryActivity.class));
                break;
            case R.id.text_privacy:
                startActivity(new Intent(this, Maya_Privacy_Policy_Activity.class));
                break;
        }
    }
}
