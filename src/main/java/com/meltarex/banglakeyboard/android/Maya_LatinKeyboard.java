/*
 * A Keyboard that remembers the enter key (code 10) and the language-switch key (code -101) while
 * the framework parses its XML layout, so both keys can be changed later.
 * setLanguageSwitchKeyVisibility hides the switch key by zeroing its width and restores the width
 * captured at parse time. setImeOptions relabels the enter key from the editor's action. Both
 * methods do nothing when the layout lacks their key.
 */
package com.meltarex.banglakeyboard.android;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;
import android.view.inputmethod.EditorInfo;

public class Maya_LatinKeyboard extends Keyboard {
    // set while the parent constructor reads the keys, so these fields take no initializers
    private Key mEnterKey;
    private Key mLanguageSwitchKey;
    private int mLanguageSwitchKeyWidth;

    public Maya_LatinKeyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
    }

    @Override
    protected Key createKeyFromXml(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
        Key key = super.createKeyFromXml(res, parent, x, y, parser);
        // Only the first code of each key is checked, and a layout with two enter keys keeps the
        // last one parsed.
        if (key.codes[0] == 10) {
            mEnterKey = key;
        } else if (key.codes[0] == -101) {
            mLanguageSwitchKey = key;
            mLanguageSwitchKeyWidth = key.width;
        }
        return key;
    }

    void setLanguageSwitchKeyVisibility(boolean visible) {
        if (mLanguageSwitchKey != null) {
            // A width of zero hides the key without removing it from the row.
            mLanguageSwitchKey.width = visible ? mLanguageSwitchKeyWidth : 0;
        }
    }

    // The enter key names the editor's action; with none it keeps its icon.
    void setImeOptions(Resources res, int options) {
        if (mEnterKey == null) {
            return;
        }
        // The no-enter-action flag is masked in as well, so an editor that sets it matches no
        // action case and falls to default. For example, IME_ACTION_SEARCH combined with that flag
        // gives a null label.
        switch (options & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
            case EditorInfo.IME_ACTION_GO:
                mEnterKey.label = "Go";
                break;
            case EditorInfo.IME_ACTION_NEXT:
                mEnterKey.label = "Next";
                break;
            case EditorInfo.IME_ACTION_SEARCH:
                mEnterKey.label = "Search";
                break;
            case EditorInfo.IME_ACTION_SEND:
                mEnterKey.label = "Send";
                break;
            case EditorInfo.IME_ACTION_DONE:
                mEnterKey.label = "Done";
                break;
            default:
                mEnterKey.label = null;
                break;
        }
    }
}
