/*
 * Displays a privacy policy HTML page bundled in the app assets inside a WebView, with pinch zoom
 * and the built-in zoom controls turned on after loading starts.
 */
package com.meltarex.banglakeyboard;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public class Maya_Privacy_Policy_Activity extends AppCompatActivity {

    WebView privacyWebView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maya_activity_privacy_policy);

        privacyWebView = findViewById(R.id.privacyWebView);

        privacyWebView.loadUrl("file:///android_asset/privacy_policy/Privacy.html");
        privacyWebView.getSettings().setBuiltInZoomControls(true);
        privacyWebView.getSettings().setSupportZoom(true);
    }
}
