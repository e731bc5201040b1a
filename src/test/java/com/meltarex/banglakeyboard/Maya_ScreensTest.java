/*
 * Robolectric tests that drive each app screen through the clicks a user makes and check what the
 * screen starts, shows or stores. They cover the setup steps, the help slides, the home menu,
 * themes (including the gallery-and-crop path), fonts, sounds, the settings switches, the
 * dictionary and the privacy page. Helpers fake the enabled and default input-method state that
 * setup reads, and they read saved choices back through Maya_MyPrefs on the test application. The
 * choreographer is paused before each test, so frames run only when idle() asks for them.
 */
package com.meltarex.banglakeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.meltarex.banglakeyboard.database.Maya_DatabaseManager;
import com.meltarex.banglakeyboard.utils.Maya_MyPrefs;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class Maya_ScreensTest {
    /**
     * Used both for the InputMethodInfo and for the default-input-method string, so the two
     * helpers describe the same keyboard service.
     */
    private static final String PKG = "com.meltarex.banglakeyboard";

    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true); // Setup's shake animations never end
    }

    /**
     * Builds a new Maya_MyPrefs over the application context on every call, and the tests read the
     * screens' saved choices through it.
     */
    private static Maya_MyPrefs prefs() {
        return new Maya_MyPrefs(RuntimeEnvironment.getApplication());
    }

    /**
     * getNextStartedActivity removes the intent it returns, so calling this twice checks two
     * successive starts. If nothing was started, the failure message names the source activity.
     */
    private static void assertStarted(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    private static void idle() {
        // a frame, so the layout pass lifts its sync barrier off the queue
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * The shadow InputMethodManager reports this app's keyboard service as the only enabled input
     * method, which makes setup show the select step instead of the enable step.
     */
    private static void enableKeyboard() {
        InputMethodManager imm = RuntimeEnvironment.getApplication().getSystemService(InputMethodManager.class);
        shadowOf(imm).setEnabledInputMethodInfoList(Collections.singletonList(
                new InputMethodInfo(PKG, PKG + ".android.Maya_SoftKeyboard", "Maya", null)));
    }

    /**
     * Stores the keyboard as the secure default input method in its package/.class short form, so
     * setup counts it as chosen.
     */
    private static void makeKeyboardDefault() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD, PKG + "/.android.Maya_SoftKeyboard");
    }

    @Test
    public void setupNotEnabledShowsEnableStepWhoseDialogOpensInputSettings() {
        // With no input method enabled, setup opens on the enable step and hides the select step.
        Maya_Setup_Activity setup = Robolectric.setupActivity(Maya_Setup_Activity.class);
        assertEquals(View.VISIBLE, setup.findViewById(R.id.layout_enable_keyboard).getVisibility());
        assertEquals(View.GONE, setup.findViewById(R.id.layout_select_keyboard).getVisibility());

        setup.findViewById(R.id.layout_enable_keyboard).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The positive button leads to the system input-method settings, and the main looper is
        // run before the started activity is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // That screen is started for a result, so it must be read with
        // getNextStartedActivityForResult rather than getNextStartedActivity.
        IntentForResult next = shadowOf(setup).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, next.intent.getAction());
    }

    @Test
    public void setupEnabledShowsSelectStepAndFinishOpensHomeOnceDefault() {
        enableKeyboard();
        Maya_Setup_Activity setup = Robolectric.setupActivity(Maya_Setup_Activity.class);
        assertEquals(View.VISIBLE, setup.findViewById(R.id.layout_select_keyboard).getVisibility());
        assertEquals(View.GONE, setup.findViewById(R.id.layout_enable_keyboard).getVisibility());

        // Once the keyboard is also the default, the finish row starts home and finishes setup.
        makeKeyboardDefault();
        setup.findViewById(R.id.layout_finish_keyboard).performClick();
        assertStarted(setup, Maya_HomeActivity.class);
        assertTrue(setup.isFinishing());

        // A second launch in the same state skips the steps: it starts home and finishes straight
        // away.
        Maya_Setup_Activity again = Robolectric.setupActivity(Maya_Setup_Activity.class);
        assertStarted(again, Maya_HomeActivity.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void setupBackOnceWarnsBackTwiceExits() {
        Maya_Setup_Activity setup = Robolectric.setupActivity(Maya_Setup_Activity.class);
        // The first back press shows the toast and leaves setup open, and a second press right
        // after finishes it.
        setup.onBackPressed();
        assertEquals(setup.getString(R.string.txt_backpress_toast), ShadowToast.getTextOfLatestToast());
        assertFalse(setup.isFinishing());
        setup.onBackPressed();
        assertTrue(setup.isFinishing());
    }

    @Test
    public void helpNextWalksSlidesAndGotItOpensHome() {
        Maya_Home_HelpActivity help = Robolectric.setupActivity(Maya_Home_HelpActivity.class);
        ViewPager pager = help.findViewById(R.id.view_pager);
        // Four clicks on next move the pager from slide 0 to slide 4, after which got-it is shown
        // in place of next.
        for (int slide = 1; slide <= 4; slide++) {
            help.findViewById(R.id.btn_next).performClick();
            assertEquals(slide, pager.getCurrentItem());
        }
        assertEquals(View.VISIBLE, help.findViewById(R.id.btn_got_it).getVisibility());
        assertEquals(View.GONE, help.findViewById(R.id.btn_next).getVisibility());
        help.findViewById(R.id.btn_got_it).performClick();
        assertStarted(help, Maya_HomeActivity.class);
        assertTrue(help.isFinishing());
    }

    @Test
    public void helpBackKeyOnlyWarnsAndSkipOpensHome() {
        Maya_Home_HelpActivity help = Robolectric.setupActivity(Maya_Home_HelpActivity.class);
        // The back key is sent through onKeyDown rather than onBackPressed. It shows a toast
        // asking for the next button, and help stays open.
        help.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(help.getString(R.string.txt_nextbuttonpress_toast), ShadowToast.getTextOfLatestToast());
        assertFalse(help.isFinishing());

        help.findViewById(R.id.btn_skip).performClick();
        assertStarted(help, Maya_HomeActivity.class);
    }

    @Test
    public void homeOpensEachScreen() {
        Maya_HomeActivity home = Robolectric.setupActivity(Maya_HomeActivity.class);
        // ids and screens are parallel arrays: the row at index i must start screens[i], so both
        // lists change together.
        int[] ids = {R.id.text_themes, R.id.text_fonts, R.id.text_sounds,
                R.id.text_settings, R.id.text_dictionary, R.id.text_privacy};
        Class<?>[] screens = {Maya_ThemeActivity.class, Maya_FontFamilyActivity.class, Maya_SoundSettingsActivity.class,
                Maya_SettingsActivity.class, Maya_DictionaryActivity.class, Maya_Privacy_Policy_Activity.class};
        for (int i = 0; i < ids.length; i++) {
            // assertStarted removes each intent it reads, so every pass checks only the start
            // caused by its own click.
            home.findViewById(ids[i]).performClick();
            assertStarted(home, screens[i]);
        }
    }

    @Test
    public void themeTileSavesItsColour() {
        // The custom-image flag is set first so that the tile click can be seen clearing it.
        prefs().isCustomTheme(true);
        Maya_ThemeActivity themes = Robolectric.setupActivity(Maya_ThemeActivity.class);
        RecyclerView list = themes.findViewById(R.id.horizontal_recycler_view);
        // The list is measured and laid out by hand and made tall enough that position 5 has a
        // bound holder; findViewHolderForAdapterPosition gives null for items that are not laid
        // out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);

        // Tile 4 saves key 4 and colour #035A44, turns the custom flag off and shows the themes
        // toast.
        list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.image_type_theme).performClick();
        assertEquals(4, prefs().getThemeKey());
        assertEquals("#035A44", prefs().getTheme());
        assertFalse(prefs().isCustomTheme());
        assertEquals(themes.getString(R.string.txt_themes_dialog_toast), ShadowToast.getTextOfLatestToast());

        prefs().isCustomTheme(true); // a custom image was the theme: a previewed tile shows its own colour
        list.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.image_type_theme).performClick();
        // The dialog's keyboard preview carries tile 5's colour as a ColorDrawable instead of the
        // custom image.
        KeyboardView preview = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.keyboard);
        assertEquals(Color.parseColor("#1B248A"), ((ColorDrawable) preview.getBackground()).getColor());
    }

    @Test
    public void galleryWithoutPermissionAsksForIt() {
        // Storage permission is not granted here, so the gallery button toasts and requests
        // WRITE_EXTERNAL_STORAGE.
        Maya_ThemeActivity themes = Robolectric.setupActivity(Maya_ThemeActivity.class);
        themes.findViewById(R.id.button_Gallery).performClick();
        assertEquals("For custom themes, grant EXTERNAL STORAGE Permission in the Settings",
                ShadowToast.getTextOfLatestToast());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(themes).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void galleryImageIsCroppedIntoCustomTheme() throws Exception {
        // With the permission granted up front, the gallery button goes straight to an image
        // chooser started for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Maya_ThemeActivity themes = Robolectric.setupActivity(Maya_ThemeActivity.class);
        themes.findViewById(R.id.button_Gallery).performClick();
        Intent chooser = shadowOf(themes).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());

        // A real 64x48 PNG in the cache directory gives the cropper a decodable image behind the
        // returned URI.
        File png = new File(themes.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivering the picked URI makes the theme screen start the cropper with CropImage's
        // request code.
        shadowOf(themes).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        IntentForResult cropStart = shadowOf(themes).getNextStartedActivityForResult();
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, cropStart.requestCode);
        assertEquals(CropImageActivity.class.getName(), cropStart.intent.getComponent().getClassName());

        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropStart.intent).setup().get();
        ViewGroup cropLayout = (ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0);
        cropLayout.getChildAt(1).performClick(); // its Crop button
        // The crop ends with RESULT_OK and an intent whose data is the cropped image's URI, and
        // that intent is handed back to the theme screen.
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Intent cropped = shadowOf(crop).getResultIntent();

        // The crop result saves the URI string as the theme, marks it custom, sets key 19 and
        // shows the themes dialog.
        shadowOf(themes).receiveResult(cropStart.intent, Activity.RESULT_OK, cropped);
        assertTrue(prefs().isCustomTheme());
        assertEquals(cropped.getData().toString(), prefs().getTheme());
        assertEquals(19, prefs().getThemeKey());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(themes.getString(R.string.txt_themes_dialog_msg), shadowOf(dialog).getMessage().toString());
        KeyboardView preview = dialog.findViewById(R.id.keyboard); // the keyboard in the new theme
        // A custom image reaches the preview as a BitmapDrawable, whereas colour tiles give a
        // ColorDrawable.
        assertTrue(preview.getBackground() instanceof BitmapDrawable);
    }

    @Test
    public void chosenFontReachesSettingsSwitches() {
        Maya_FontFamilyActivity fonts = Robolectric.setupActivity(Maya_FontFamilyActivity.class);
        // The font row saves its asset path and shows the update toast.
        fonts.findViewById(R.id.txtFont3).performClick();
        assertEquals("fonts/font3.ttf", prefs().getFontName());
        assertEquals(fonts.getString(R.string.toast_fonts_update), ShadowToast.getTextOfLatestToast());

        Maya_SettingsActivity settings = Robolectric.setupActivity(Maya_SettingsActivity.class);
        // The settings screen, opened after the choice, puts the saved font on each of its three
        // switches.
        Typeface font3 = Typeface.createFromAsset(settings.getAssets(), "fonts/font3.ttf");
        for (int id : new int[]{R.id.switch_key_sound, R.id.switch_key_vibration, R.id.switch_show_suggestions}) {
            assertEquals(font3, ((Switch) settings.findViewById(id)).getTypeface());
        }
    }

    @Test
    public void soundRowsSaveAPlayableSound() {
        // Rows save a sound name rather than a resource id, and Maya_RawWrapper.getRaw maps it
        // back; wood maps to R.raw.wood_sound.
        Maya_SoundSettingsActivity sounds = Robolectric.setupActivity(Maya_SoundSettingsActivity.class);
        sounds.findViewById(R.id.text_wood).performClick();
        assertEquals(R.raw.wood_sound, Maya_RawWrapper.getRaw(prefs().getKeySound()));
        assertEquals(sounds.getString(R.string.txt_sound_dialog_toast), ShadowToast.getTextOfLatestToast());
        sounds.findViewById(R.id.text_iphone).performClick();
        assertEquals(R.raw.iphone_sound, Maya_RawWrapper.getRaw(prefs().getKeySound()));
    }

    @Test
    public void settingsSwitchesSaveAndHelpRowOpensHelp() {
        Maya_SettingsActivity settings = Robolectric.setupActivity(Maya_SettingsActivity.class);
        // One click each turns off key sound, vibration and suggestions, all of which are on in
        // fresh prefs.
        for (int id : new int[]{R.id.switch_key_sound, R.id.switch_key_vibration, R.id.switch_show_suggestions}) {
            settings.findViewById(id).performClick();
        }
        assertFalse(prefs().isKeySoundEnable());
        assertFalse(prefs().isKeyVibrateEnable());
        assertFalse(prefs().isSuggestionsEnable());

        settings.findViewById(R.id.layout_key_help).performClick();
        assertStarted(settings, Maya_Home_HelpActivity.class);
    }

    @Test
    public void dictionarySavesANewWordOnce() {
        Maya_DictionaryActivity dictionary = Robolectric.setupActivity(Maya_DictionaryActivity.class);
        EditText word = dictionary.findViewById(R.id.editEnterWord);
        View insert = dictionary.findViewById(R.id.btnInsert);
        // Insert with the field empty shows the empty-text toast.
        insert.performClick();
        assertEquals(dictionary.getString(R.string.empty_text), ShadowToast.getTextOfLatestToast());

        word.setText("maya");
        insert.performClick();
        assertEquals(dictionary.getString(R.string.toast_save), ShadowToast.getTextOfLatestToast());
        assertEquals(1, countOf(dictionary, "maya"));

        // A second insert of the same word gets the already-exists toast, and the row count stays
        // at 1.
        insert.performClick();
        assertEquals(dictionary.getString(R.string.toast_already_exist), ShadowToast.getTextOfLatestToast());
        assertEquals(1, countOf(dictionary, "maya"));
    }

    /**
     * Counts the rows whose word matches exactly, through checkWord; try-with-resources closes the
     * cursor.
     */
    private static int countOf(Activity activity, String word) {
        try (Cursor cursor = new Maya_DatabaseManager(activity).checkWord(word)) {
            return cursor.getCount();
        }
    }

    @Test
    public void privacyShowsThePolicyPage() {
        Maya_Privacy_Policy_Activity privacy = Robolectric.setupActivity(Maya_Privacy_Policy_Activity.class);
        WebView web = privacy.findViewById(R.id.privacyWebView);
        // The policy is a bundled asset page that the WebView loads by its file URL.
        assertEquals("file:///android_asset/privacy_policy/Privacy.html", shadowOf(web).getLastLoadedUrl());
    }
}
