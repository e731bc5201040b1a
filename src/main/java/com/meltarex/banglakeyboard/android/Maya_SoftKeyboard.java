package com.meltarex.banglakeyboard.android;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.Keyboard.Key;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.method.MetaKeyKeyListener;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.view.textservice.SentenceSuggestionsInfo;
import android.view.textservice.SpellCheckerSession;
import android.view.textservice.SuggestionsInfo;
import android.view.textservice.TextServicesManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.meltarex.banglakeyboard.Maya_HomeActivity;
import com.meltarex.banglakeyboard.Maya_RawWrapper;
import com.meltarex.banglakeyboard.R;
import com.meltarex.banglakeyboard.database.Maya_DatabaseManager;
import com.meltarex.banglakeyboard.utils.Maya_FontsOverride;
import com.meltarex.banglakeyboard.utils.Maya_MyPrefs;

import hani.momanii.supernova_emoji_library.Helper.EmojiconGridView;
import hani.momanii.supernova_emoji_library.Helper.EmojiconsPopup;
import hani.momanii.supernova_emoji_library.emoji.Emojicon;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both the keyboard view's action listener and the spell checker session listener, so key
 * presses and spell-check results all arrive on this one service instance and share its fields
 * without synchronisation, apart from the SelectDataTask and click-sound threads.
 */
