/*
 * Initialises Maya_Globals with the application once the app process starts.
 */
package com.meltarex.banglakeyboard;

import android.app.Application;

public class Maya_IntroApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Maya_Globals.init(this);
    }
}
