/*
 * Tests for Maya_SoftKeyboard. Each test starts input on a real EditText in a fresh activity,
 * sends codes through onKey, and checks the text, the page shown, the candidate strip, the theme,
 * sound, vibration and font. The service's private state (pages, views, media player) is read by
 * field name through ReflectionHelpers, so renaming those fields breaks these tests. setUp runs
 * AsyncTask work inline and gives any media source empty info, and the After hook restores
 * Typeface.DEFAULT, which the font test replaces.
 */
package com.meltarex.banglakeyboard.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.Keyboard;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Vibrator;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltarex.banglakeyboard.Maya_HomeActivity;
import com.meltarex.banglakeyboard.R;
import com.meltarex.banglakeyboard.database.Maya_DatabaseManager;
import com.meltarex.banglakeyboard.utils.Maya_MyPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

// The keyboard service as the system runs it: keys are sent through onKey as the keyboard view sends them.
@RunWith(RobolectricTestRunner.class)
public class Maya_SoftKeyboardTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Maya_MyPrefs prefs = new Maya_MyPrefs(app);
    /**
     * Captured when the test instance is built, before any test body runs, so restoreTypeface can
     * put it back.
     */
    private final Typeface defaultTypeface = Typeface.DEFAULT;
    private Maya_SoftKeyboard ime;
    private EditText editText;

    @Before
    public void setUp() {
        // AsyncTask bodies run on the posting thread, so their effects are in place by the next
        // idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        // The subtype is set before setupService, so the service starts in English.
        setSubtype("en_US");
        ime = Robolectric.setupService(Maya_SoftKeyboard.class);
        // the window token the system hands the keyboard (attachToken needs a display area here)
        Binder token = new Binder();
        ReflectionHelpers.setField(ime, "mToken", token);
        ReflectionHelpers.callInstanceMethod(ime.getWindow(), "setToken",
                ReflectionHelpers.ClassParameter.from(IBinder.class, token));
    }

    @After
    public void restoreTypeface() {
        // Without this, the font that the font test puts on Typeface.DEFAULT would carry into
        // later tests.
        ReflectionHelpers.setStaticField(Typeface.class, "DEFAULT", defaultTypeface);
    }

    /**
     * There are only two names: en_US gets the English name, and any other locale gets the ur_PK
     * name that the Bangla tests use.
     */
    private void setSubtype(String locale) {
        Shadows.shadowOf(app.getSystemService(InputMethodManager.class)).setCurrentInputMethodSubtype(
                new InputMethodSubtype.InputMethodSubtypeBuilder().setSubtypeLocale(locale).setSubtypeNameResId(
                        locale.equals("en_US") ? R.string.subtype_en_US : R.string.subtype_ur_PK).build());
    }

    // A text field gets focus and the keyboard shows.
    private void startInput(int inputType, int imeOptions) {
        // A fresh activity on each call leaves the previous field and its window behind.
        Activity activity = Robolectric.setupActivity(Activity.class);
        editText = new EditText(activity);
        editText.setInputType(inputType);
        editText.setImeOptions(imeOptions);
        activity.setContentView(editText);
        editText.requestFocus();
        EditorInfo ei = new EditorInfo();
        ime.onCreateInputMethodInterface().startInput(editText.onCreateInputConnection(ei), ei);
        // After showWindow and an idle, mInputView and mCandidateView are set, so the assertions
        // can read them.
        ime.showWindow(true);
        idle();
        // the field's window keeps the focus while the keyboard shows, so it gets the keys sent as key events
        ((ShadowViewRootImpl) Shadow.extract(editText.getViewRootImpl())).callWindowFocusChanged(true);
    }

    private void startText() {
        startInput(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_UNSPECIFIED);
    }

    private void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Codes go in one at a time with a null keyCodes array, as the keyboard view sends them, and
     * then one idle lets the posted edits land.
     */
    private void type(int... codes) {
        for (int code : codes) {
            ime.onKey(code, null);
        }
        idle();
    }

    private String text() {
        return editText.getText().toString();
    }

    private Maya_LatinKeyboardView keyboardView() {
        return ReflectionHelpers.getField(ime, "mInputView");
    }

    /**
     * Fetches a page by its field name in the service, so assertSame can tell which page object is
     * showing.
     */
    private Keyboard page(String field) {
        return ReflectionHelpers.getField(ime, field);
    }

    /**
     * Returns the first key on the current page whose primary code matches, or null if there is
     * none.
     */
    private Keyboard.Key key(int code) {
        for (Keyboard.Key key : keyboardView().getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                return key;
            }
        }
        return null;
    }

    private View candidates() {
        return ReflectionHelpers.getField(ime, "mCandidateView");
    }

    /**
     * Reads the words of the rows the list has bound as child views, in display order, so an empty
     * result means no rows are shown.
     */
    private List<String> suggestions() {
        RecyclerView list = candidates().findViewById(R.id.list_suggestions);
        List<String> words = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            words.add(((TextView) list.getChildAt(i).findViewById(R.id.text_suggestion)).getText().toString());
        }
        return words;
    }

    @Test
    public void typesEnglishWithShiftCapsLockAndSymbols() {
        prefs.setLastOpenedKeyboard("english");
        startText();
        // With the last-opened page set to english, a text field opens on qwerty.
        assertSame(page("mQwertyKeyboard"), keyboardView().getKeyboard());
        // One shift capitalises only the next letter, giving "Hi". Two shifts act as caps lock, so
        // both o and k come out in capitals.
        type(Keyboard.KEYCODE_SHIFT, 'h', 'i');
        assertEquals("Hi", text());
        type(' ', Keyboard.KEYCODE_SHIFT, Keyboard.KEYCODE_SHIFT, 'o', 'k');
        assertEquals("Hi OK", text());
        // Mode change goes to symbols, shift there goes to the shifted symbols page, and mode
        // change from that page returns to qwerty.
        type(Keyboard.KEYCODE_MODE_CHANGE);
        assertSame(page("mSymbolsKeyboard"), keyboardView().getKeyboard());
        type(Keyboard.KEYCODE_SHIFT);
        assertSame(page("mSymbolsShiftedKeyboard"), keyboardView().getKeyboard());
        type('!', Keyboard.KEYCODE_MODE_CHANGE);
        assertSame(page("mQwertyKeyboard"), keyboardView().getKeyboard());
        assertEquals("Hi OK!", text());
    }

    @Test
    public void typesBanglaOnBothPagesWithDigitsAndZwnj() {
        setSubtype("ur_PK");
        startText();
        assertSame(page("mUrduKeyboard"), keyboardView().getKeyboard());
        // Shift moves to the second Bangla page, and -10001 types a zero-width non-joiner
        // (U+200C), as the final text shows.
        type('ক', Keyboard.KEYCODE_SHIFT);
        assertSame(page("mUrdu2Keyboard"), keyboardView().getKeyboard());
        type('া', -10001, Keyboard.KEYCODE_MODE_CHANGE);
        assertSame(page("mSymbolsUrKeyboard"), keyboardView().getKeyboard());
        type('১', Keyboard.KEYCODE_MODE_CHANGE);
        assertSame(page("mUrduKeyboard"), keyboardView().getKeyboard());
        assertEquals("কা\u200c১", text());
    }

    @Test
    public void languageSwitchIsRememberedForTheNextField() {
        prefs.setLastOpenedKeyboard("english");
        startText();
        // -101 switches language and the choice is saved, so the next field opens on Bangla;
        // switching back is remembered in the same way.
        type(-101);
        assertSame(page("mUrduKeyboard"), keyboardView().getKeyboard());
        startText();
        assertSame(page("mUrduKeyboard"), keyboardView().getKeyboard());
        type(-101);
        startText();
        assertSame(page("mQwertyKeyboard"), keyboardView().getKeyboard());
    }

    @Test
    public void numberAndPhoneFieldsGetTheirPages() {
        // Number and phone input classes each get their own page.
        startInput(InputType.TYPE_CLASS_NUMBER, 0);
        assertSame(page("mNumbersKeyboard"), keyboardView().getKeyboard());
        startInput(InputType.TYPE_CLASS_PHONE, 0);
        assertSame(page("mPhoneKeyboard"), keyboardView().getKeyboard());
        type('5', '#');
        assertEquals("5#", text());
    }

    @Test
    public void spaceKeyShowsTheSubtypeAndEnterKeyTheEditorAction() {
        prefs.setLastOpenedKeyboard("english");
        startInput(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_SEARCH);
        // Space shows the subtype's name and enter shows the editor's action. The multi-line field
        // with no action gets no enter label and keeps the key's icon.
        assertEquals("English", key(32).label);
        assertEquals("Search", key(10).label);
        startInput(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_GO);
        assertEquals("Go", key(10).label);
        startInput(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE, 0);
        assertNull(key(10).label);
        assertNotNull(key(10).icon);
    }

    @Test
    public void wordSeparatorCommitsTheWord() {
        prefs.setLastOpenedKeyboard("english");
        startText();
        type('h', 'i');
        // The typed letters stay in a composing span that starts at 0. The period commits them,
        // after which no span is left and -1 is returned.
        assertEquals(0, BaseInputConnection.getComposingSpanStart(editText.getText()));
        type('.');
        assertEquals("hi.", text());
        assertEquals(-1, BaseInputConnection.getComposingSpanStart(editText.getText()));
    }

    @Test
    public void suggestsStoredWordsByFrequencyAndCommitsThePickedOne() {
        Maya_DatabaseManager db = new Maya_DatabaseManager(app);
        // Three words are stored and help is raised to freq 2, so "he" matches help before hello
        // and leaves world out.
        db.insertNewRecord("hello");
        db.insertNewRecord("help");
        db.insertNewRecord("world");
        db.updateFreq("help");
        prefs.setLastOpenedKeyboard("english");
        startText();
        type('h', 'e');
        assertEquals(List.of("help", "hello"), suggestions());
        assertEquals("he", ((TextView) candidates().findViewById(R.id.txtAddNewWord)).getText().toString());

        RecyclerView list = candidates().findViewById(R.id.list_suggestions);
        // Picking the second row replaces the composing "he" with hello.
        list.getChildAt(1).performClick();
        assertEquals("hello", text());
        // At equal frequency, getAllRow orders by the word itself, so hello comes ahead of help.
        type(' ', 'h', 'e', 'l');
        assertEquals("hello", db.getAllRow("hel", "english").get(0)); // hello was picked, and now ties help
    }

    @Test
    public void candidateStripAddsTheTypedWordAndOpensHome() {
        prefs.setLastOpenedKeyboard("english");
        startText();
        type('m', 'a', 'y', 'a');
        // Tapping the typed word commits it with a trailing space and stores it, and the settings
        // icon opens home.
        candidates().findViewById(R.id.txtAddNewWord).performClick();
        assertEquals("maya ", text());
        assertEquals(List.of("maya"), new Maya_DatabaseManager(app).getAllRow("ma", "english"));
        candidates().findViewById(R.id.img_settings).performClick();
        assertEquals(Maya_HomeActivity.class.getName(),
                Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noSuggestionsInPasswordFieldsOrWhenTurnedOff() {
        new Maya_DatabaseManager(app).insertNewRecord("hello");
        prefs.setLastOpenedKeyboard("english");
        // Password fields type normally but show no suggestions. Turning suggestions off hides
        // them in ordinary fields too.
        startInput(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, 0);
        type('h', 'e');
        assertEquals("he", text());
        assertEquals(List.of(), suggestions());
        prefs.isSuggestionsEnable(false);
        startText();
        type('h', 'e');
        assertEquals(List.of(), suggestions());
    }

    @Test
    public void emojiKeyOpensThePanelAndTypesTheTappedEmoji() {
        startText();
        // -10000 opens the emoji panel as a popup window. Tapping grid item 0 types a two-char
        // surrogate pair, and the panel's backspace removes both chars.
        type(-10000);
        View panel = Shadows.shadowOf(app).getLatestPopupWindow().getContentView();
        GridView grid = panel.findViewById(hani.momanii.supernova_emoji_library.R.id.emojis_grid);
        grid.performItemClick(null, 0, 0);
        assertEquals("\uD83D\uDE00", text());
        panel.findViewById(hani.momanii.supernova_emoji_library.R.id.emojis_backspace).performClick();
        idle();
        assertEquals("", text());
    }

    @Test
    public void chosenThemeReachesTheKeyboardView() throws Exception {
        prefs.setThemeKey(0);
        prefs.setTheme("#E6E6E6");
        startText();
        // Theme key 0 gives key text 0xFF1565C0 on the saved colour, while key 5 gives white text.
        assertEquals(0xFF1565C0, (int) ReflectionHelpers.getField(keyboardView(), "mKeyTextColor"));
        assertEquals(Color.parseColor("#E6E6E6"), ((ColorDrawable) keyboardView().getBackground()).getColor());

        prefs.setThemeKey(5);
        prefs.setTheme("#1B248A");
        startText();
        assertEquals(Color.WHITE, (int) ReflectionHelpers.getField(keyboardView(), "mKeyTextColor"));
        assertEquals(Color.parseColor("#1B248A"), ((ColorDrawable) keyboardView().getBackground()).getColor());

        // A real PNG lets the custom theme decode into a BitmapDrawable, with key 19 and the
        // custom flag making the theme string a file URI.
        File image = new File(app.getFilesDir(), "custom.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        prefs.setThemeKey(19);
        prefs.isCustomTheme(true);
        prefs.setTheme(Uri.fromFile(image).toString());
        startText();
        assertTrue(keyboardView().getBackground() instanceof BitmapDrawable);
    }

    @Test
    public void chosenSoundPlaysOnKeyPressOnlyWhenSoundIsOn() throws Exception {
        prefs.setKeySound("wood_sound.mp3");
        startText();
        // The player is taken from the service after startText, and it was loaded from the raw
        // resource that the saved name maps to.
        ShadowMediaPlayer player = Shadows.shadowOf((android.media.MediaPlayer) ReflectionHelpers.getField(ime, "mMediaPlayer"));
        assertEquals(R.raw.wood_sound, player.getSourceResId());
        prefs.isKeySoundEnable(false);
        type('a');
        // The state is checked after waiting: a fixed 200 ms to confirm nothing started, then up
        // to 50 polls of 20 ms each for STARTED.
        Thread.sleep(200);
        assertFalse(player.getState() == ShadowMediaPlayer.State.STARTED);
        prefs.isKeySoundEnable(true);
        type('b');
        for (int i = 0; i < 50 && player.getState() != ShadowMediaPlayer.State.STARTED; i++) {
            Thread.sleep(20);
        }
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        startText(); // the next field gets its own player and the old one is released
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
    }

    @Test
    public void vibratesOnKeyPressOnlyWhenVibrationIsOn() {
        startText();
        Vibrator vibrator = app.getSystemService(Vibrator.class);
        prefs.isKeyVibrateEnable(false);
        type('a');
        assertFalse(Shadows.shadowOf(vibrator).isVibrating());
        prefs.isKeyVibrateEnable(true);
        type('b');
        // With vibration on, a key press vibrates for 23 ms.
        assertEquals(23, Shadows.shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void chosenFontBecomesTheKeyLabelsTypeface() {
        prefs.setFontName("fonts/font3.ttf");
        startText();
        // startText puts the saved font on Typeface.DEFAULT, and restoreTypeface undoes it after
        // the test.
        assertEquals(Typeface.createFromAsset(app.getAssets(), "fonts/font3.ttf"), Typeface.DEFAULT);
    }
}