public class Maya_SoftKeyboard extends InputMethodService
        implements KeyboardView.OnKeyboardActionListener,
        SpellCheckerSession.SpellCheckerSessionListener {
    /**
     * Log tag used for most of the runtime exceptions this service catches and logs instead of
     * rethrowing.
     */
    static final String TAG = "meltaRex";
    /**
     * Always true, so hardware key translation in onKeyDown and meta tracking in onKeyUp depend
     * only on mPredictionOn.
     */
    static final boolean PROCESS_HARD_KEYS = true;
    /**
     * Static and public, so the value outlives one service instance; set to "en_US" or "ur_PK"
     * whenever a subtype change, getSelectedSubtype or an email, URI or filter field chooses the
     * keyboard.
     */
    public static String mActiveKeyboard;
    AdView mAdView;
    /**
     * Keyboard view found inside the inflated theme layout; replaced every time onCreateInputView
     * runs, which onStartInput triggers for each new editor, so old references go stale.
     */
    private Maya_LatinKeyboardView mInputView;
    private View mCandidateView;
    /**
     * Completions handed over by the editor, kept only while mCompletionOn is true; set to null at
     * each onStartInput.
     */
    private CompletionInfo[] mCompletions;
    private Maya_DatabaseManager db;
    /**
     * Text typed but not yet committed; it is mirrored into the editor with setComposingText after
     * each change, committed by commitTyped, and emptied on new input, on finish, and when the
     * cursor leaves the composing region.
     */
    private StringBuilder mComposing = new StringBuilder();
    /**
     * True only for text fields where the "suggestion" preference is on and the variation is not
     * password, email, URI or filter and no auto-complete flag is set; gates database lookups and
     * hardware key translation.
     */
    private boolean mPredictionOn;
    /**
     * True only for auto-complete text fields while the keyboard is in fullscreen mode; while set,
     * updateCandidates does nothing and onDisplayCompletions fills the strip instead.
     */
    private boolean mCompletionOn;
    /**
     * Width from getMaxWidth at the last keyboard rebuild; starts at 0 and lets
     * onInitializeInterface skip rebuilding when the width has not changed.
     */
    private int mLastDisplayWidth;
    /**
     * Caps lock flag flipped by a quick double press of shift on the QWERTY keyboard; read by
     * updateShiftKeyState, handleShift and updateShiftIcon.
     */
    private boolean mCapsLock;
    /**
     * Time in milliseconds of the previous single shift press, or 0 right after caps lock was
     * toggled, so a third fast press is not taken as another double press.
     */
    private long mLastShiftTime;
    /**
     * Modifier bits for hardware keys kept by MetaKeyKeyListener across key down and key up
     * events; reset to 0 only when an input starts without restarting.
     */
    private long mMetaState;

    /**
     * The keyboards below are built in onInitializeInterface and compared by identity (==) in
     * handleShift, handleSymbols, handleLanguageSwitch, updateShiftKeyState and SelectDataTask, so
     * those checks only work while these exact instances are the ones shown.
     */
    private Maya_LatinKeyboard mQwertyKeyboard;
    private Maya_LatinKeyboard mUrduKeyboard;
    private Maya_LatinKeyboard mUrdu2Keyboard;
    private Maya_LatinKeyboard mSymbolsKeyboard;
    private Maya_LatinKeyboard mSymbolsShiftedKeyboard;
    private Maya_LatinKeyboard mNumbersKeyboard;
    private Maya_LatinKeyboard mSymbolsUrKeyboard;
    private Maya_LatinKeyboard mSymbolsShiftedUrKeyboard;
    private Maya_LatinKeyboard mPhoneKeyboard;

    /**
     * Keyboard chosen for the current editor; set from the input class in onStartInput, from the
     * subtype in getSelectedSubtype and onCurrentInputMethodSubtypeChanged, and reset to QWERTY in
     * onFinishInput.
     */
    private Maya_LatinKeyboard mCurKeyboard;
    private InputMethodManager mInputMethodManager;
    /**
     * Characters loaded from a string resource; a key whose code, cast to char, appears here ends
     * the current word in onKey.
     */
    private String mWordSeparators;
    /**
     * Spell checker session opened in onCreate; its results arrive in onGetSuggestions and
     * onGetSentenceSuggestions.
     */
    private SpellCheckerSession mScs;
    /**
     * Emoji popup created anew by each showEmoticons call; the field keeps only the latest one so
     * closeEmoticons can dismiss it.
     */
    private EmojiconsPopup popupWindow = null;
    /**
     * Adapter for the suggestion strip, created once and reused when the candidates view is
     * inflated again, so suggestion state survives view re-creation.
     */
    private SuggestionsAdapter mSuggestionsAdapter;
    /**
     * Last list handed to the adapter by updateCandidates; its first element is the typed word,
     * and clearCandidateView empties it in place.
     */
    private ArrayList<String> list;

    /**
     * Default shared preferences, read for "my_theme_key", "suggestion" and "sound".
     */
    SharedPreferences sharedPreferences;
    /**
     * Twenty layouts indexed 0 to 19 by the stored "my_theme_key" value; a stored value outside
     * that range makes the array access in onCreateInputView throw.
     */
    int[] THE_LAYOUTS = {R.layout.maya_input_layout1, R.layout.maya_input_layout2, R.layout.maya_input_layout3,
            R.layout.maya_input_layout4, R.layout.maya_input_layout5, R.layout.maya_input_layout6,
            R.layout.maya_input_layout7, R.layout.maya_input_layout8,
            R.layout.maya_input_layout9, R.layout.maya_input_layout10, R.layout.maya_input_layout11, R.layout.maya_input_layout12,
            R.layout.maya_input_layout13, R.layout.maya_input_layout14, R.layout.maya_input_layout15, R.layout.maya_input_layout16,
            R.layout.maya_input_layout17, R.layout.maya_input_layout18, R.layout.maya_input_layout19, R.layout.maya_input_layout20};
    /**
     * Read from the "sound" preference (default true) in onStartInput.
     */
    private boolean mSound;
    /**
     * Player for the custom click sound; released and recreated in onStartInput whenever
     * Maya_RawWrapper resolves the chosen sound to a positive resource id.
     */
    MediaPlayer mMediaPlayer;
    AudioManager mAudioManager;
    /**
     * App preference wrapper used for theme, sound, vibration, suggestion and last-keyboard
     * settings; replaced by a fresh instance on every updateShiftIcon call.
     */
    Maya_MyPrefs mPrefs;
    /**
     * Strip button showing the word being composed; tapping it stores the word in the database and
     * commits it with a trailing space.
     */
    TextView txtAddNewWord;


    /**
     * Gets the system services and preference objects later callbacks use; a RuntimeException is
     * only logged, so any field after the failing step stays null and later callbacks fail when
     * they use it.
     */
    @Override
    public void onCreate() {
        try {
            super.onCreate();
            mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            mWordSeparators = getResources().getString(R.string.word_separators);
            final TextServicesManager tsm = (TextServicesManager) getSystemService(
                    Context.TEXT_SERVICES_MANAGER_SERVICE);
            // Passing this as listener routes spell-check results back to onGetSuggestions and
            // onGetSentenceSuggestions on this service.
            mScs = tsm.newSpellCheckerSession(null, null, this, true);
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            mPrefs = new Maya_MyPrefs(getApplicationContext());
        } catch (RuntimeException e) {
            Log.d(TAG, e.toString());
        }
    }

    /**
     * Builds all nine keyboards from their XML definitions, which must happen before
     * onCreateInputView writes icons into their keys and before onStartInput picks one.
     */
    @Override
    public void onInitializeInterface() {
        try {
            // On the first call mQwertyKeyboard is null, so all keyboards are built without
            // storing the width; on a later call with width 1080 and mLastDisplayWidth 0 they are
            // rebuilt once and 1080 is stored, and a further call at 1080 returns early.
            if (mQwertyKeyboard != null) {
                int displayWidth = getMaxWidth();
                if (displayWidth == mLastDisplayWidth) return;
                mLastDisplayWidth = displayWidth;
            }
            mQwertyKeyboard = new Maya_LatinKeyboard(this, R.xml.maya_custom_qwerty);
            // Logs the QWERTY key count under the "COUNT" tag.
            Log.d("COUNT", mQwertyKeyboard.getKeys().size() + " size");
            mSymbolsKeyboard = new Maya_LatinKeyboard(this, R.xml.maya_default_symbols);
            mSymbolsShiftedKeyboard = new Maya_LatinKeyboard(this, R.xml.maya_default_symbols_shift);
            mUrduKeyboard = new Maya_LatinKeyboard(this, R.xml.maya_custom_first);
            mUrdu2Keyboard = new Maya_LatinKeyboard(this, R.xml.maya_custom_second);
            mNumbersKeyboard = new Maya_LatinKeyboard(this, R.xml.maya_numbers);
            mSymbolsUrKeyboard = new Maya_LatinKeyboard(this, R.xml.maya_custom_symbols);
            mSymbolsShiftedUrKeyboard = new Maya_LatinKeyboard(this, R.xml.maya_custom_symbols_shift);
            mPhoneKeyboard = new Maya_LatinKeyboard(this, R.xml.maya_phone);
        } catch (RuntimeException e) {
            Log.d(TAG, e.toString());
        }
    }

    /**
     * Inflates a fresh keyboard view for the saved theme, recolours the special keys to match, and
     * wires this service as the key listener. The layout index comes from the "my_theme_key"
     * preference, while the branch, and so the icon colour, comes from mPrefs.getThemeKey(); each
     * branch's default equals its own number, so with no stored "my_theme_key" and theme key 3,
     * THE_LAYOUTS[3] is inflated with purple icons.
     */
    @Override
    public View onCreateInputView() {
        // Called before inflation; changeFonts swallows its own exceptions, so a bad font setting
        // never stops the keyboard from showing.
        changeFonts();
        View mKeyboardView;
        // Icon families by theme key: 0 blue, 1 black, 2 red, 3 and 18 purple, 16 and 17 neon, 4
        // to 15 and 19 white. Each Load call writes into the shared keyboard objects, so every key
        // code it touches must exist in those layouts or findKey returns null and the assignment
        // throws here uncaught.
        if (mPrefs.getThemeKey() == 0) {
            mKeyboardView = getLayoutInflater().inflate(THE_LAYOUTS[sharedPreferences.getInt("my_theme_key", 0)], null);
            mInputView = mKeyboardView.findViewById(R.id.keyboard);
            LoadBlueColorIcons();
        } else if (mPrefs.getThemeKey() == 1) {
            mKeyboardView = getLayoutInflater().inflate(THE_LAYOUTS[sharedPreferences.getInt("my_theme_key", 1)], null);
            mInputView = mKeyboardView.findViewById(R.id.keyboard);
            LoadBlackColorIcons();
        } else if (mPrefs.getThemeKey() == 2) {
            mKeyboardView = getLayoutInflater().inflate(THE_LAYOUTS[sharedPreferences.getInt("my_theme_key", 2)], null);
            mInputView = mKeyboardView.findViewById(R.id.keyboard);
            LoadRedColorIcons();
        } else if (mPrefs.getThemeKey() == 3) {
            mKeyboardView = getLayoutInflater().inflate(THE_LAYOUTS[sharedPreferences.getInt("my_theme_key", 3)], null);
            mInputView = mKeyboardView.findViewById(R.id.keyboard);
            LoadPurpleColorIcons();
        } else if (mPrefs.getThemeKey() == 4) {
            mKeyboardView = getLayoutInflater().inflate(THE_LAYOUTS[sharedPreferences.getInt("my_theme_key", 4)], null);
            mInputView = mKeyboardView.findViewById(R.id.keyboard);
            LoadWhiteColorIcons();
        } else if (mPrefs.getThemeKey() == 5) {
            mKeyboardView = getLayoutInflater().inflate(THE_LAYOUTS[sharedPreferences.getInt("my_theme_key", 5)], null);
            mInputView = mKeyboardView.findViewById(R.id.keyboard);
            LoadWhiteColorIcons();
        } else if (mPrefs.getThemeKey() == 6) {
            mKeyboardView = getLayoutInflater().inflate(THE_LAYOUTS[sharedPreferences.getInt("my_theme_key", 6)], null);
            mInputView = mKeyboardView.findViewById(R.id.keyboard);
            LoadWhiteColorIcons();
        } else if (mPrefs.getThemeKey() == 7) {
            mKeyboardView = getLayoutInflater().inflate(THE_LAYOUTS[sharedPreferences.getInt("my_theme_key", 7)], null);
            mInputView = mKeyboardView.findViewById(R.id.keyboard);
            LoadWhiteColorIcons();
        } else if (mPrefs.getThemeKey() == 8) {
            mKeyboardView = getLayoutInflater().inflate(THE_LAYOUTS[sharedPreferences.getInt("my_theme_key", 8)], null);
            mInputView = mKeyboardView.findViewById(R.id.keyboard);
            LoadWhiteColorIcons();
        } else if (mPrefs.getThemeKey() == 9) {
            mKeyboardView = getLayoutInflater().inflate(THE_LAYOUTS[sharedPreferences.getInt("my_theme_key", 9)], null);
            mInputView = mKeyboardView.findViewById(R.id.keyboard);
            LoadWhiteColorIcons();
        } else if (mPrefs.getThemeKey() == 10) {
            mKeyboardView = getLayoutInflater().inflate(THE_LAYOUTS[sharedPreferences.getInt("my_theme_key", 10)], null);
            mInputView = mKeyboardView.findViewById(R.id.keyboard);
            LoadWhiteColorIcons();
        } else if (mPrefs.getThemeKey() == 11) {
            mKeyboardView = getLayoutInflater().inflate(THE_LAYOUTS[sharedPreferences.getInt("my_theme_key", 11)], null);
            mInputView = mKeyboardView.findViewById(R.id.keyboard);
            LoadWhiteColorIcons();
        } else if (mPrefs.getThemeKey() == 12) {
            mKeyboardView = getLayoutInflater().inflate(THE_LAYOUTS[sharedPreferences.getInt("my_theme_key", 12)], null);
            mInputView = mKeyboardView.findViewById(R.id.keyboard);
            LoadWhiteColorIcons();
        } else if (mPrefs.getThemeKey() == 13) {
            mKeyboardView = getLayoutInflater().inflate(THE_LAYOUTS[sharedPreferences.getInt("my_theme_key", 13)], null);
            mInputView = mKeyboardView.findViewById(R.id.keyboard);
            LoadWhiteColorIcons();
        } else if (mPrefs.getThemeKey() == 14) {
            mKeyboardView = getLayoutInflater().inflate(THE_LAYOUTS[sharedPreferences.getInt("my_theme_key", 14)], null);
            mInputView = mKeyboardView.findViewById(R.id.keyboard);
            LoadWhiteColorIcons();
        } else if (mPrefs.getThemeKey() == 15) {
            mKeyboardView = getLayoutInflater().inflate(THE_LAYOUTS[sharedPreferences.getInt("my_theme_key", 15)], null);
            mInputView = mKeyboardView.findViewById(R.id.keyboard);
            LoadWhiteColorIcons();
        } else if (mPrefs.getThemeKey() == 16) {
            mKeyboardView = getLayoutInflater().inflate(THE_LAYOUTS[sharedPreferences.getInt("my_theme_key", 16)], null);
            mInputView = mKeyboardView.findViewById(R.id.keyboard);
            LoadNeonColorIcons();
        } else if (mPrefs.getThemeKey() == 17) {
            mKeyboardView = getLayoutInflater().inflate(THE_LAYOUTS[sharedPreferences.getInt("my_theme_key", 17)], null);
            mInputView = mKeyboardView.findViewById(R.id.keyboard);
            LoadNeonColorIcons();
        } else if (mPrefs.getThemeKey() == 18) {
            mKeyboardView = getLayoutInflater().inflate(THE_LAYOUTS[sharedPreferences.getInt("my_theme_key", 18)], null);
            mInputView = mKeyboardView.findViewById(R.id.keyboard);
            LoadPurpleColorIcons();
        } else if (mPrefs.getThemeKey() == 19) {
            mKeyboardView = getLayoutInflater().inflate(THE_LAYOUTS[sharedPreferences.getInt("my_theme_key", 19)], null);
            mInputView = mKeyboardView.findViewById(R.id.keyboard);
            LoadWhiteColorIcons();
        } else {
            // Theme keys outside 0 to 19 get blue icons, and the layout index defaults to 17 when
            // "my_theme_key" has never been stored.
            mKeyboardView = getLayoutInflater().inflate(THE_LAYOUTS[sharedPreferences.getInt("my_theme_key", 17)], null);
            mInputView = mKeyboardView.findViewById(R.id.keyboard);
            LoadBlueColorIcons();
        }

        if(mPrefs==null) {
            mPrefs = new Maya_MyPrefs(Maya_SoftKeyboard.this);
        }

        // The audio manager plays the platform click effects in playClick when no custom key sound
        // is set.
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Routes onKey, onPress, onRelease, onText and the swipe callbacks from this keyboard view
        // to this service.
        mInputView.setOnKeyboardActionListener(this);
        mInputView = mKeyboardView.findViewById(R.id.keyboard);
        try {
            // On each touch down, closing() dismisses any open popup keyboard or preview first;
            // returning false leaves the touch for KeyboardView to handle as a normal key press.
            mInputView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        mInputView.closing();
                    }
                    return false;
                }
            });
        } catch (RuntimeException e) {
            Log.d(TAG, e.toString());
        }
        return mKeyboardView;
    }

    @Override
    public void onComputeInsets(Insets outInsets) {
        super.onComputeInsets(outInsets);
        if (!isFullscreenMode()) {
            outInsets.contentTopInsets = outInsets.visibleTopInsets;
        }
    }

    /**
     * Maps the current system subtype's locale to a keyboard: "en_US" gives QWERTY and "ur_PK"
     * gives the first ur_PK layout. Any other locale, or a RuntimeException such as no current
     * subtype, leaves mCurKeyboard as it was, so the result can be the previous editor's keyboard
     * or null before any keyboard has been chosen.
     */
    private Maya_LatinKeyboard getSelectedSubtype() {
        try {
            String lang = mInputMethodManager.getCurrentInputMethodSubtype().getLocale();
            switch (lang) {
                case "en_US":
                    mActiveKeyboard = "en_US";
                    mCurKeyboard = mQwertyKeyboard;
                    break;
                case "ur_PK":
                    mActiveKeyboard = "ur_PK";
                    mCurKeyboard = mUrduKeyboard;
                    break;
                default:
                    break;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return mCurKeyboard;
    }

    /**
     * Turns on the language-switch key on the target keyboard before showing it; when no view
     * exists yet only the keyboard object is changed, and onStartInput shows mCurKeyboard later.
     */
    private void setLatinKeyboard(Maya_LatinKeyboard nextKeyboard) {
        nextKeyboard.setLanguageSwitchKeyVisibility(true);
        if (mInputView != null) {
            mInputView.setKeyboard(nextKeyboard);
        }
    }

    /**
     * Inflates the suggestion strip with its list, settings button and add-word button. Only a
     * NullPointerException is caught, and then the view is returned as far as it got wired, with
     * the adapter possibly not attached.
     */
    @Override
    public View onCreateCandidatesView() {
        try {
            mCandidateView = getLayoutInflater().inflate(R.layout.maya_candidate_view, null);
            final RecyclerView mSuggestionsList = mCandidateView.findViewById(R.id.list_suggestions);
            ImageView imgSettings = mCandidateView.findViewById(R.id.img_settings);
            txtAddNewWord = mCandidateView.findViewById(R.id.txtAddNewWord);
            // The add-word button shows mComposing, set by updateCandidates, so a tap acts on the
            // word being typed.
            txtAddNewWord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty label means there is nothing to store or commit, so the tap is
                    // ignored.
                    if (!txtAddNewWord.getText().toString().equals("")) {
                        // Opens its own database manager rather than the field db, so adding a
                        // word works even when prediction was off at onStartInput and db was never
                        // created.
                        Maya_DatabaseManager db = new Maya_DatabaseManager(Maya_SoftKeyboard.this);

                        Cursor c = db.checkWord(txtAddNewWord.getText().toString());
                        int val = c.getCount();
                        // A word is inserted only when checkWord finds no matching row, so
                        // repeated taps on the same word do not create duplicates.
                        if (val == 0)
                            db.insertNewRecord(txtAddNewWord.getText().toString());
                        // The trailing space is part of the committed text; pickSuggestionManually
                        // replaces the composing region with "word " and clears the buffer, then
                        // the label is blanked.
                        pickSuggestionManually(txtAddNewWord.getText() + " ");
                        txtAddNewWord.setText("");
                    }
                }
            });

            // Opens the settings activity; FLAG_ACTIVITY_NEW_TASK is required because it is
            // started from a service context rather than from an activity.
            imgSettings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent homeIntent = new Intent(Maya_SoftKeyboard.this, Maya_HomeActivity.class);
                    homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(homeIntent);
                }
            });

            // Suggestions scroll sideways in a single row.
            mSuggestionsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            // The adapter is created only once, starting with an empty list, and reused when the
            // candidates view is inflated again.
            if (mSuggestionsAdapter == null) {
                mSuggestionsAdapter = new SuggestionsAdapter(new ArrayList<>());
            }
            mSuggestionsList.setAdapter(mSuggestionsAdapter);
        } catch (NullPointerException e) {
            Log.d(TAG, e.toString());
        }
        return mCandidateView;
    }

    /**
     * Resets per-field state and chooses a keyboard, prediction mode and click sound for the
     * editor that just gained focus. Order matters: the view is rebuilt first so mInputView
     * exists, the buffer is cleared before candidates refresh, mCurKeyboard is chosen before
     * setImeOptions and setLatinKeyboard use it, and db is opened only when prediction is on.
     */
    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        super.onStartInput(attribute, restarting);

        // Rebuilds the keyboard view on every new input, so theme changes made since the last
        // field take effect; if the resulting view still has no parent it is rebuilt and set once
        // more.
        setInputView(onCreateInputView());
        if (mInputView != null)
            if (mInputView.getParent() == null)
                setInputView(onCreateInputView());

        // Dropping the buffer before updateCandidates makes the strip fall into its empty-word
        // branch and clear old suggestions.
        mComposing.setLength(0);
        updateCandidates();
        // A restart within the same editor keeps the modifier state, so a held or latched Shift or
        // Alt is not lost.
        if (!restarting) {
            mMetaState = 0;
        }

        mPredictionOn = false;
        mCompletionOn = false;
        mCompletions = null;
        // Only the class bits of inputType are compared, so flags such as multi-line do not affect
        // the keyboard choice.
        switch (attribute.inputType & InputType.TYPE_MASK_CLASS) {
            case InputType.TYPE_CLASS_NUMBER:
                mCurKeyboard = mNumbersKeyboard;
                break;

            case InputType.TYPE_CLASS_DATETIME:
                mCurKeyboard = mSymbolsKeyboard;
                break;

            case InputType.TYPE_CLASS_PHONE:
                mCurKeyboard = mPhoneKeyboard;
                break;

            case InputType.TYPE_CLASS_TEXT:
                // Text fields start on the subtype's keyboard with prediction set from the
                // "suggestion" preference, default true; the checks below can then turn prediction
                // off or force QWERTY.
                mCurKeyboard = getSelectedSubtype();
                mPredictionOn = sharedPreferences.getBoolean("suggestion", true);
                int variation = attribute.inputType & InputType.TYPE_MASK_VARIATION;
                // Password fields never get prediction, so typed secrets are not looked up in or
                // recorded to the word database.
                if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD ||
                        variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    mPredictionOn = false;
                }

                // Email, URI and filter fields always switch to QWERTY and mark the active
                // keyboard "en_US", whatever the subtype.
                if (variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                        || variation == InputType.TYPE_TEXT_VARIATION_URI
                        || variation == InputType.TYPE_TEXT_VARIATION_FILTER) {
                    mPredictionOn = false;
                    mActiveKeyboard = "en_US";
                    mCurKeyboard = mQwertyKeyboard;
                }

                // For auto-complete fields the editor's own completions replace database
                // prediction, but only in fullscreen mode, where onDisplayCompletions then fills
                // the strip.
                if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {
                    mPredictionOn = false;
                    mCompletionOn = isFullscreenMode();
                }
                // Shift is set from the editor's capitalisation mode, for example shifted at the
                // start of a sentence field.
                updateShiftKeyState(attribute);
                break;

            // Any other input class takes the subtype's keyboard with prediction off.
            default:
                mCurKeyboard = getSelectedSubtype();
                updateShiftKeyState(attribute);
        }
        // db is created only when prediction is on; SelectDataTask and commitTyped depend on it,
        // and commitTyped skips frequency updates while it is null.
        if (mPredictionOn) {
            db = new Maya_DatabaseManager(this);
        }
        // Passes the editor's IME options, such as the action for the enter key, to the chosen
        // keyboard; mCurKeyboard must be non-null here.
        mCurKeyboard.setImeOptions(getResources(), attribute.imeOptions);
        mSound = sharedPreferences.getBoolean("sound", true);

        // When the chosen sound maps to a resource id, the old player is released first so only
        // one MediaPlayer is held at a time.
        if ((Maya_RawWrapper.getRaw(mPrefs.getKeySound()) > 0)) {
            if (mMediaPlayer != null)
                mMediaPlayer.release();
            mMediaPlayer = MediaPlayer.create(getApplicationContext(), Maya_RawWrapper.getRaw(mPrefs.getKeySound()));
        }
        // Shows the chosen keyboard on the freshly created view.
        setLatinKeyboard(mCurKeyboard);
    }

    /**
     * Clears the buffer, hides the strip, resets to QWERTY, and closes db so no database handle
     * stays open between fields; db keeps the closed instance until the next onStartInput with
     * prediction replaces it.
     */
    @Override
    public void onFinishInput() {
        super.onFinishInput();
        clearCandidateView();
        mComposing.setLength(0);
        updateCandidates();
        setCandidatesViewShown(false);
        mCurKeyboard = mQwertyKeyboard;
        if (mInputView != null) {
            mInputView.closing();
        }
        if (db != null)
            db.close();
    }

    /**
     * Shows the candidates strip, restores the last chosen language and applies the background for
     * the current theme. A RuntimeException anywhere, including a malformed colour string in
     * Color.parseColor, is caught and skips the remaining steps.
     */
    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        try {
            super.onStartInputView(attribute, restarting);
            setCandidatesViewShown(true);
            mInputView.closing();
            InputMethodSubtype subtype = mInputMethodManager.getCurrentInputMethodSubtype();
            // The space key shows the label for the current subtype.
            mInputView.setSubtypeOnSpaceKey(subtype);
            // Only QWERTY or the first ur_PK layout is overridden, so number, phone and symbol
            // keyboards chosen for the field stay. Any saved value other than "english", including
            // what handleLanguageSwitch stores for the other layout, restores the ur_PK layout.
            if (mPrefs != null && (mCurKeyboard == mQwertyKeyboard || mCurKeyboard == mUrduKeyboard)) {
                if (mPrefs.getLastOpenedKeyboard().equals("english")) {
                    setLatinKeyboard(mQwertyKeyboard);
                } else {
                    setLatinKeyboard(mUrduKeyboard);
                }
            }
            // The theme string is a content URI when isCustomTheme is set, a colour when it
            // contains "#", and a drawable resource name otherwise.
            String themeName = mPrefs.getTheme();
            if (themeName != null) {
                if (mPrefs.isCustomTheme()) {
                    BitmapDrawable bitmapDrawable = null;
                    try {
                        // Loads a user-picked image as the background; if the bitmap is null the
                        // existing background stays.
                        Uri theme_uri = Uri.parse(themeName);
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), theme_uri);
                        if (bitmap != null) {
                            bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
                        }
                        if (bitmapDrawable != null) {
                            mInputView.setBackground(bitmapDrawable);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // On any failure to read the image, the string is tried as a drawable
                        // name; getIdentifier returns 0 when none matches, and
                        // setBackgroundResource(0) removes the background.
                        int resource_id = getResources()
                                .getIdentifier(themeName, "drawable", getPackageName());
                        mInputView.setBackgroundResource(resource_id);
                    }
                } else if (themeName.contains("#")) {
                    // The drawable is cleared before the colour is set, so an earlier image
                    // background does not remain.
                    mInputView.setBackgroundResource(0);
                    mInputView.setBackgroundColor(Color.parseColor(themeName));
                } else {
                    int resource_id = getResources()
                            .getIdentifier(themeName, "drawable", getPackageName());
                    mInputView.setBackgroundResource(resource_id);
                }
            }
            if (mCurKeyboard != null) {
                Log.d("COUNT", mCurKeyboard.getKeys().size() + "");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the user's subtype switch by showing QWERTY for "en_US" and the first ur_PK layout
     * for "ur_PK" or any other locale. It does nothing while no keyboard view exists yet, and it
     * falls back differently from getSelectedSubtype, which keeps the previous keyboard for
     * unknown locales.
     */
    @Override
    public void onCurrentInputMethodSubtypeChanged(InputMethodSubtype subtype) {
        try {
            if (mInputView == null) {
                return;
            }
            mInputView.setSubtypeOnSpaceKey(subtype);
            String lang = subtype.getLocale();
            switch (lang) {
                case "ur_PK":
                    mActiveKeyboard = "ur_PK";
                    mCurKeyboard = mUrduKeyboard;
                    break;
                case "en_US":
                    mActiveKeyboard = "en_US";
                    mCurKeyboard = mQwertyKeyboard;
                    break;
                default:
                    mActiveKeyboard = "ur_PK";
                    mCurKeyboard = mUrduKeyboard;
                    break;
            }
            setLatinKeyboard(mCurKeyboard);
        } catch (RuntimeException e) {
            Log.d(TAG, e.toString());
        }
    }

    /**
     * Drops the buffer when the user moves the cursor or selection away from the end of the
     * composing text. For example, composing "abc" at 10 to 13 with the cursor tapped to 5 gives
     * newSelStart 5, not 13, so the buffer is cleared and finishComposingText leaves "abc" as
     * plain text.
     */
    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd,
                                  int newSelStart, int newSelEnd,
                                  int candidatesStart, int candidatesEnd) {
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart,
                newSelEnd, candidatesStart, candidatesEnd);
        if (mComposing.length() > 0 && (newSelStart != candidatesEnd
                || newSelEnd != candidatesEnd)) {
            mComposing.setLength(0);
            updateCandidates();
            InputConnection ic = getCurrentInputConnection();
            if (ic != null) {
                ic.finishComposingText();
            }
        }
    }

    /**
     * Shows the editor's own completions in the strip, only while mCompletionOn; null entries are
     * skipped, and a null array clears the strip.
     */
    @Override
    public void onDisplayCompletions(CompletionInfo[] completions) {
        if (mCompletionOn) {
            mCompletions = completions;
            if (completions == null) {
                setSuggestions(null, false, false);
                return;
            }

            List<String> stringList = new ArrayList<String>();
            for (CompletionInfo ci : completions) {
                if (ci != null) stringList.add(ci.getText().toString());
            }
            setSuggestions(stringList, true, true);
        }
    }

    //Translate keyboard input into our keycode definitions.
    private boolean translateKeyDown(int keyCode, KeyEvent event) {
        // handleKeyDown folds Shift, Alt and similar keys into mMetaState so getUnicodeChar can
        // apply them; adjustMetaAfterKeypress then clears one-shot modifiers while keeping locked
        // ones.
        mMetaState = MetaKeyKeyListener.handleKeyDown(mMetaState, keyCode, event);
        int c = event.getUnicodeChar(MetaKeyKeyListener.getMetaState(mMetaState));
        mMetaState = MetaKeyKeyListener.adjustMetaAfterKeypress(mMetaState);
        InputConnection ic = getCurrentInputConnection();
        // A zero char is a non-printing key, and without a connection nothing can be typed;
        // returning false lets the caller fall back to the default key handling.
        if (c == 0 || ic == null) {
            return false;
        }
        // A dead accent key reports its char with the COMBINING_ACCENT flag set; the mask strips
        // the flag so the bare accent is stored in the buffer.
        if ((c & KeyCharacterMap.COMBINING_ACCENT) != 0) {
            c = c & KeyCharacterMap.COMBINING_ACCENT_MASK;
        }
        // When the buffer ends with a pending accent, getDeadChar merges it with this key: an
        // acute accent followed by 'e' gives 'é', and the accent is removed before the merged char
        // is appended. A zero result means no merge and both chars are kept.
        if (mComposing.length() > 0) {
            char accent = mComposing.charAt(mComposing.length() - 1);
            int composed = KeyEvent.getDeadChar(accent, c);
            if (composed != 0) {
                c = composed;
                mComposing.setLength(mComposing.length() - 1);
            }
        }
        // Hardware characters then follow the same path as on-screen keys, including separator
        // commits and suggestion refreshes.
        onKey(c, null);
        return true;
    }

    //Use this to monitor key events being delivered to the application.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a few hardware keys are special-cased; the rest go to translateKeyDown while
        // prediction is on, otherwise to the default handling.
        switch (keyCode) {
            // Back is never consumed here, so the framework's default handling runs.
            case KeyEvent.KEYCODE_BACK:
                if (event.getRepeatCount() == 0 && mInputView != null) {
                }
                break;
            // Delete is handled here only while a word is being composed, so it shortens the
            // buffer; with an empty buffer the editor receives the delete itself.
            case KeyEvent.KEYCODE_DEL:
                if (mComposing.length() > 0) {
                    onKey(Keyboard.KEYCODE_DELETE, null);
                    return true;
                }
                break;
            // Enter is left unconsumed so the app receives it unchanged.
            case KeyEvent.KEYCODE_ENTER:
                return false;
            // Alt plus Space clears the Alt state and types the letters a, n, d, r, o, i, d as key
            // events. Without Alt, or with no connection, control falls into the default branch
            // below.
            case KeyEvent.KEYCODE_SPACE:
                if ((event.getMetaState() & KeyEvent.META_ALT_ON) != 0) {
                    InputConnection ic = getCurrentInputConnection();
                    if (ic != null) {
                        ic.clearMetaKeyStates(KeyEvent.META_ALT_ON);
                        keyDownUp(KeyEvent.KEYCODE_A);
                        keyDownUp(KeyEvent.KEYCODE_N);
                        keyDownUp(KeyEvent.KEYCODE_D);
                        keyDownUp(KeyEvent.KEYCODE_R);
                        keyDownUp(KeyEvent.KEYCODE_O);
                        keyDownUp(KeyEvent.KEYCODE_I);
                        keyDownUp(KeyEvent.KEYCODE_D);
                        return true;
                    }
                }
            default:
                if (PROCESS_HARD_KEYS) {
                    // Hardware characters are captured into the composing buffer only while
                    // prediction is on; otherwise the system delivers them directly.
                    if (mPredictionOn && translateKeyDown(keyCode, event)) {
                        return true;
                    }
                }
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Key-up events update mMetaState only while prediction is on, matching onKeyDown, so
     * modifiers seen during translation are released; the event is never consumed.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (PROCESS_HARD_KEYS) {
            if (mPredictionOn) {
                mMetaState = MetaKeyKeyListener.handleKeyUp(mMetaState,
                        keyCode, event);
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Commits the composing buffer and refreshes the strip; empty buffers are skipped. When db
     * exists, the word's frequency is updated first, trimmed, so a suggestion committed with a
     * trailing space counts under the bare word.
     */
    private void commitTyped(InputConnection inputConnection) {
        if (mComposing.length() > 0) {
            if (db != null) {
                db.updateFreq(mComposing.toString().trim());
            }
            inputConnection.commitText(mComposing, 1);
            mComposing.setLength(0);
            updateCandidates();
        }
    }

    /**
     * Sets shift from the editor's capitalisation mode, only when the QWERTY keyboard is on
     * screen, so the ur_PK and symbol layouts keep their own shift state. Caps lock forces shift
     * on; otherwise shift is on when getCursorCapsMode reports any caps flag, for example at the
     * start of a sentence. Errors such as no connection are caught and logged.
     */
    private void updateShiftKeyState(EditorInfo attr) {
        try {
            if (attr != null && mInputView != null && mQwertyKeyboard == mInputView.getKeyboard()) {
                int caps = 0;
                EditorInfo ei = getCurrentInputEditorInfo();
                if (ei != null && ei.inputType != InputType.TYPE_NULL) {
                    caps = getCurrentInputConnection().getCursorCapsMode(attr.inputType);
                }
                mInputView.setShifted(mCapsLock || caps != 0);
                updateShiftIcon();
            }
        } catch (RuntimeException e) {
            Log.d(TAG, e.toString());
        }
    }

    /**
     * Any Unicode letter counts, so letters in all scripts start or extend a predicted word, not
     * just ASCII.
     */
    private boolean isAlphabet(int code) {
        return Character.isLetter(code);
    }

    /**
     * Sends a press and a release of one key code to the editor; both calls need a current input
     * connection.
     */
    private void keyDownUp(int keyEventCode) {
        getCurrentInputConnection().sendKeyEvent(
                new KeyEvent(KeyEvent.ACTION_DOWN, keyEventCode));
        getCurrentInputConnection().sendKeyEvent(
                new KeyEvent(KeyEvent.ACTION_UP, keyEventCode));
    }

    // Sends newline and digits as raw key events, anything else as committed text.

    private void sendKey(int keyCode) {
        // Enter goes out as a key event so editors react to it; '7' becomes KEYCODE_0 + 7, which
        // is KEYCODE_7.
        switch (keyCode) {
            case '\n':
                keyDownUp(KeyEvent.KEYCODE_ENTER);
                break;
            default:
                if (keyCode >= '0' && keyCode <= '9') {
                    keyDownUp(KeyEvent.KEYCODE_0 + keyCode - '0');
                } else {
                    getCurrentInputConnection().commitText(
                            String.valueOf((char) keyCode), 1);
                }
                break;
        }
    }

    /**
     * Dispatches every key code from the on-screen keyboard and from translateKeyDown. Checks run
     * in order, so a code whose char appears in the separator string is treated as a separator
     * before any of the special codes below are tested.
     */
    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        if (isWordSeparator(primaryCode)) {
            // The pending word is committed before the separator, so the separator follows the
            // finished word in the editor.
            if (mComposing.length() > 0) {
                commitTyped(getCurrentInputConnection());
            }
            // After a space the last suggestion list is emptied in place.
            if (primaryCode == 32 && list != null) {
                clearCandidateView();
            }
            sendKey(primaryCode);
            // After a separator, shift is recomputed, so a sentence-ending separator can re-enable
            // shift for the next word.
            updateShiftKeyState(getCurrentInputEditorInfo());
        } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
            handleBackspace();
        } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
            handleShift();
        } else if (primaryCode == Keyboard.KEYCODE_CANCEL) {
            handleClose();
        } else if (primaryCode == -101) {
            handleLanguageSwitch();
        } else if (primaryCode == -100) {
            // this key code has no action
        } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE
                && mInputView != null) {
            handleSymbols();
        } else if (primaryCode == -10000) {
            showEmoticons();
        } else if (primaryCode == -10001) {
            mComposing.append("\u200c");
            getCurrentInputConnection().setComposingText(mComposing, 1);
        } else if (primaryCode == -10002) {
            mComposing.append("\u1e8b");
            getCurrentInputConnection().setComposingText(mComposing, 1);
        } else if (primaryCode == -10003) {
            mComposing.append("\u1e8a");
            getCurrentInputConnection().setComposingText(mComposing, 1);
        } else if (primaryCode == 1567) {
            mComposing.append("\u061f");
            getCurrentInputConnection().setComposingText(mComposing, 1);
        } else {
            // Everything else is an ordinary character and goes through shift, buffering, feedback
            // and suggestions.
            handleCharacter(primaryCode, keyCodes);
        }
    }

    /**
     * Plays feedback for a key: the platform click effect matching the key when no custom sound is
     * set, otherwise the MediaPlayer prepared in onStartInput. Nothing plays while mAudioManager
     * is null, which holds until onCreateInputView has run.
     */
    private void playClick(int keyCode) {
        try {
            if (mAudioManager != null) {
                if (mPrefs.getKeySound() == null) {
                    switch (keyCode) {
                        case 32:
                            mAudioManager.playSoundEffect(AudioManager.FX_KEYPRESS_SPACEBAR);
                            break;
                        case Keyboard.KEYCODE_DONE:
                            mAudioManager.playSoundEffect(AudioManager.FX_KEYPRESS_RETURN);
                            break;
                        case Keyboard.KEYCODE_DELETE:
                            mAudioManager.playSoundEffect(AudioManager.FX_KEYPRESS_DELETE);
                            break;
                        default:
                            mAudioManager.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD);
                            break;
                    }
                } else {
                    // The custom sound is started off the UI thread; errors, for example from a
                    // player not created in onStartInput, are only logged.
                    Thread thread = new Thread(new Runnable() {
                        public void run() {
                            try {
                                mMediaPlayer.start();
                            } catch (Exception e) {
                                Log.d("SimpleIME", e.toString());
                            }
                        }
                    });
                    thread.start();
                }
            }
        } catch (RuntimeException e) {
            Log.d(TAG, e.toString());
        }
    }

    /**
     * Inserts text from a multi-character key. The batch edit makes committing the pending word
     * and inserting the new text reach the editor as one change.
     */
    public void onText(CharSequence text) {
        InputConnection ic = getCurrentInputConnection();
        if (ic == null) return;
        ic.beginBatchEdit();
        if (mComposing.length() > 0) {
            commitTyped(ic);
        }
        ic.commitText(text, 0);
        ic.endBatchEdit();
        updateShiftKeyState(getCurrentInputEditorInfo());
    }

    /**
     * Update the list of available candidates from the current composing
     * text.
     */
    private void updateCandidates() {
        // Runs only for database prediction: not while editor completions are on, and only when
        // the prediction flag and the suggestions preference are both on. A non-empty buffer first
        // shows just the typed word, then an AsyncTask replaces it with database matches; an empty
        // buffer clears the strip and hides the add-word button.
        if (!mCompletionOn && mPredictionOn && mPrefs.isSuggestionsEnable()) {
            if (mComposing.length() > 0) {
                // Each call starts a new task, so while typing quickly several lookups can run,
                // and each task's result is shown when it finishes.
                SelectDataTask selectDataTask = new SelectDataTask();
                list = new ArrayList<>();
                list.add(mComposing.toString());
                if (mSuggestionsAdapter != null) {
                    mSuggestionsAdapter.setSuggestionsList(list);
                    txtAddNewWord.setText(mComposing.toString());
                }
                // The task's word set is chosen from mCurKeyboard before it runs.
                selectDataTask.setSubtype(mCurKeyboard);
                selectDataTask.execute(mComposing.toString());
                txtAddNewWord.setVisibility(View.VISIBLE);
            } else {
                setSuggestions(null, false, false);
                try {
                    // txtAddNewWord is null until the candidates view exists, so failures here are
                    // swallowed.
                    txtAddNewWord.setText("");
                    txtAddNewWord.setVisibility(View.INVISIBLE);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Shows a list in the strip, making the strip visible when the list is non-empty and
     * suggestions are enabled, or whenever the extract view is shown. The adapter accepts null and
     * then reports zero items.
     */
    public void setSuggestions(List<String> suggestions, boolean completions, boolean typedWordValid) {
        if (mPrefs != null) {
            if (suggestions != null && suggestions.size() > 0 && mPrefs.isSuggestionsEnable()) {
                setCandidatesViewShown(true);
                mSuggestionsAdapter.setSuggestionsList(suggestions);
            } else if (isExtractViewShown()) {
                setCandidatesViewShown(true);
            }
        }
        if (mSuggestionsAdapter != null) {
            mSuggestionsAdapter.setSuggestionsList(suggestions);
            mSuggestionsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Deletes one char from the buffer or, with nothing composing, from the editor. With "ab" the
     * buffer becomes "a" and stays composing; with "a" it is emptied and commitText("", 0)
     * replaces the composing region with nothing; with an empty buffer a DEL key event goes to the
     * editor.
     */
    private void handleBackspace() {
        final int length = mComposing.length();
        if (length > 1) {
            mComposing.delete(length - 1, length);
            getCurrentInputConnection().setComposingText(mComposing, 1);
            updateCandidates();
        } else if (length > 0) {
            mComposing.setLength(0);
            getCurrentInputConnection().commitText("", 0);
            updateCandidates();
        } else {
            keyDownUp(KeyEvent.KEYCODE_DEL);
        }
        updateShiftKeyState(getCurrentInputEditorInfo());
    }

    /**
     * Acts on whichever keyboard is shown: shift on QWERTY, page flips on the symbol pages and the
     * ur_PK pair. Keyboards not listed, such as numbers and phone, are unaffected apart from the
     * icon refresh.
     */
    private void handleShift() {
        if (mInputView == null) {
            return;
        }

        Keyboard currentKeyboard = mInputView.getKeyboard();
        // On QWERTY the double-press check runs first, so the second fast press turns caps lock on
        // and keeps shift on, while a single press toggles shift.
        if (mQwertyKeyboard == currentKeyboard) {
            checkToggleCapsLock();
            mInputView.setShifted(mCapsLock || !mInputView.isShifted());
        } else if (currentKeyboard == mSymbolsKeyboard) {
            mSymbolsKeyboard.setShifted(true);
            setLatinKeyboard(mSymbolsShiftedKeyboard);
            mSymbolsShiftedKeyboard.setShifted(true);
        } else if (currentKeyboard == mSymbolsUrKeyboard) {
            mSymbolsKeyboard.setShifted(true);
            setLatinKeyboard(mSymbolsShiftedUrKeyboard);
            mSymbolsShiftedKeyboard.setShifted(true);
        } else if (currentKeyboard == mSymbolsShiftedUrKeyboard) {
            mSymbolsShiftedUrKeyboard.setShifted(false);
            setLatinKeyboard(mSymbolsUrKeyboard);
            mSymbolsUrKeyboard.setShifted(false);
        } else if (currentKeyboard == mSymbolsShiftedKeyboard) {
            mSymbolsShiftedKeyboard.setShifted(false);
            setLatinKeyboard(mSymbolsKeyboard);
            mSymbolsKeyboard.setShifted(false);
        } else if (currentKeyboard == mUrduKeyboard) {
            mSymbolsShiftedKeyboard.setShifted(false);
            setLatinKeyboard(mUrdu2Keyboard);
            mSymbolsKeyboard.setShifted(false);
        } else if (currentKeyboard == mUrdu2Keyboard) {
            mSymbolsShiftedKeyboard.setShifted(false);
            setLatinKeyboard(mUrduKeyboard);
            mSymbolsKeyboard.setShifted(false);
        }
        // Only the QWERTY shift key icon is redrawn, whichever keyboard was shifted.
        updateShiftIcon();
    }

    /**
     * Switches between letters and symbols: QWERTY and the Latin symbol pages swap with each
     * other, and the ur_PK layouts and their symbol pages swap with each other, so the mode key
     * never crosses languages. Returning from a shifted symbols page lands on the base letters
     * layout.
     */
    private void handleSymbols() {
        try {
            if (mInputView == null) {
                return;
            }
            Keyboard currentKeyboard = mInputView.getKeyboard();
            if (mQwertyKeyboard == currentKeyboard) {
                mSymbolsShiftedUrKeyboard.setShifted(false);
                setLatinKeyboard(mSymbolsKeyboard);
                mSymbolsUrKeyboard.setShifted(false);
            } else if (currentKeyboard == mSymbolsKeyboard || currentKeyboard == mSymbolsShiftedKeyboard) {
                mSymbolsShiftedUrKeyboard.setShifted(false);
                setLatinKeyboard(mQwertyKeyboard);
                mSymbolsUrKeyboard.setShifted(false);
            } else if (currentKeyboard == mUrduKeyboard || currentKeyboard == mUrdu2Keyboard) {
                mSymbolsShiftedUrKeyboard.setShifted(false);
                setLatinKeyboard(mSymbolsUrKeyboard);
                mSymbolsUrKeyboard.setShifted(false);
            } else if (currentKeyboard == mSymbolsShiftedUrKeyboard || currentKeyboard == mSymbolsUrKeyboard) {
                mSymbolsShiftedUrKeyboard.setShifted(false);
                setLatinKeyboard(mUrduKeyboard);
                mSymbolsUrKeyboard.setShifted(false);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws the QWERTY shift key as double for caps lock, half for shifted, or empty otherwise,
     * checked in that order, in the colour of the theme key re-read from a new Maya_MyPrefs. The
     * label is cleared so only the icon shows. For example, theme key 7 with caps lock on gives
     * ic_shift_double_white.
     */
    private void updateShiftIcon() {
        try {
            mPrefs = new Maya_MyPrefs(this);
            final int themeKey = mPrefs.getThemeKey();
            List<Key> keys = mQwertyKeyboard.getKeys();
            // The search stops at the first key whose primary code is KEYCODE_SHIFT.
            for (int i = 0; i < keys.size() - 1; i++) {
                Key key = keys.get(i);
                mInputView.invalidateAllKeys();
                if (key.codes[0] == Keyboard.KEYCODE_SHIFT) {
                    key.label = null;
                    if (mCapsLock) {
                        // Same colour mapping as onCreateInputView: 0 blue, 1 black, 2 red, 3 and
                        // 18 purple, 16 and 17 neon, other listed keys white, unknown keys neon.
                        if (themeKey == 0)
                            key.icon = getResources().getDrawable(R.drawable.ic_shift_double_blue);
                        else if (themeKey == 1)
                            key.icon = getResources().getDrawable(R.drawable.ic_shift_double_black);
                        else if (themeKey == 2)
                            key.icon = getResources().getDrawable(R.drawable.ic_shift_double_red);
                        else if (themeKey == 3)
                            key.icon = getResources().getDrawable(R.drawable.ic_shift_double_purple);
                        else if (themeKey == 4)
                            key.icon = getResources().getDrawable(R.drawable.ic_shift_double_white);
                        else if (themeKey == 5)
                            key.icon = getResources().getDrawable(R.drawable.ic_shift_double_white);
                        else if (themeKey == 6)
                            key.icon = getResources().getDrawable(R.drawable.ic_shift_double_white);
                        else if (themeKey == 7)
                            key.icon = getResources().getDrawable(R.drawable.ic_shift_double_white);
                        else if (themeKey == 8)
                            key.icon = getResources().getDrawable(R.drawable.ic_shift_double_white);
                        else if (themeKey == 9)
                            key.icon = getResources().getDrawable(R.drawable.ic_shift_double_white);
                        else if (themeKey == 10)
                            key.icon = getResources().getDrawable(R.drawable.ic_shift_double_white);
                        else if (themeKey == 11)
                            key.icon = getResources().getDrawable(R.drawable.ic_shift_double_white);
                        else if (themeKey == 12)
                            key.icon = getResources().getDrawable(R.drawable.ic_shift_double_white);
                        else if (themeKey == 13)
                            key.icon = getResources().getDrawable(R.drawable.ic_shift_double_white);
                        else if (themeKey == 14)
                            key.icon = getResources().getDrawable(R.drawable.ic_shift_double_white);
                        else if (themeKey == 15)
                            key.icon = getResources().getDrawable(R.drawable.ic_shift_double_white);
                        else if (themeKey == 16)
                            key.icon = getResources().getDrawable(R.drawable.ic_shift_double_neon);
                        else if (themeKey == 17)
                            key.icon = getResources().getDrawable(R.drawable.ic_shift_double_neon);
                        else if (themeKey == 18)
                            key.icon = getResources().getDrawable(R.drawable.ic_shift_double_purple);
                        else if (themeKey == 19)
                            key.icon = getResources().getDrawable(R.drawable.ic_shift_double_white);
                        else
                            key.icon = getResources().getDrawable(R.drawable.ic_shift_double_neon);
                    } else if (mInputView.isShifted()) {
                        // Shifted without caps lock uses the half icon in the same colour mapping.
                        if (themeKey == 0)
                            key.icon = getResources().getDrawable(R.drawable.ic_shift_half_blue);
                        else if (themeKey == 1)
                            key.icon = getResources().getDrawable(R.drawable.ic_shift_half_black);
                        else if (themeKey == 2)
                            key.icon = getResources().getDrawable(R.drawable.ic_shift_half_red);
                        else if (themeKey == 3)
                            key.icon = getResources().getDrawable(R.drawable.ic_shift_half_purple);
                        else if (themeKey == 4)
                            key.icon = getResources().getDrawable(R.drawable.ic_shift_half_white);
                        else if (themeKey == 5)
                            key.icon = getResources().getDrawable(R.drawable.ic_shift_half_white);
                        else if (themeKey == 6)
                            key.icon = getResources().getDrawable(R.drawable.ic_shift_half_white);
                        else if (themeKey == 7)
                            key.icon = getResources().getDrawable(R.drawable.ic_shift_half_white);
                        else if (themeKey == 8)
                            key.icon = getResources().getDrawable(R.drawable.ic_shift_half_white);
                        else if (themeKey == 9)
                            key.icon = getResources().getDrawable(R.drawable.ic_shift_half_white);
                        else if (themeKey == 10)
                            key.icon = getResources().getDrawable(R.drawable.ic_shift_half_white);
                        else if (themeKey == 11)
                            key.icon = getResources().getDrawable(R.drawable.ic_shift_half_white);
                        else if (themeKey == 12)
                            key.icon = getResources().getDrawable(R.drawable.ic_shift_half_white);
                        else if (themeKey == 13)
                            key.icon = getResources().getDrawable(R.drawable.ic_shift_half_white);
                        else if (themeKey == 14)
                            key.icon = getResources().getDrawable(R.drawable.ic_shift_half_white);
                        else if (themeKey == 15)
                            key.icon = getResources().getDrawable(R.drawable.ic_shift_half_white);
                        else if (themeKey == 16)
                            key.icon = getResources().getDrawable(R.drawable.ic_shift_half_neon);
                        else if (themeKey == 17)
                            key.icon = getResources().getDrawable(R.drawable.ic_shift_half_neon);
                        else if (themeKey == 18)
                            key.icon = getResources().getDrawable(R.drawable.ic_shift_half_purple);
                        else if (themeKey == 19)
                            key.icon = getResources().getDrawable(R.drawable.ic_shift_half_white);
                        else
                            key.icon = getResources().getDrawable(R.drawable.ic_shift_half_neon);
                    } else {
                        // Unshifted uses the empty icon in the same colour mapping.
                        if (themeKey == 0)
                            key.icon = getResources().getDrawable(R.drawable.ic_shift_empty_blue);
                        else if (themeKey == 1)
                            key.icon = getResources().getDrawable(R.drawable.ic_shift_empty_black);
                        else if (themeKey == 2)
                            key.icon = getResources().getDrawable(R.drawable.ic_shift_empty_red);
                        else if (themeKey == 3)
                            key.icon = getResources().getDrawable(R.drawable.ic_shift_empty_purple);
                        else if (themeKey == 4)
                            key.icon = getResources().getDrawable(R.drawable.ic_shift_empty_white);
                        else if (themeKey == 5)
                            key.icon = getResources().getDrawable(R.drawable.ic_shift_empty_white);
                        else if (themeKey == 6)
                            key.icon = getResources().getDrawable(R.drawable.ic_shift_empty_white);
                        else if (themeKey == 7)
                            key.icon = getResources().getDrawable(R.drawable.ic_shift_empty_white);
                        else if (themeKey == 8)
                            key.icon = getResources().getDrawable(R.drawable.ic_shift_empty_white);
                        else if (themeKey == 9)
                            key.icon = getResources().getDrawable(R.drawable.ic_shift_empty_white);
                        else if (themeKey == 10)
                            key.icon = getResources().getDrawable(R.drawable.ic_shift_empty_white);
                        else if (themeKey == 11)
                            key.icon = getResources().getDrawable(R.drawable.ic_shift_empty_white);
                        else if (themeKey == 12)
                            key.icon = getResources().getDrawable(R.drawable.ic_shift_empty_white);
                        else if (themeKey == 13)
                            key.icon = getResources().getDrawable(R.drawable.ic_shift_empty_white);
                        else if (themeKey == 14)
                            key.icon = getResources().getDrawable(R.drawable.ic_shift_empty_white);
                        else if (themeKey == 15)
                            key.icon = getResources().getDrawable(R.drawable.ic_shift_empty_white);
                        else if (themeKey == 16)
                            key.icon = getResources().getDrawable(R.drawable.ic_shift_empty_neon);
                        else if (themeKey == 17)
                            key.icon = getResources().getDrawable(R.drawable.ic_shift_empty_neon);
                        else if (themeKey == 18)
                            key.icon = getResources().getDrawable(R.drawable.ic_shift_empty_purple);
                        else if (themeKey == 19)
                            key.icon = getResources().getDrawable(R.drawable.ic_shift_empty_white);
                        else
                            key.icon = getResources().getDrawable(R.drawable.ic_shift_empty_neon);
                    }
                    // Only one shift key is expected, so the loop ends once it is updated.
                    break;
                }
            }
        } catch (RuntimeException e) {
            Log.d(TAG, e.toString());
        }

    }

    /**
     * Buffers a typed character and gives feedback. With the keyboard shown and shifted, the code
     * is uppercased first, so 'a' becomes 'A'. Letters while prediction is on also refresh shift
     * and suggestions; everything else is only buffered, so it stays uncommitted until a
     * separator, a suggestion pick or a cursor move.
     */
    private void handleCharacter(int primaryCode, int[] keyCodes) {
        try {
            if (isInputViewShown()) {
                if (mInputView.isShifted()) {
                    primaryCode = Character.toUpperCase(primaryCode);
                }
            }
            if (isAlphabet(primaryCode) && mPredictionOn) {
                mComposing.append((char) primaryCode);
                getCurrentInputConnection().setComposingText(mComposing, 1);
                updateShiftKeyState(getCurrentInputEditorInfo());
                updateCandidates();
            } else {
                // Non-letters and letters with prediction off are still appended to the buffer and
                // shown as composing text, just without a suggestion lookup.
                mComposing.append((char) primaryCode);
                getCurrentInputConnection().setComposingText(mComposing, 1);
            }
            // Vibration and sound follow their own preferences and run after the text update, so
            // feedback failures cannot undo the typed character.
            if (mPrefs.isKeyVibrateEnable()) {
                vibratePhone();
            }
            if (mPrefs.isKeySoundEnable()) {
                playClick(primaryCode);
            }
        } catch (RuntimeException e) {
            Log.d(TAG, e.toString());
        }
    }

    /**
     * Commits the pending word before hiding, so closing the keyboard never discards typed text.
     */
    private void handleClose() {
        commitTyped(getCurrentInputConnection());
        requestHideSelf(0);
        mInputView.closing();
    }

    /**
     * Returns the window token of the keyboard's dialog window, or null when the dialog or its
     * window does not exist yet.
     */
    private IBinder getToken() {
        final Dialog dialog = getWindow();
        if (dialog == null) {
            return null;
        }
        final Window window = dialog.getWindow();
        if (window == null) {
            return null;
        }
        return window.getAttributes().token;
    }

    /**
     * Switches languages: from the first ur_PK layout or either ur_PK symbol page to QWERTY, and
     * from every other keyboard, the second ur_PK layout included, to the first ur_PK layout. The
     * choice is saved, and onStartInputView reads it back for the next field.
     */
    private void handleLanguageSwitch() {
        try {
            if (mInputView == null) {
                return;
            }
            Keyboard currentKeyboard = mInputView.getKeyboard();
            if (currentKeyboard == mUrduKeyboard || currentKeyboard == mSymbolsUrKeyboard || currentKeyboard == mSymbolsShiftedUrKeyboard) {
                setLatinKeyboard(mQwertyKeyboard);
                mPrefs.setLastOpenedKeyboard("english");
            } else {
                setLatinKeyboard(mUrduKeyboard);
                mPrefs.setLastOpenedKeyboard("maya_custom_first");
            }
        } catch (RuntimeException e) {
            Log.d(TAG, e.toString());
        }
    }

    /**
     * Treats two shift presses within 800 ms as a caps-lock toggle. Presses at 1000 and 1500 give
     * 1000 + 800 > 1500, so caps lock flips and the time resets to 0; a third press at 1700 gives
     * 0 + 800 < 1700, so it only records 1700.
     */
    private void checkToggleCapsLock() {
        long now = System.currentTimeMillis();
        if (mLastShiftTime + 800 > now) {
            mCapsLock = !mCapsLock;
            mLastShiftTime = 0;
        } else {
            mLastShiftTime = now;
        }
    }

    private String getWordSeparators() {
        return mWordSeparators;
    }

    /**
     * The code is cast to char before the lookup, so a space key with code 32 matches a ' ' in the
     * separator string.
     */
    public boolean isWordSeparator(int code) {
        String separators = getWordSeparators();
        return separators.contains(String.valueOf((char) code));
    }

    /**
     * Passes an empty word, so commitTyped finds an empty buffer and commits nothing.
     */
    public void pickDefaultCandidate() {
        pickSuggestionManually("");
    }

    /**
     * Replaces the whole buffer with the chosen word and commits it; since commitText replaces the
     * composing region, the partly typed word in the editor is swapped for the suggestion.
     */
    public void pickSuggestionManually(String word) {
        mComposing.setLength(0);
        mComposing.append(word);
        commitTyped(getCurrentInputConnection());
    }

    /**
     * Swipe right picks the default candidate only while editor completions are on.
     */
    public void swipeRight() {
        if (mCompletionOn) {
            pickDefaultCandidate();
        }
    }

    /**
     * Swipe left deletes like the backspace key, and swipe down commits and hides like the close
     * key.
     */
    public void swipeLeft() {
        handleBackspace();
    }

    public void swipeDown() {
        handleClose();
    }

    public void swipeUp() {
    }

    /**
     * Key previews are on by default and turned off for shift, delete, mode change, emoji,
     * language switch and space, so only character keys show a popup preview.
     */
    public void onPress(int primaryCode) {
        mInputView.setPreviewEnabled(true);
        if (primaryCode == Keyboard.KEYCODE_SHIFT || primaryCode == Keyboard.KEYCODE_DELETE
                || primaryCode == Keyboard.KEYCODE_MODE_CHANGE ||
                primaryCode == -10000
                || primaryCode == -101
                || primaryCode == 32) {
            mInputView.setPreviewEnabled(false);
        }
    }

    public void onRelease(int primaryCode) {
    }

    /**
     * Opens the emoji picker as a full-size popup at the bottom of the keyboard's root view. An
     * emoji is appended to the buffer and committed at once, so any pending word goes out together
     * with it; the popup's backspace uses handleBackspace, and the popup dismisses itself when the
     * soft keyboard closes.
     */
    public void showEmoticons() {
        LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        if (layoutInflater != null) {
            View customView = layoutInflater.inflate(R.layout.emojicons, null);

            popupWindow = new EmojiconsPopup(customView, this, false);
            popupWindow.setSizeForSoftKeyboard();
            popupWindow.getBackground();
            popupWindow.setAnimationStyle(R.style.MaterialStyledDialogs_DialogAnimationNormal);
            popupWindow.setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.showAtLocation(mInputView.getRootView(), Gravity.BOTTOM, 0, 0);

            popupWindow.setOnSoftKeyboardOpenCloseListener(new EmojiconsPopup.OnSoftKeyboardOpenCloseListener() {
                @Override
                public void onKeyboardOpen(int keyBoardHeight) {
                }

                @Override
                public void onKeyboardClose() {
                    if (popupWindow.isShowing())
                        popupWindow.dismiss();
                }
            });

            popupWindow.setOnEmojiconClickedListener(new EmojiconGridView.OnEmojiconClickedListener() {
                @Override
                public void onEmojiconClicked(Emojicon emojicon) {
                    mComposing.append(emojicon.getEmoji());
                    commitTyped(getCurrentInputConnection());
                }
            });

            popupWindow.setOnEmojiconBackspaceClickedListener(new EmojiconsPopup.OnEmojiconBackspaceClickedListener() {
                @Override
                public void onEmojiconBackspaceClicked(View v) {
                    handleBackspace();
                }
            });
        }
    }

    /**
     * Dismisses the most recent emoji popup, if one was ever created.
     */
    public void closeEmoticons() {
        if (popupWindow != null)
            popupWindow.dismiss();
    }

    /**
     * Only logs word-level spell-check results. For a result with suggestions "a" and "b" the log
     * line gets "\n,a,b (2)".
     */
    @Override
    public void onGetSuggestions(SuggestionsInfo[] results) {
        final StringBuilder sb = new StringBuilder();
        final int length = results.length;
        for (int i = 0; i < length; ++i) {
            final SuggestionsInfo result = results[i];
            final int len = result.getSuggestionsCount();
            sb.append('\n');

            for (int j = 0; j < len; ++j) {
                sb.append("," + result.getSuggestionAt(j));
            }
            sb.append(" (" + len + ")");
        }
        Log.d("SoftKeyboard", "SUGGESTIONS: " + sb.toString());
    }


    /**
     * Flattens every sentence result into one list in arrival order and shows it in the strip like
     * database suggestions.
     */
    @Override
    public void onGetSentenceSuggestions(SentenceSuggestionsInfo[] results) {
        Log.d("SoftKeyboard", "onGetSentenceSuggestions");
        List<String> suggestions = new ArrayList<>();
        final int length = results.length;
        for (int i = 0; i < length; ++i) {
            final SentenceSuggestionsInfo ssi = results[i];
            for (int j = 0; j < ssi.getSuggestionsCount(); ++j) {
                dumpSuggestionsInfoInternal(
                        suggestions, ssi.getSuggestionsInfoAt(j),
                        ssi.getOffsetAt(j), ssi.getLengthAt(j));
            }
        }
        Log.d("SoftKeyboard", "SUGGESTIONS: " + suggestions.toString());
        setSuggestions(suggestions, true, true);
    }

    /**
     * Applies the saved font name as the default font through Maya_FontsOverride; any exception is
     * swallowed so a missing or bad font cannot break the keyboard.
     */
    public void changeFonts() {
        try {
            Maya_MyPrefs prefs = new Maya_MyPrefs(getApplicationContext());
            String customFont = prefs.getFontName();
            Maya_FontsOverride.setDefaultFont(getApplicationContext(), "DEFAULT", customFont);
        } catch (Exception e) {

        }

    }

    /**
     * Appends this result's suggestions to the shared list in their ranked order.
     */
    private void dumpSuggestionsInfoInternal(
            final List<String> suggestions, final SuggestionsInfo si, int offset, int length) {
        final int len = si.getSuggestionsCount();
        for (int j = 0; j < len; ++j) {
            suggestions.add(si.getSuggestionAt(j));
        }
    }

    /**
     * Empties the last typed-word list in place; the adapter may still hold this same list from
     * updateCandidates, so it then has nothing to show on its next redraw.
     */
    public void clearCandidateView() {
        if (list != null) {
            list.clear();
        }
    }

    /**
     * Short 23 ms buzz per character key; any failure, such as no vibrator service, is logged and
     * ignored.
     */
    private void vibratePhone() {
        try {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(23);
        } catch (Exception e) {
            Log.d("SimpleIME", e.toString());
        }
    }

    /**
     * Returns the first key whose primary code matches, or null when no key has it; the icon
     * loaders do not check for null.
     */
    private Key findKey(Keyboard keyboard, int keyCode) {
        for (Key key : keyboard.getKeys()) {
            if (key.codes[0] == keyCode)
                return key;
        }
        return null;
    }

    //Load icons of keyboard
    private void LoadRedColorIcons() {
        // Writes red icons into the seven letter and symbol keyboards for shift, delete, mode
        // change, space (32), emoji (-10000), enter (10) and, where present, the language key
        // (-101). Number and phone keyboards are left as defined in XML.
        findKey(mUrduKeyboard, Keyboard.KEYCODE_SHIFT).icon = getResources().getDrawable(R.drawable.ic_shift_empty_red);
        findKey(mUrduKeyboard, Keyboard.KEYCODE_DELETE).icon = getResources().getDrawable(R.drawable.ic_arrow_backspace_red);
        findKey(mUrduKeyboard, Keyboard.KEYCODE_MODE_CHANGE).icon = getResources().getDrawable(R.drawable.ic_num_red);
        findKey(mUrduKeyboard, 32).icon = getResources().getDrawable(R.drawable.ic_space_red);
        findKey(mUrduKeyboard, -10000).icon = getResources().getDrawable(R.drawable.ic_emoji_red);
        findKey(mUrduKeyboard, 10).icon = getResources().getDrawable(R.drawable.ic_enter_red);
        findKey(mUrduKeyboard, -101).icon = getResources().getDrawable(R.drawable.ic_global_red);
        findKey(mQwertyKeyboard, Keyboard.KEYCODE_SHIFT).icon = getResources().getDrawable(R.drawable.ic_shift_empty_red);
        findKey(mQwertyKeyboard, Keyboard.KEYCODE_DELETE).icon = getResources().getDrawable(R.drawable.ic_arrow_backspace_red);
        findKey(mQwertyKeyboard, Keyboard.KEYCODE_MODE_CHANGE).icon = getResources().getDrawable(R.drawable.ic_num_red);
        findKey(mQwertyKeyboard, 32).icon = getResources().getDrawable(R.drawable.ic_space_red);
        findKey(mQwertyKeyboard, -10000).icon = getResources().getDrawable(R.drawable.ic_emoji_red);
        findKey(mQwertyKeyboard, 10).icon = getResources().getDrawable(R.drawable.ic_enter_red);
        findKey(mQwertyKeyboard, -101).icon = getResources().getDrawable(R.drawable.ic_global_red);
        // On symbol pages the shift key shows the page indicator instead of a shift arrow, and the
        // mode key shows the letters icon.
        findKey(mSymbolsKeyboard, Keyboard.KEYCODE_SHIFT).icon = getResources().getDrawable(R.drawable.ic_num_one_red);
        findKey(mSymbolsKeyboard, Keyboard.KEYCODE_DELETE).icon = getResources().getDrawable(R.drawable.ic_arrow_backspace_red);
        findKey(mSymbolsKeyboard, Keyboard.KEYCODE_MODE_CHANGE).icon = getResources().getDrawable(R.drawable.ic_abc_red);
        findKey(mSymbolsKeyboard, 32).icon = getResources().getDrawable(R.drawable.ic_space_red);
        findKey(mSymbolsKeyboard, -10000).icon = getResources().getDrawable(R.drawable.ic_emoji_red);
        findKey(mSymbolsKeyboard, 10).icon = getResources().getDrawable(R.drawable.ic_enter_red);
        // The second ur_PK layout starts with the half shift icon, marking it as the shifted
        // counterpart of the first.
        findKey(mUrdu2Keyboard, Keyboard.KEYCODE_SHIFT).icon = getResources().getDrawable(R.drawable.ic_shift_half_red);
        findKey(mUrdu2Keyboard, Keyboard.KEYCODE_DELETE).icon = getResources().getDrawable(R.drawable.ic_arrow_backspace_red);
        findKey(mUrdu2Keyboard, Keyboard.KEYCODE_MODE_CHANGE).icon = getResources().getDrawable(R.drawable.ic_abc_red);
        findKey(mUrdu2Keyboard, 32).icon = getResources().getDrawable(R.drawable.ic_space_red);
        findKey(mUrdu2Keyboard, -10000).icon = getResources().getDrawable(R.drawable.ic_emoji_red);
        findKey(mUrdu2Keyboard, 10).icon = getResources().getDrawable(R.drawable.ic_enter_red);
        findKey(mSymbolsShiftedKeyboard, Keyboard.KEYCODE_SHIFT).icon = getResources().getDrawable(R.drawable.ic_num_two_red);
        findKey(mSymbolsShiftedKeyboard, Keyboard.KEYCODE_DELETE).icon = getResources().getDrawable(R.drawable.ic_arrow_backspace_red);
        findKey(mSymbolsShiftedKeyboard, Keyboard.KEYCODE_MODE_CHANGE).icon = getResources().getDrawable(R.drawable.ic_abc_red);
        findKey(mSymbolsShiftedKeyboard, 32).icon = getResources().getDrawable(R.drawable.ic_space_red);
        findKey(mSymbolsShiftedKeyboard, -10000).icon = getResources().getDrawable(R.drawable.ic_emoji_red);
        findKey(mSymbolsShiftedKeyboard, 10).icon = getResources().getDrawable(R.drawable.ic_enter_red);
        // The Latin symbol pages get no language-key icon; only the second ur_PK layout and the
        // ur_PK symbol pages do here.
        findKey(mUrdu2Keyboard, -101).icon = getResources().getDrawable(R.drawable.ic_global_red);
        findKey(mSymbolsUrKeyboard, Keyboard.KEYCODE_SHIFT).icon = getResources().getDrawable(R.drawable.ic_num_one_red);
        findKey(mSymbolsUrKeyboard, Keyboard.KEYCODE_DELETE).icon = getResources().getDrawable(R.drawable.ic_arrow_backspace_red);
        findKey(mSymbolsUrKeyboard, Keyboard.KEYCODE_MODE_CHANGE).icon = getResources().getDrawable(R.drawable.ic_abc_red);
        findKey(mSymbolsUrKeyboard, 32).icon = getResources().getDrawable(R.drawable.ic_space_red);
        findKey(mSymbolsUrKeyboard, -10000).icon = getResources().getDrawable(R.drawable.ic_emoji_red);
        findKey(mSymbolsUrKeyboard, 10).icon = getResources().getDrawable(R.drawable.ic_enter_red);
        findKey(mSymbolsUrKeyboard, -101).icon = getResources().getDrawable(R.drawable.ic_global_red);
        findKey(mSymbolsShiftedUrKeyboard, Keyboard.KEYCODE_SHIFT).icon = getResources().getDrawable(R.drawable.ic_num_two_red);
        findKey(mSymbolsShiftedUrKeyboard, Keyboard.KEYCODE_DELETE).icon = getResources().getDrawable(R.drawable.ic_arrow_backspace_red);
        findKey(mSymbolsShiftedUrKeyboard, Keyboard.KEYCODE_MODE_CHANGE).icon = getResources().getDrawable(R.drawable.ic_abc_red);
        findKey(mSymbolsShiftedUrKeyboard, 32).icon = getResources().getDrawable(R.drawable.ic_space_red);
        findKey(mSymbolsShiftedUrKeyboard, -10000).icon = getResources().getDrawable(R.drawable.ic_emoji_red);
        findKey(mSymbolsShiftedUrKeyboard, 10).icon = getResources().getDrawable(R.drawable.ic_enter_red);
        findKey(mSymbolsShiftedUrKeyboard, -101).icon = getResources().getDrawable(R.drawable.ic_global_red);
    }

    private void LoadWhiteColorIcons() {
        // Same key set and layout as LoadRedColorIcons with white drawables; used for theme keys 4
        // to 15 and 19.
        findKey(mUrduKeyboard, Keyboard.KEYCODE_SHIFT).icon = getResources().getDrawable(R.drawable.ic_shift_empty_white);
        findKey(mUrduKeyboard, Keyboard.KEYCODE_DELETE).icon = getResources().getDrawable(R.drawable.ic_arrow_backspace_white);
        findKey(mUrduKeyboard, Keyboard.KEYCODE_MODE_CHANGE).icon = getResources().getDrawable(R.drawable.ic_num_white);
        findKey(mUrduKeyboard, 32).icon = getResources().getDrawable(R.drawable.ic_space_white);
        findKey(mUrduKeyboard, -10000).icon = getResources().getDrawable(R.drawable.ic_emoji_white);
        findKey(mUrduKeyboard, 10).icon = getResources().getDrawable(R.drawable.ic_enter_white);
        findKey(mUrduKeyboard, -101).icon = getResources().getDrawable(R.drawable.ic_global_white);
        findKey(mQwertyKeyboard, Keyboard.KEYCODE_SHIFT).icon = getResources().getDrawable(R.drawable.ic_shift_empty_white);
        findKey(mQwertyKeyboard, Keyboard.KEYCODE_DELETE).icon = getResources().getDrawable(R.drawable.ic_arrow_backspace_white);
        findKey(mQwertyKeyboard, Keyboard.KEYCODE_MODE_CHANGE).icon = getResources().getDrawable(R.drawable.ic_num_white);
        findKey(mQwertyKeyboard, 32).icon = getResources().getDrawable(R.drawable.ic_space_white);
        findKey(mQwertyKeyboard, -10000).icon = getResources().getDrawable(R.drawable.ic_emoji_white);
        findKey(mQwertyKeyboard, 10).icon = getResources().getDrawable(R.drawable.ic_enter_white);
        findKey(mQwertyKeyboard, -101).icon = getResources().getDrawable(R.drawable.ic_global_white);
        findKey(mSymbolsKeyboard, Keyboard.KEYCODE_SHIFT).icon = getResources().getDrawable(R.drawable.ic_num_one_white);
        findKey(mSymbolsKeyboard, Keyboard.KEYCODE_DELETE).icon = getResources().getDrawable(R.drawable.ic_arrow_backspace_white);
        findKey(mSymbolsKeyboard, Keyboard.KEYCODE_MODE_CHANGE).icon = getResources().getDrawable(R.drawable.ic_abc_white);
        findKey(mSymbolsKeyboard, 32).icon = getResources().getDrawable(R.drawable.ic_space_white);
        findKey(mSymbolsKeyboard, -10000).icon = getResources().getDrawable(R.drawable.ic_emoji_white);
        findKey(mSymbolsKeyboard, 10).icon = getResources().getDrawable(R.drawable.ic_enter_white);
        // Half shift icon on the second ur_PK layout, as in the other colour sets.
        findKey(mUrdu2Keyboard, Keyboard.KEYCODE_SHIFT).icon = getResources().getDrawable(R.drawable.ic_shift_half_white);
        findKey(mUrdu2Keyboard, Keyboard.KEYCODE_DELETE).icon = getResources().getDrawable(R.drawable.ic_arrow_backspace_white);
        findKey(mUrdu2Keyboard, Keyboard.KEYCODE_MODE_CHANGE).icon = getResources().getDrawable(R.drawable.ic_abc_white);
        findKey(mUrdu2Keyboard, 32).icon = getResources().getDrawable(R.drawable.ic_space_white);
        findKey(mUrdu2Keyboard, -10000).icon = getResources().getDrawable(R.drawable.ic_emoji_white);
        findKey(mUrdu2Keyboard, 10).icon = getResources().getDrawable(R.drawable.ic_enter_white);
        findKey(mSymbolsShiftedKeyboard, Keyboard.KEYCODE_SHIFT).icon = getResources().getDrawable(R.drawable.ic_num_two_white);
        findKey(mSymbolsShiftedKeyboard, Keyboard.KEYCODE_DELETE).icon = getResources().getDrawable(R.drawable.ic_arrow_backspace_white);
        findKey(mSymbolsShiftedKeyboard, Keyboard.KEYCODE_MODE_CHANGE).icon = getResources().getDrawable(R.drawable.ic_abc_white);
        findKey(mSymbolsShiftedKeyboard, 32).icon = getResources().getDrawable(R.drawable.ic_space_white);
        findKey(mSymbolsShiftedKeyboard, -10000).icon = getResources().getDrawable(R.drawable.ic_emoji_white);
        findKey(mSymbolsShiftedKeyboard, 10).icon = getResources().getDrawable(R.drawable.ic_enter_white);
        findKey(mUrdu2Keyboard, -101).icon = getResources().getDrawable(R.drawable.ic_global_white);
        findKey(mSymbolsUrKeyboard, Keyboard.KEYCODE_SHIFT).icon = getResources().getDrawable(R.drawable.ic_num_one_white);
        findKey(mSymbolsUrKeyboard, Keyboard.KEYCODE_DELETE).icon = getResources().getDrawable(R.drawable.ic_arrow_backspace_white);
        findKey(mSymbolsUrKeyboard, Keyboard.KEYCODE_MODE_CHANGE).icon = getResources().getDrawable(R.drawable.ic_abc_white);
        findKey(mSymbolsUrKeyboard, 32).icon = getResources().getDrawable(R.drawable.ic_space_white);
        findKey(mSymbolsUrKeyboard, -10000).icon = getResources().getDrawable(R.drawable.ic_emoji_white);
        findKey(mSymbolsUrKeyboard, 10).icon = getResources().getDrawable(R.drawable.ic_enter_white);
        findKey(mSymbolsUrKeyboard, -101).icon = getResources().getDrawable(R.drawable.ic_global_white);
        findKey(mSymbolsShiftedUrKeyboard, Keyboard.KEYCODE_SHIFT).icon = getResources().getDrawable(R.drawable.ic_num_two_white);
        findKey(mSymbolsShiftedUrKeyboard, Keyboard.KEYCODE_DELETE).icon = getResources().getDrawable(R.drawable.ic_arrow_backspace_white);
        findKey(mSymbolsShiftedUrKeyboard, Keyboard.KEYCODE_MODE_CHANGE).icon = getResources().getDrawable(R.drawable.ic_abc_white);
        findKey(mSymbolsShiftedUrKeyboard, 32).icon = getResources().getDrawable(R.drawable.ic_space_white);
        findKey(mSymbolsShiftedUrKeyboard, -10000).icon = getResources().getDrawable(R.drawable.ic_emoji_white);
        findKey(mSymbolsShiftedUrKeyboard, 10).icon = getResources().getDrawable(R.drawable.ic_enter_white);
        findKey(mSymbolsShiftedUrKeyboard, -101).icon = getResources().getDrawable(R.drawable.ic_global_white);
    }

    private void LoadPurpleColorIcons() {
        // Same key set and layout as LoadRedColorIcons with purple drawables; used for theme keys
        // 3 and 18.
        findKey(mUrduKeyboard, Keyboard.KEYCODE_SHIFT).icon = getResources().getDrawable(R.drawable.ic_shift_empty_purple);
        findKey(mUrduKeyboard, Keyboard.KEYCODE_DELETE).icon = getResources().getDrawable(R.drawable.ic_arrow_backspace_purple);
        findKey(mUrduKeyboard, Keyboard.KEYCODE_MODE_CHANGE).icon = getResources().getDrawable(R.drawable.ic_num_purple);
        findKey(mUrduKeyboard, 32).icon = getResources().getDrawable(R.drawable.ic_space_purple);
        findKey(mUrduKeyboard, -10000).icon = getResources().getDrawable(R.drawable.ic_emoji_purple);
        findKey(mUrduKeyboard, 10).icon = getResources().getDrawable(R.drawable.ic_enter_purple);
        findKey(mUrduKeyboard, -101).icon = getResources().getDrawable(R.drawable.ic_global_purple);
        findKey(mQwertyKeyboard, Keyboard.KEYCODE_SHIFT).icon = getResources().getDrawable(R.drawable.ic_shift_empty_purple);
        findKey(mQwertyKeyboard, Keyboard.KEYCODE_DELETE).icon = getResources().getDrawable(R.drawable.ic_arrow_backspace_purple);
        findKey(mQwertyKeyboard, Keyboard.KEYCODE_MODE_CHANGE).icon = getResources().getDrawable(R.drawable.ic_num_purple);
        findKey(mQwertyKeyboard, 32).icon = getResources().getDrawable(R.drawable.ic_space_purple);
        findKey(mQwertyKeyboard, -10000).icon = getResources().getDrawable(R.drawable.ic_emoji_purple);
        findKey(mQwertyKeyboard, 10).icon = getResources().getDrawable(R.drawable.ic_enter_purple);
        findKey(mQwertyKeyboard, -101).icon = getResources().getDrawable(R.drawable.ic_global_purple);
        findKey(mSymbolsKeyboard, Keyboard.KEYCODE_SHIFT).icon = getResources().getDrawable(R.drawable.ic_num_one_purple);
        findKey(mSymbolsKeyboard, Keyboard.KEYCODE_DELETE).icon = getResources().getDrawable(R.drawable.ic_arrow_backspace_purple);
        findKey(mSymbolsKeyboard, Keyboard.KEYCODE_MODE_CHANGE).icon = getResources().getDrawable(R.drawable.ic_abc_purple);
        findKey(mSymbolsKeyboard, 32).icon = getResources().getDrawable(R.drawable.ic_space_purple);
        findKey(mSymbolsKeyboard, -10000).icon = getResources().getDrawable(R.drawable.ic_emoji_purple);
        findKey(mSymbolsKeyboard, 10).icon = getResources().getDrawable(R.drawable.ic_enter_purple);
        findKey(mUrdu2Keyboard, Keyboard.KEYCODE_SHIFT).icon = getResources().getDrawable(R.drawable.ic_shift_half_purple);
        findKey(mUrdu2Keyboard, Keyboard.KEYCODE_DELETE).icon = getResources().getDrawable(R.drawable.ic_arrow_backspace_purple);
        findKey(mUrdu2Keyboard, Keyboard.KEYCODE_MODE_CHANGE).icon = getResources().getDrawable(R.drawable.ic_abc_purple);
        findKey(mUrdu2Keyboard, 32).icon = getResources().getDrawable(R.drawable.ic_space_purple);
        findKey(mUrdu2Keyboard, -10000).icon = getResources().getDrawable(R.drawable.ic_emoji_purple);
        findKey(mUrdu2Keyboard, 10).icon = getResources().getDrawable(R.drawable.ic_enter_purple);
        findKey(mSymbolsShiftedKeyboard, Keyboard.KEYCODE_SHIFT).icon = getResources().getDrawable(R.drawable.ic_num_two_purple);
        findKey(mSymbolsShiftedKeyboard, Keyboard.KEYCODE_DELETE).icon = getResources().getDrawable(R.drawable.ic_arrow_backspace_purple);
        findKey(mSymbolsShiftedKeyboard, Keyboard.KEYCODE_MODE_CHANGE).icon = getResources().getDrawable(R.drawable.ic_abc_purple);
        findKey(mSymbolsShiftedKeyboard, 32).icon = getResources().getDrawable(R.drawable.ic_space_purple);
        findKey(mSymbolsShiftedKeyboard, -10000).icon = getResources().getDrawable(R.drawable.ic_emoji_purple);
        findKey(mSymbolsShiftedKeyboard, 10).icon = getResources().getDrawable(R.drawable.ic_enter_purple);
        findKey(mUrdu2Keyboard, -101).icon = getResources().getDrawable(R.drawable.ic_global_purple);
        findKey(mSymbolsUrKeyboard, Keyboard.KEYCODE_SHIFT).icon = getResources().getDrawable(R.drawable.ic_num_one_purple);
        findKey(mSymbolsUrKeyboard, Keyboard.KEYCODE_DELETE).icon = getResources().getDrawable(R.drawable.ic_arrow_backspace_purple);
        findKey(mSymbolsUrKeyboard, Keyboard.KEYCODE_MODE_CHANGE).icon = getResources().getDrawable(R.drawable.ic_abc_purple);
        findKey(mSymbolsUrKeyboard, 32).icon = getResources().getDrawable(R.drawable.ic_space_purple);
        findKey(mSymbolsUrKeyboard, -10000).icon = getResources().getDrawable(R.drawable.ic_emoji_purple);
        findKey(mSymbolsUrKeyboard, 10).icon = getResources().getDrawable(R.drawable.ic_enter_purple);
        findKey(mSymbolsUrKeyboard, -101).icon = getResources().getDrawable(R.drawable.ic_global_purple);
        findKey(mSymbolsShiftedUrKeyboard, Keyboard.KEYCODE_SHIFT).icon = getResources().getDrawable(R.drawable.ic_num_two_purple);
        findKey(mSymbolsShiftedUrKeyboard, Keyboard.KEYCODE_DELETE).icon = getResources().getDrawable(R.drawable.ic_arrow_backspace_purple);
        findKey(mSymbolsShiftedUrKeyboard, Keyboard.KEYCODE_MODE_CHANGE).icon = getResources().getDrawable(R.drawable.ic_abc_purple);
        findKey(mSymbolsShiftedUrKeyboard, 32).icon = getResources().getDrawable(R.drawable.ic_space_purple);
        findKey(mSymbolsShiftedUrKeyboard, -10000).icon = getResources().getDrawable(R.drawable.ic_emoji_purple);
        findKey(mSymbolsShiftedUrKeyboard, 10).icon = getResources().getDrawable(R.drawable.ic_enter_purple);
        findKey(mSymbolsShiftedUrKeyboard, -101).icon = getResources().getDrawable(R.drawable.ic_global_purple);
    }

    private void LoadBlueColorIcons() {
        // Same key set and layout as LoadRedColorIcons with blue drawables; used for theme key 0
        // and for any key outside 0 to 19.
        findKey(mUrduKeyboard, Keyboard.KEYCODE_SHIFT).icon = getResources().getDrawable(R.drawable.ic_shift_empty_blue);
        findKey(mUrduKeyboard, Keyboard.KEYCODE_DELETE).icon = getResources().getDrawable(R.drawable.ic_arrow_backspace_blue);
        findKey(mUrduKeyboard, Keyboard.KEYCODE_MODE_CHANGE).icon = getResources().getDrawable(R.drawable.ic_num_blue);
        findKey(mUrduKeyboard, 32).icon = getResources().getDrawable(R.drawable.ic_space_blue);
        findKey(mUrduKeyboard, -10000).icon = getResources().getDrawable(R.drawable.ic_emoji_blue);
        findKey(mUrduKeyboard, 10).icon = getResources().getDrawable(R.drawable.ic_enter_blue);
        findKey(mUrduKeyboard, -101).icon = getResources().getDrawable(R.drawable.ic_global_blue);
        findKey(mQwertyKeyboard, Keyboard.KEYCODE_SHIFT).icon = getResources().getDrawable(R.drawable.ic_shift_empty_blue);
        findKey(mQwertyKeyboard, Keyboard.KEYCODE_DELETE).icon = getResources().getDrawable(R.drawable.ic_arrow_backspace_blue);
        findKey(mQwertyKeyboard, Keyboard.KEYCODE_MODE_CHANGE).icon = getResources().getDrawable(R.drawable.ic_num_blue);
        findKey(mQwertyKeyboard, 32).icon = getResources().getDrawable(R.drawable.ic_space_blue);
        findKey(mQwertyKeyboard, -10000).icon = getResources().getDrawable(R.drawable.ic_emoji_blue);
        findKey(mQwertyKeyboard, 10).icon = getResources().getDrawable(R.drawable.ic_enter_blue);
        findKey(mQwertyKeyboard, -101).icon = getResources().getDrawable(R.drawable.ic_global_blue);
        findKey(mSymbolsKeyboard, Keyboard.KEYCODE_SHIFT).icon = getResources().getDrawable(R.drawable.ic_num_one_blue);
        findKey(mSymbolsKeyboard, Keyboard.KEYCODE_DELETE).icon = getResources().getDrawable(R.drawable.ic_arrow_backspace_blue);
        findKey(mSymbolsKeyboard, Keyboard.KEYCODE_MODE_CHANGE).icon = getResources().getDrawable(R.drawable.ic_abc_blue);
        findKey(mSymbolsKeyboard, 32).icon = getResources().getDrawable(R.drawable.ic_space_blue);
        findKey(mSymbolsKeyboard, -10000).icon = getResources().getDrawable(R.drawable.ic_emoji_blue);
        findKey(mSymbolsKeyboard, 10).icon = getResources().getDrawable(R.drawable.ic_enter_blue);
        findKey(mUrdu2Keyboard, Keyboard.KEYCODE_SHIFT).icon = getResources().getDrawable(R.drawable.ic_shift_half_blue);
        findKey(mUrdu2Keyboard, Keyboard.KEYCODE_DELETE).icon = getResources().getDrawable(R.drawable.ic_arrow_backspace_blue);
        findKey(mUrdu2Keyboard, Keyboard.KEYCODE_MODE_CHANGE).icon = getResources().getDrawable(R.drawable.ic_abc_blue);
        findKey(mUrdu2Keyboard, 32).icon = getResources().getDrawable(R.drawable.ic_space_blue);
        findKey(mUrdu2Keyboard, -10000).icon = getResources().getDrawable(R.drawable.ic_emoji_blue);
        findKey(mUrdu2Keyboard, 10).icon = getResources().getDrawable(R.drawable.ic_enter_blue);
        findKey(mSymbolsShiftedKeyboard, Keyboard.KEYCODE_SHIFT).icon = getResources().getDrawable(R.drawable.ic_num_two_blue);
        findKey(mSymbolsShiftedKeyboard, Keyboard.KEYCODE_DELETE).icon = getResources().getDrawable(R.drawable.ic_arrow_backspace_blue);
        findKey(mSymbolsShiftedKeyboard, Keyboard.KEYCODE_MODE_CHANGE).icon = getResources().getDrawable(R.drawable.ic_abc_blue);
        findKey(mSymbolsShiftedKeyboard, 32).icon = getResources().getDrawable(R.drawable.ic_space_blue);
        findKey(mSymbolsShiftedKeyboard, -10000).icon = getResources().getDrawable(R.drawable.ic_emoji_blue);
        findKey(mSymbolsShiftedKeyboard, 10).icon = getResources().getDrawable(R.drawable.ic_enter_blue);
        findKey(mUrdu2Keyboard, -101).icon = getResources().getDrawable(R.drawable.ic_global_blue);
        findKey(mSymbolsUrKeyboard, Keyboard.KEYCODE_SHIFT).icon = getResources().getDrawable(R.drawable.ic_num_one_blue);
        findKey(mSymbolsUrKeyboard, Keyboard.KEYCODE_DELETE).icon = getResources().getDrawable(R.drawable.ic_arrow_backspace_blue);
        findKey(mSymbolsUrKeyboard, Keyboard.KEYCODE_MODE_CHANGE).icon = getResources().getDrawable(R.drawable.ic_abc_blue);
        findKey(mSymbolsUrKeyboard, 32).icon = getResources().getDrawable(R.drawable.ic_space_blue);
        findKey(mSymbolsUrKeyboard, -10000).icon = getResources().getDrawable(R.drawable.ic_emoji_blue);
        findKey(mSymbolsUrKeyboard, 10).icon = getResources().getDrawable(R.drawable.ic_enter_blue);
        findKey(mSymbolsUrKeyboard, -101).icon = getResources().getDrawable(R.drawable.ic_global_blue);
        findKey(mSymbolsShiftedUrKeyboard, Keyboard.KEYCODE_SHIFT).icon = getResources().getDrawable(R.drawable.ic_num_two_blue);
        findKey(mSymbolsShiftedUrKeyboard, Keyboard.KEYCODE_DELETE).icon = getResources().getDrawable(R.drawable.ic_arrow_backspace_blue);
        findKey(mSymbolsShiftedUrKeyboard, Keyboard.KEYCODE_MODE_CHANGE).icon = getResources().getDrawable(R.drawable.ic_abc_blue);
        findKey(mSymbolsShiftedUrKeyboard, 32).icon = getResources().getDrawable(R.drawable.ic_space_blue);
        findKey(mSymbolsShiftedUrKeyboard, -10000).icon = getResources().getDrawable(R.drawable.ic_emoji_blue);
        findKey(mSymbolsShiftedUrKeyboard, 10).icon = getResources().getDrawable(R.drawable.ic_enter_blue);
        findKey(mSymbolsShiftedUrKeyboard, -101).icon = getResources().getDrawable(R.drawable.ic_global_blue);
    }

    private void LoadNeonColorIcons() {
        // Same key set and layout as LoadRedColorIcons with neon drawables; used for theme keys 16
        // and 17.
        findKey(mUrduKeyboard, Keyboard.KEYCODE_SHIFT).icon = getResources().getDrawable(R.drawable.ic_shift_empty_neon);
        findKey(mUrduKeyboard, Keyboard.KEYCODE_DELETE).icon = getResources().getDrawable(R.drawable.ic_arrow_backspace_neon);
        findKey(mUrduKeyboard, Keyboard.KEYCODE_MODE_CHANGE).icon = getResources().getDrawable(R.drawable.ic_num_neon);
        findKey(mUrduKeyboard, 32).icon = getResources().getDrawable(R.drawable.ic_space_neon);
        findKey(mUrduKeyboard, -10000).icon = getResources().getDrawable(R.drawable.ic_emoji_neon);
        findKey(mUrduKeyboard, 10).icon = getResources().getDrawable(R.drawable.ic_enter_neon);
        findKey(mUrduKeyboard, -101).icon = getResources().getDrawable(R.drawable.ic_global_neon);
        findKey(mQwertyKeyboard, Keyboard.KEYCODE_SHIFT).icon = getResources().getDrawable(R.drawable.ic_shift_empty_neon);
        findKey(mQwertyKeyboard, Keyboard.KEYCODE_DELETE).icon = getResources().getDrawable(R.drawable.ic_arrow_backspace_neon);
        findKey(mQwertyKeyboard, Keyboard.KEYCODE_MODE_CHANGE).icon = getResources().getDrawable(R.drawable.ic_num_neon);
        findKey(mQwertyKeyboard, 32).icon = getResources().getDrawable(R.drawable.ic_space_neon);
        findKey(mQwertyKeyboard, -10000).icon = getResources().getDrawable(R.drawable.ic_emoji_neon);
        findKey(mQwertyKeyboard, 10).icon = getResources().getDrawable(R.drawable.ic_enter_neon);
        findKey(mQwertyKeyboard, -101).icon = getResources().getDrawable(R.drawable.ic_global_neon);
        findKey(mSymbolsKeyboard, Keyboard.KEYCODE_SHIFT).icon = getResources().getDrawable(R.drawable.ic_num_one_neon);
        findKey(mSymbolsKeyboard, Keyboard.KEYCODE_DELETE).icon = getResources().getDrawable(R.drawable.ic_arrow_backspace_neon);
        findKey(mSymbolsKeyboard, Keyboard.KEYCODE_MODE_CHANGE).icon = getResources().getDrawable(R.drawable.ic_abc_neon);
        findKey(mSymbolsKeyboard, 32).icon = getResources().getDrawable(R.drawable.ic_space_neon);
        findKey(mSymbolsKeyboard, -10000).icon = getResources().getDrawable(R.drawable.ic_emoji_neon);
        findKey(mSymbolsKeyboard, 10).icon = getResources().getDrawable(R.drawable.ic_enter_neon);
        findKey(mUrdu2Keyboard, Keyboard.KEYCODE_SHIFT).icon = getResources().getDrawable(R.drawable.ic_shift_half_neon);
        findKey(mUrdu2Keyboard, Keyboard.KEYCODE_DELETE).icon = getResources().getDrawable(R.drawable.ic_arrow_backspace_neon);
        findKey(mUrdu2Keyboard, Keyboard.KEYCODE_MODE_CHANGE).icon = getResources().getDrawable(R.drawable.ic_abc_neon);
        findKey(mUrdu2Keyboard, 32).icon = getResources().getDrawable(R.drawable.ic_space_neon);
        findKey(mUrdu2Keyboard, -10000).icon = getResources().getDrawable(R.drawable.ic_emoji_neon);
        findKey(mUrdu2Keyboard, 10).icon = getResources().getDrawable(R.drawable.ic_enter_neon);
        findKey(mSymbolsShiftedKeyboard, Keyboard.KEYCODE_SHIFT).icon = getResources().getDrawable(R.drawable.ic_num_two_neon);
        findKey(mSymbolsShiftedKeyboard, Keyboard.KEYCODE_DELETE).icon = getResources().getDrawable(R.drawable.ic_arrow_backspace_neon);
        findKey(mSymbolsShiftedKeyboard, Keyboard.KEYCODE_MODE_CHANGE).icon = getResources().getDrawable(R.drawable.ic_abc_neon);
        findKey(mSymbolsShiftedKeyboard, 32).icon = getResources().getDrawable(R.drawable.ic_space_neon);
        findKey(mSymbolsShiftedKeyboard, -10000).icon = getResources().getDrawable(R.drawable.ic_emoji_neon);
        findKey(mSymbolsShiftedKeyboard, 10).icon = getResources().getDrawable(R.drawable.ic_enter_neon);
        findKey(mUrdu2Keyboard, -101).icon = getResources().getDrawable(R.drawable.ic_global_neon);
        findKey(mSymbolsUrKeyboard, Keyboard.KEYCODE_SHIFT).icon = getResources().getDrawable(R.drawable.ic_num_one_neon);
        findKey(mSymbolsUrKeyboard, Keyboard.KEYCODE_DELETE).icon = getResources().getDrawable(R.drawable.ic_arrow_backspace_neon);
        findKey(mSymbolsUrKeyboard, Keyboard.KEYCODE_MODE_CHANGE).icon = getResources().getDrawable(R.drawable.ic_abc_neon);
        findKey(mSymbolsUrKeyboard, 32).icon = getResources().getDrawable(R.drawable.ic_space_neon);
        findKey(mSymbolsUrKeyboard, -10000).icon = getResources().getDrawable(R.drawable.ic_emoji_neon);
        findKey(mSymbolsUrKeyboard, 10).icon = getResources().getDrawable(R.drawable.ic_enter_neon);
        findKey(mSymbolsUrKeyboard, -101).icon = getResources().getDrawable(R.drawable.ic_global_neon);
        findKey(mSymbolsShiftedUrKeyboard, Keyboard.KEYCODE_SHIFT).icon = getResources().getDrawable(R.drawable.ic_num_two_neon);
        findKey(mSymbolsShiftedUrKeyboard, Keyboard.KEYCODE_DELETE).icon = getResources().getDrawable(R.drawable.ic_arrow_backspace_neon);
        findKey(mSymbolsShiftedUrKeyboard, Keyboard.KEYCODE_MODE_CHANGE).icon = getResources().getDrawable(R.drawable.ic_abc_neon);
        findKey(mSymbolsShiftedUrKeyboard, 32).icon = getResources().getDrawable(R.drawable.ic_space_neon);
        findKey(mSymbolsShiftedUrKeyboard, -10000).icon = getResources().getDrawable(R.drawable.ic_emoji_neon);
        findKey(mSymbolsShiftedUrKeyboard, 10).icon = getResources().getDrawable(R.drawable.ic_enter_neon);
        findKey(mSymbolsShiftedUrKeyboard, -101).icon = getResources().getDrawable(R.drawable.ic_global_neon);
    }

    private void LoadBlackColorIcons() {
        // Same key set and layout as LoadRedColorIcons with black drawables; used for theme key 1.
        findKey(mUrduKeyboard, Keyboard.KEYCODE_SHIFT).icon = getResources().getDrawable(R.drawable.ic_shift_empty_black);
        findKey(mUrduKeyboard, Keyboard.KEYCODE_DELETE).icon = getResources().getDrawable(R.drawable.ic_arrow_backspace_black);
        findKey(mUrduKeyboard, Keyboard.KEYCODE_MODE_CHANGE).icon = getResources().getDrawable(R.drawable.ic_num_black);
        findKey(mUrduKeyboard, 32).icon = getResources().getDrawable(R.drawable.ic_space_black);
        findKey(mUrduKeyboard, -10000).icon = getResources().getDrawable(R.drawable.ic_emoji_black);
        findKey(mUrduKeyboard, 10).icon = getResources().getDrawable(R.drawable.ic_enter_black);
        findKey(mUrduKeyboard, -101).icon = getResources().getDrawable(R.drawable.ic_global_black);
        findKey(mQwertyKeyboard, Keyboard.KEYCODE_SHIFT).icon = getResources().getDrawable(R.drawable.ic_shift_empty_black);
        findKey(mQwertyKeyboard, Keyboard.KEYCODE_DELETE).icon = getResources().getDrawable(R.drawable.ic_arrow_backspace_black);
        findKey(mQwertyKeyboard, Keyboard.KEYCODE_MODE_CHANGE).icon = getResources().getDrawable(R.drawable.ic_num_black);
        findKey(mQwertyKeyboard, 32).icon = getResources().getDrawable(R.drawable.ic_space_black);
        findKey(mQwertyKeyboard, -10000).icon = getResources().getDrawable(R.drawable.ic_emoji_black);
        findKey(mQwertyKeyboard, 10).icon = getResources().getDrawable(R.drawable.ic_enter_black);
        findKey(mQwertyKeyboard, -101).icon = getResources().getDrawable(R.drawable.ic_global_black);
        findKey(mSymbolsKeyboard, Keyboard.KEYCODE_SHIFT).icon = getResources().getDrawable(R.drawable.ic_num_one_black);
        findKey(mSymbolsKeyboard, Keyboard.KEYCODE_DELETE).icon = getResources().getDrawable(R.drawable.ic_arrow_backspace_black);
        findKey(mSymbolsKeyboard, Keyboard.KEYCODE_MODE_CHANGE).icon = getResources().getDrawable(R.drawable.ic_abc_black);
        findKey(mSymbolsKeyboard, 32).icon = getResources().getDrawable(R.drawable.ic_space_black);
        findKey(mSymbolsKeyboard, -10000).icon = getResources().getDrawable(R.drawable.ic_emoji_black);
        findKey(mSymbolsKeyboard, 10).icon = getResources().getDrawable(R.drawable.ic_enter_black);
        findKey(mUrdu2Keyboard, Keyboard.KEYCODE_SHIFT).icon = getResources().getDrawable(R.drawable.ic_shift_half_black);
        findKey(mUrdu2Keyboard, Keyboard.KEYCODE_DELETE).icon = getResources().getDrawable(R.drawable.ic_arrow_backspace_black);
        findKey(mUrdu2Keyboard, Keyboard.KEYCODE_MODE_CHANGE).icon = getResources().getDrawable(R.drawable.ic_abc_black);
        findKey(mUrdu2Keyboard, 32).icon = getResources().getDrawable(R.drawable.ic_space_black);
        findKey(mUrdu2Keyboard, -10000).icon = getResources().getDrawable(R.drawable.ic_emoji_black);
        findKey(mUrdu2Keyboard, 10).icon = getResources().getDrawable(R.drawable.ic_enter_black);
        findKey(mSymbolsShiftedKeyboard, Keyboard.KEYCODE_SHIFT).icon = getResources().getDrawable(R.drawable.ic_num_two_black);
        findKey(mSymbolsShiftedKeyboard, Keyboard.KEYCODE_DELETE).icon = getResources().getDrawable(R.drawable.ic_arrow_backspace_black);
        findKey(mSymbolsShiftedKeyboard, Keyboard.KEYCODE_MODE_CHANGE).icon = getResources().getDrawable(R.drawable.ic_abc_black);
        findKey(mSymbolsShiftedKeyboard, 32).icon = getResources().getDrawable(R.drawable.ic_space_black);
        findKey(mSymbolsShiftedKeyboard, -10000).icon = getResources().getDrawable(R.drawable.ic_emoji_black);
        findKey(mSymbolsShiftedKeyboard, 10).icon = getResources().getDrawable(R.drawable.ic_enter_black);
        findKey(mUrdu2Keyboard, -101).icon = getResources().getDrawable(R.drawable.ic_global_black);
        findKey(mSymbolsUrKeyboard, Keyboard.KEYCODE_SHIFT).icon = getResources().getDrawable(R.drawable.ic_num_one_black);
        findKey(mSymbolsUrKeyboard, Keyboard.KEYCODE_DELETE).icon = getResources().getDrawable(R.drawable.ic_arrow_backspace_black);
        findKey(mSymbolsUrKeyboard, Keyboard.KEYCODE_MODE_CHANGE).icon = getResources().getDrawable(R.drawable.ic_abc_black);
        findKey(mSymbolsUrKeyboard, 32).icon = getResources().getDrawable(R.drawable.ic_space_black);
        findKey(mSymbolsUrKeyboard, -10000).icon = getResources().getDrawable(R.drawable.ic_emoji_black);
        findKey(mSymbolsUrKeyboard, 10).icon = getResources().getDrawable(R.drawable.ic_enter_black);
        findKey(mSymbolsUrKeyboard, -101).icon = getResources().getDrawable(R.drawable.ic_global_black);
        findKey(mSymbolsShiftedUrKeyboard, Keyboard.KEYCODE_SHIFT).icon = getResources().getDrawable(R.drawable.ic_num_two_black);
        findKey(mSymbolsShiftedUrKeyboard, Keyboard.KEYCODE_DELETE).icon = getResources().getDrawable(R.drawable.ic_arrow_backspace_black);
        findKey(mSymbolsShiftedUrKeyboard, Keyboard.KEYCODE_MODE_CHANGE).icon = getResources().getDrawable(R.drawable.ic_abc_black);
        findKey(mSymbolsShiftedUrKeyboard, 32).icon = getResources().getDrawable(R.drawable.ic_space_black);
        findKey(mSymbolsShiftedUrKeyboard, -10000).icon = getResources().getDrawable(R.drawable.ic_emoji_black);
        findKey(mSymbolsShiftedUrKeyboard, 10).icon = getResources().getDrawable(R.drawable.ic_enter_black);
        findKey(mSymbolsShiftedUrKeyboard, -101).icon = getResources().getDrawable(R.drawable.ic_global_black);
    }

    /**
     * Feeds the horizontal suggestion strip; a tap on an item commits that word through
     * pickSuggestionManually. It holds the list it is given rather than a copy, so outside changes
     * to that list show up on the next redraw.
     */
    class SuggestionsAdapter extends RecyclerView.Adapter {
        private List<String> listSuggestion;

        /**
         * Takes an untyped List, so the caller must pass only strings or binding fails on the
         * cast.
         */
        public SuggestionsAdapter(List listSuggestion) {
            this.listSuggestion = listSuggestion;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the item's own layout params from XML are not applied.
            View view = getLayoutInflater().inflate(R.layout.maya_item_suggestion, null);
            return new CustomViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // Binding and the click listener are set on every bind, so a recycled holder always
            // commits the text it currently shows, trimmed.
            try {
                ((CustomViewHolder) holder).textSuggestion.setText(listSuggestion.get(position));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            String word = ((CustomViewHolder) holder).textSuggestion.getText().toString().trim();
                            pickSuggestionManually(word);
                        } catch (Exception e) {
                            Log.d(TAG, e.toString());
                        }
                    }
                });

            } catch (Exception e) {
                Log.d(TAG, e.toString());
            }

        }

        @Override
        public int getItemCount() {
            // A null list, as setSuggestions passes to clear the strip, counts as zero items.
            return listSuggestion == null ? 0 : listSuggestion.size();
        }

        /**
         * Empties the held list in place and redraws; the list must be non-null and mutable.
         */
        public void clearData() {
            listSuggestion.clear();
            notifyDataSetChanged();
        }

        /**
         * Swaps in a new list reference and redraws the whole strip.
         */
        public void setSuggestionsList(List<String> listSuggestion) {
            this.listSuggestion = listSuggestion;
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the suggestion text view for one strip item; a failed lookup is only logged and leaves
     * textSuggestion null.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {

        public TextView textSuggestion;

        public CustomViewHolder(View itemView) {
            super(itemView);
            try {
                textSuggestion = itemView.findViewById(R.id.text_suggestion);
            } catch (Exception e) {
                Log.d(TAG, e.toString());
            }
        }
    }

    /**
     * Looks up words starting from the typed text on a background thread and shows the result on
     * the UI thread. It uses the field db, which is non-null here because updateCandidates only
     * runs it while prediction is on, and onStartInput opens db in that case.
     */
    private class SelectDataTask extends AsyncTask<String, Void, ArrayList<String>> {
        private ArrayList<String> list;
        private String subType;

        /**
         * Maps the current keyboard to the word set name passed to getAllRow: QWERTY gives
         * "english", the first ur_PK layout gives "pashto", and any other keyboard gives "farsi".
         */
        void setSubtype(Maya_LatinKeyboard currentKeyboard) {
            if (currentKeyboard == mQwertyKeyboard) {
                subType = "english";
            } else if (currentKeyboard == mUrduKeyboard) {
                subType = "pashto";
            } else {
                subType = "farsi";
            }
        }

        @Override
        protected ArrayList<String> doInBackground(String... words) {
            // Runs off the UI thread; only the first word passed to execute is used.
            list = db.getAllRow(words[0], subType);
            return list;
        }

        @Override
        protected void onPostExecute(ArrayList<String> data) {
            // Runs on the UI thread, so the strip is updated safely and replaces the typed-word
            // placeholder set by updateCandidates.
            list = data;
            setSuggestions(list, true, true);
        }
    }
}
