/*
 * A KeyboardView that writes the active subtype's display name on every key whose first code is
 * 32, then redraws all keys. Its constructors only pass through to KeyboardView.
 */
package com.meltarex.banglakeyboard.android;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodSubtype;

public class Maya_LatinKeyboardView extends KeyboardView {

    public Maya_LatinKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Maya_LatinKeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // The space key shows the name of the active subtype (English or Bangla).
    void setSubtypeOnSpaceKey(InputMethodSubtype subtype) {
        Context context = getContext();
        // A keyboard must already be set on the view, or getKeyboard gives null here.
        for (Keyboard.Key key : getKeyboard().getKeys()) {
            if (key.codes[0] == 32) {
                key.label = subtype.getDisplayName(context, context.getPackageName(), context.getApplicationInfo());
            }
        }
        // Changing labels does not redraw by itself, so every key is repainted.
        invalidateAllKeys();
    }
}
