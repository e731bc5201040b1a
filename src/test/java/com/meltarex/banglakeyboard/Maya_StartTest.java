/*
 * A single smoke test that checks the application class, opens setup and then runs the keyboard
 * service against a plain EditText made in the setup activity. It types two letters and a space
 * through onKey. The service is given an English subtype and a window token by hand, as the system
 * would before input begins.
 */
package com.meltarex.banglakeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.widget.EditText;

import com.meltarex.banglakeyboard.android.Maya_SoftKeyboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

// The README's start: the application, the launcher screen and the keyboard service.
@RunWith(RobolectricTestRunner.class)
public class Maya_StartTest {

    @Test
    public void startsTheAppItsLauncherAndTheKeyboard() {
        ShadowChoreographer.setPaused(true); // the setup steps shake on end: run no frames unasked
        assertTrue(RuntimeEnvironment.getApplication() instanceof Maya_IntroApp);

        Maya_Setup_Activity setup = Robolectric.setupActivity(Maya_Setup_Activity.class);
        assertEquals(View.VISIBLE, setup.findViewById(R.id.layout_enable_keyboard).getVisibility());

        InputMethodManager imm = setup.getSystemService(InputMethodManager.class);
        // Set before the service starts, so that it comes up with the English subtype.
        Shadows.shadowOf(imm).setCurrentInputMethodSubtype(new InputMethodSubtype.InputMethodSubtypeBuilder()
                .setSubtypeLocale("en_US").setSubtypeNameResId(R.string.subtype_en_US).build());
        Maya_SoftKeyboard ime = Robolectric.setupService(Maya_SoftKeyboard.class);
        EditText editText = new EditText(setup);
        EditorInfo ei = new EditorInfo();
        // the window token that the system hands the keyboard (attachToken needs a display area here)
        Binder token = new Binder();
        // The service's mToken field and its window get the same binder.
        ReflectionHelpers.setField(ime, "mToken", token);
        ReflectionHelpers.callInstanceMethod(ime.getWindow(), "setToken", ReflectionHelpers.ClassParameter.from(IBinder.class, token));
        // startInput binds the field's input connection, and onStartInputView then brings up the
        // keyboard for that EditorInfo.
        ime.onCreateInputMethodInterface().startInput(editText.onCreateInputConnection(ei), ei);
        ime.onStartInputView(ei, false);
        ime.onKey('h', null);
        ime.onKey('i', null);
        ime.onKey(' ', null);
        // Code 32 commits a plain space after the letters.
        assertEquals("hi ", editText.getText().toString());
    }
}
