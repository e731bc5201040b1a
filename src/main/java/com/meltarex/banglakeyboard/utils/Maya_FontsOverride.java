package com.meltarex.banglakeyboard.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

// Puts a font from the assets in one of Typeface's static fields (e.g. "DEFAULT"),
// so that whatever draws with that field, such as the keyboard's key labels, uses it.
public class Maya_FontsOverride {
    private static final String TAG = Maya_FontsOverride.class.getName();

    public static void setDefaultFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
        // A missing asset throws here, outside the try.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontAssetName);
        try {
            // Only fields that Typeface itself declares are found. With a wrong name the error is
            // logged and the field keeps its font. The change lasts for the whole process.
            Field field = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            field.setAccessible(true);
            field.set(null, typeface);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Log.d(TAG, e.toString());
        }
    }
}
