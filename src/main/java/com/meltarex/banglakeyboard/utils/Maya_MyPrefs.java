/*
 * Keeps the keyboard's settings in one private SharedPreferences file: last opened layout, theme,
 * font, key sound and the vibration, suggestion and word-learning switches. The constructor opens
 * the file and creates one editor that every setter reuses. Each setter puts one value and calls
 * apply, so getters on the same preferences see the change at once while the disk write runs in
 * the background. Getters return fixed defaults for keys never written.
 */
package com.meltarex.banglakeyboard.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Maya_MyPrefs {

    /**
     * These key strings are what is saved on the device; renaming any of them leaves values stored
     * under the old key unreadable.
     */
    private final String THEME = "maya";
    private final String IS_CUSTOM_THEME = "isCustomTheme";
    private static final String LAST_OPENED_KEYBOARD = "lastOpenedKeyboard";
    private static final String FONT_NAME = "fontName";
    private static final String FONT_SIZE = "fontSize";
    private static final String IS_KEY_VIBRATE_ENABLE = "isKeyVibrateEnable";
    private static final String IS_SUGGESTIONS_ENABLE = "isSuggestionsEnable";
    private static final String IS_LEARN_NEW_WORD_ENABLE = "isLearnNewWordEnable";
    private static final String IS_KEY_SOUND_ENABLE = "isKeySoundEnable";
    private static final String SOUND_NAME = "soundName";
    private static final String FILE_NAME = "maya.prefs";
    private static final String THEME_COUNT = "count";
    private static final String TEXT_COLOR = "textColor";

    SharedPreferences mPreferences;
    /**
     * Shared by all setters; because each setter applies right after its put, no edit is left
     * pending between calls.
     */
    SharedPreferences.Editor mEditor;
    Context mContext;
    private static final String TAG = Maya_MyPrefs.class.getName();

    /**
     * Android caches preferences by file name within a process, so separate instances of this
     * class read and write the same values.
     */
    public Maya_MyPrefs(Context context) {
        this.mContext = context;
        mPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        mEditor = mPreferences.edit();
    }

    public void setLastOpenedKeyboard(String value) {
        mEditor.putString(LAST_OPENED_KEYBOARD, value);
        mEditor.apply();
    }

    public String getLastOpenedKeyboard() {
        // Before any layout is saved, "maya_custom_qwerty" is returned.
        return mPreferences.getString(LAST_OPENED_KEYBOARD, "maya_custom_qwerty");
    }

    public void setTheme(String theme) {
        mEditor.putString(THEME, theme);
        mEditor.apply();
    }

    public String getTheme() {
        return mPreferences.getString(THEME, "#0F131B");
    }



    public void setThemeKey(int key) {
        // Uses a literal key with no constant, so the getter below must repeat the exact spelling;
        // it returns 16 when unset.
        mEditor.putInt("my_theme_key", key);
        mEditor.apply();
    }

    public int getThemeKey() {
        return mPreferences.getInt("my_theme_key", 16);
    }

    public void setThemeCount(int count) {
        mEditor.putInt(THEME_COUNT, count);
        mEditor.apply();
    }

    public int getThemeCount() {
        return mPreferences.getInt(THEME_COUNT, 0);
    }

    public void setTextColor(String textColor) {
        mEditor.putString(TEXT_COLOR, textColor);
        mEditor.apply();
    }

    /**
     * Each no-argument is... method reads a flag, and its overload with a boolean argument writes
     * it.
     */
    public boolean isCustomTheme() {
        // Custom theme starts off, while vibration, word learning, suggestions and key sound
        // default to true.
        return mPreferences.getBoolean(IS_CUSTOM_THEME, false);
    }

    public void isCustomTheme(boolean isEnable) {
        mEditor.putBoolean(IS_CUSTOM_THEME, isEnable);
        mEditor.apply();
    }

    public void setFontName(String fontName) {
        mEditor.putString(FONT_NAME, fontName);
        mEditor.apply();
    }

    public String getFontName() {
        // Returns null until a font is chosen, so callers must check before loading it.
        return mPreferences.getString(FONT_NAME, null);
    }

    public void setFontSize(int fontSize) {
        mEditor.putInt(FONT_SIZE, fontSize);
        mEditor.apply();
    }

    public int getFontSize() {
        return mPreferences.getInt(FONT_SIZE, 16);
    }

    public boolean isKeyVibrateEnable() {
        return mPreferences.getBoolean(IS_KEY_VIBRATE_ENABLE, true);
    }

    public void isKeyVibrateEnable(boolean isEnable) {
        mEditor.putBoolean(IS_KEY_VIBRATE_ENABLE, isEnable);
        mEditor.apply();
    }

    public boolean isLearnNewWordEnable() {
        return mPreferences.getBoolean(IS_LEARN_NEW_WORD_ENABLE, true);
    }

    public void isLearnNewWordEnable(boolean isEnable) {
        mEditor.putBoolean(IS_LEARN_NEW_WORD_ENABLE, isEnable);
        mEditor.apply();
    }

    public boolean isSuggestionsEnable() {
        return mPreferences.getBoolean(IS_SUGGESTIONS_ENABLE, true);
    }

    public void isSuggestionsEnable(boolean isEnable) {
        mEditor.putBoolean(IS_SUGGESTIONS_ENABLE, isEnable);
        mEditor.apply();
    }


    public boolean isKeySoundEnable() {
        return mPreferences.getBoolean(IS_KEY_SOUND_ENABLE, true);
    }

    public void isKeySoundEnable(boolean isEnable) {
        mEditor.putBoolean(IS_KEY_SOUND_ENABLE, isEnable);
        mEditor.apply();
    }

    public void setKeySound(String sound) {
        mEditor.putString(SOUND_NAME, sound);
        mEditor.apply();
    }

    public String getKeySound() {
        // Null until a sound is set, like the font name.
        return mPreferences.getString(SOUND_NAME, null);
    }


}
