/*
 * Lets the user pick a keyboard theme, either from a fixed list of nineteen presets or from a
 * gallery image cropped to 16:9, and saves the choice through Maya_MyPrefs. A preset tap or a
 * finished crop writes a theme key, a theme string and a custom-theme flag before anything is
 * shown. The theme string is a #RRGGBB color for presets and an image URI for crops.
 * showKeyboardView then reads those saved values back to paint a disabled preview keyboard inside
 * a confirmation dialog, so the preferences must be written before it is called. An interstitial
 * ad loaded in onCreate is shown from that dialog's positive button and loaded again once it
 * closes.
 */
package com.meltarex.banglakeyboard;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.meltarex.banglakeyboard.utils.Maya_MyPrefs;
import com.muddzdev.styleabletoast.StyleableToast;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Maya_ThemeActivity extends Activity {
    Button mGalleryButton;
    ImageView btn_back;
    public static final String THEME_KEY = "my_theme_key";
    /**
     * Request code for the gallery chooser, matched in onActivityResult to start the crop step.
     */
    private static final int SELECTED_IMAGE = 1;
    private static final int IMAGE_PICK = 1;
    Maya_MyPrefs prefs;
    RecyclerView horizontal_recycler_view;
    HorizontalAdapter horizontalAdapter;
    /**
     * Backs the theme list; an item's index in this list is the position that the click switch in
     * HorizontalAdapter maps to a theme key and color.
     */
    private List<Maya_MyData> data;
    private InterstitialAd mInterstitialAd;
    /**
     * Rebuilt from scratch on every showKeyboardView call, so it only ever holds the most recent
     * preview dialog.
     */
    MaterialStyledDialog.Builder ThemeDialog;

    /**
     * Loads the ad, builds the theme list and wires the gallery button, which opens the image
     * picker only when storage permission is already granted.
     */
    @SuppressLint("WrongViewCast")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maya_activity_theme);
        // The ad is requested here, well before any dialog, so that it may be loaded by the time
        // the user confirms a theme.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ads_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mGalleryButton = findViewById(R.id.button_Gallery);
        prefs = new Maya_MyPrefs(this);

        //RECYCLERVIEW CODE
        horizontal_recycler_view = findViewById(R.id.horizontal_recycler_view);
        data = fill_with_data();

        horizontalAdapter = new HorizontalAdapter(data, getApplicationContext());

        // Rows stack vertically from top to bottom, with no reverse layout.
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(Maya_ThemeActivity.this, LinearLayoutManager.VERTICAL, false);
        horizontal_recycler_view.setLayoutManager(layoutManager);
        horizontal_recycler_view.setAdapter(horizontalAdapter);

        mGalleryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Without the permission the user gets a hint toast and a permission request, and
                // no picker is opened on this tap.
                if (ActivityCompat.checkSelfPermission(Maya_ThemeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(Maya_ThemeActivity.this, "For custom themes, grant EXTERNAL STORAGE Permission in the Settings", Toast.LENGTH_SHORT).show();
                    // 101 is the request code carried back to the permission result callback.
                    ActivityCompat.requestPermissions(Maya_ThemeActivity.this, new String[]
                            {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECTED_IMAGE);
                }
            }
        });
    }

    /**
     * Handles two chained results: the picked image starts the cropper, and the cropper's result
     * saves the custom theme and opens the preview.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Stage one: a successful pick hands the image URI to the cropper, which reports back
        // under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        if (requestCode == SELECTED_IMAGE && resultCode == RESULT_OK) {
            Uri imageUri = data.getData();
            // A fixed 16:9 ratio means the user can move and resize the crop box but cannot change
            // its shape.
            CropImage.activity(imageUri)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setAspectRatio(16, 9)
                    .setAutoZoomEnabled(true)
                    .setFixAspectRatio(true)
                    .start(this);
        }

        // Stage two: only a successful crop writes preferences, so a cancelled crop leaves the
        // previous theme untouched.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                Uri resultUri = result.getUri();
                // The flag must be set before showKeyboardView runs, because it decides whether
                // the saved string is decoded as an image URI. Key 19 is one past the preset keys
                // 0 to 18, so a custom image never shares a key with a preset.
                prefs.isCustomTheme(true);
                prefs.setTheme(resultUri.toString());
                prefs.setThemeKey(19);

                //DIALOG
                showKeyboardView();
            }
        }
    }

    /**
     * Shows a confirmation dialog that previews the saved theme on a non-interactive keyboard; any
     * RuntimeException while building it is logged and no dialog appears.
     */
    private void showKeyboardView() {

        try {
            LayoutInflater inflater = this.getLayoutInflater();
            // Inflated without a parent because the view is handed to the dialog as its custom
            // view.
            View keyboardLayout = inflater.inflate(R.layout.maya_input_layout1, null);

            KeyboardView keyboardView = keyboardLayout
                    .findViewById(R.id.keyboard);

            String theme = prefs.getTheme();

            // Apply the saved theme (custom image, color or drawable) as the preview keyboard background
            if (theme != null) {

                // Custom themes hold an image URI string, which is decoded into a bitmap through
                // the content resolver.
                if (prefs.isCustomTheme()) {
                    try {
                        // Can throw, for example when the URI can no longer be opened; the catch
                        // below then falls back to a drawable lookup.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse(theme));
                        BitmapDrawable bitmapDrawable = null;
                        if (bitmap != null) {
                            bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
                        }
                        if (bitmapDrawable != null) {
                            keyboardView.setBackground(bitmapDrawable);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // getIdentifier returns 0 when no drawable has this name, and
                        // setBackgroundResource(0) then clears the background.
                        keyboardView.setBackgroundResource(getResources().getIdentifier(theme, "drawable", getPackageName()));
                    }
                } else {
                    // A string such as "#035A44" contains '#' and is parsed by Color.parseColor as
                    // the opaque color 0xFF035A44.
                    if (theme.contains("#")) {
                        // Removes any drawable background before the solid color is applied.
                        keyboardView.setBackgroundResource(0);
                        keyboardView.setBackgroundColor(Color.parseColor(theme));
                    } else {
                        // Any other string is taken as the name of a drawable resource in this
                        // package.
                        keyboardView.setBackgroundResource(getResources().getIdentifier(theme, "drawable", getPackageName()));
                    }
                }
            }
            // The preview uses the qwerty layout and is disabled so it only displays the theme.
            Keyboard k = new Keyboard(this,
                    R.xml.maya_custom_qwerty);
            keyboardView.setKeyboard(k);
            keyboardView.setEnabled(false);

            // Every callback is empty, so key presses and swipes on the preview have no effect.
            keyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
                @Override
                public void onKey(int i, int[] ints) {

                }

                @Override
                public void onPress(int i) {

                }

                @Override
                public void onRelease(int i) {

                }

                @Override
                public void onText(CharSequence charSequence) {

                }

                @Override
                public void swipeDown() {

                }

                @Override
                public void swipeLeft() {

                }

                @Override
                public void swipeRight() {

                }

                @Override
                public void swipeUp() {

                }
            });
            // setCancelable(false) means the dialog closes only through the positive or negative
            // button.
            ThemeDialog = new MaterialStyledDialog.Builder(this)
                    .setHeaderColor(R.color.colorPrimary)
                    .setIcon(R.drawable.ic_logo)
                    .setTitle(getString(R.string.txt_themes_dialog_title))
                    .withDialogAnimation(true)
                    .setCancelable(false)
                    .setDescription(getString(R.string.txt_themes_dialog_msg))
                    .setCustomView(keyboardLayout)
                    .setPositiveText(getString(R.string.txt_themes_dialog_yes))
                    .setCancelable(false)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                            // If the ad has finished loading it is shown; otherwise the
                            // confirmation toast appears at once.
                            if(mInterstitialAd.isLoaded())
                            {

                                mInterstitialAd.show();
                            }
                            else
                            {
                                new StyleableToast.Builder(getApplicationContext())
                                        .text(getString(R.string.txt_themes_dialog_toast))
                                        .textColor(Color.WHITE)
                                        .backgroundColor(getResources().getColor(R.color.toast_color)).show();
                            }

                            // The listener is installed on each positive tap. When the ad closes
                            // it loads a new ad and then shows the same confirmation toast, so the
                            // toast appears either immediately or after the ad.
                            mInterstitialAd.setAdListener(new AdListener() {
                                public void onAdClosed() {

                                    requestNewInterstitial();
                                    new StyleableToast.Builder(getApplicationContext())
                                            .text(getString(R.string.txt_themes_dialog_toast))
                                            .textColor(Color.WHITE)
                                            .backgroundColor(getResources().getColor(R.color.toast_color)).show();
                                }
                            });


                        }
                    })
                    .setNegativeText(getString(R.string.txt_themes_dialog_no))
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        // Does nothing: the theme was saved before the dialog opened, so declining
                        // keeps it.
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        }
                    });
            ThemeDialog.show();
        } catch (RuntimeException exception) {
            // Catches failures from inflation, color parsing or dialog building, so a bad theme
            // string only logs and skips the preview.
            Log.d(getLocalClassName(), exception.toString());
        }

    }

    /**
     * Looks up the MediaStore DATA column for the URI and returns the first row's value, or null
     * when the query yields no cursor.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        // managedQuery returns a cursor whose lifecycle the activity manages.
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        int column_index = 0;
        if (cursor != null) {
            column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

            cursor.moveToFirst();
            return cursor.getString(column_index);
        }
        return null;

    }


    /**
     * An interstitial can be shown only once per load, so a fresh request is needed before the
     * next confirmation can show an ad.
     */
    protected void requestNewInterstitial() {

        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows one row per Maya_MyData entry and turns a tap on a row's image into saved theme
     * preferences.
     */
    public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder> {

        /**
         * Starts as an empty list and is replaced by the constructor argument.
         */
        List<Maya_MyData> horizontalList = Collections.emptyList();
        Context context;

        /**
         * Keeps the list passed in, so item positions follow the order built by fill_with_data.
         */
        public HorizontalAdapter(List<Maya_MyData> horizontalList, Context context) {
            this.horizontalList = horizontalList;
            this.context = context;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View cellLayout;
            LayoutInflater vi = LayoutInflater.from(parent.getContext());

            // Inflating with the parent but attachToRoot false applies the parent's layout params
            // without attaching; RecyclerView attaches the row itself.
            cellLayout = vi.inflate(R.layout.maya_themes_horizental_recylerview_items, parent, false);

            MyViewHolder myViewHolder = new MyViewHolder(cellLayout);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // Each row shows its preview drawable and label from the entry at this position.
            holder.theme_type_imageView.setImageResource(horizontalList.get(position).imageId);
            holder.theme_txtview.setText(horizontalList.get(position).txt);
            // Replaces the activity's prefs field with a new instance on every bind; the click
            // handler below writes through that field.
            prefs = new Maya_MyPrefs(Maya_ThemeActivity.this);
            // The position is captured as a final value at bind time, and the listener is attached
            // to the image only, not to the whole row.
            holder.theme_type_imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every preset first clears the custom flag, so showKeyboardView treats the
                    // saved string as a color instead of a URI.
                    prefs.isCustomTheme(false);
                    // Each case stores a key equal to its position plus a color. Even positions
                    // confirm with a toast only, while odd positions open the preview dialog.
                    switch (position) {
                        // Positions 0 to 3 all store the same light grey #E6E6E6 and differ only
                        // in key.
                        case 0:
                            prefs.setThemeKey(0);
                            prefs.setTheme("#E6E6E6");
                            prefs.setTextColor("white");
                            showToast();
                            break;
                        case 1:
                            prefs.setThemeKey(1);
                            prefs.setTheme("#E6E6E6");
                            prefs.setTextColor("white");
                            showKeyboardView();
                            break;

                        case 2:
                            prefs.setThemeKey(2);
                            prefs.setTheme("#E6E6E6");
                            prefs.setTextColor("white");
                            showToast();
                            break;

                        case 3:
                            prefs.setThemeKey(3);
                            prefs.setTheme("#E6E6E6");
                            prefs.setTextColor("white");
                            showKeyboardView();
                            break;

                        case 4:
                            prefs.setThemeKey(4);
                            prefs.setTheme("#035A44");
                            prefs.setTextColor("white");
                            showToast();
                            break;

                        case 5:
                            prefs.setThemeKey(5);
                            prefs.setTheme("#1B248A");
                            prefs.setTextColor("white");
                            showKeyboardView();
                            break;

                        case 6:
                            prefs.setThemeKey(6);
                            prefs.setTheme("#5F1307");
                            prefs.setTextColor("white");
                            showToast();
                            break;

                        case 7:
                            prefs.setThemeKey(7);
                            prefs.setTheme("#103E85");
                            prefs.setTextColor("white");
                            showKeyboardView();
                            break;

                        case 8:
                            prefs.setThemeKey(8);
                            prefs.setTheme("#2F0692");
                            prefs.setTextColor("white");
                            showToast();
                            break;

                        case 9:
                            prefs.setThemeKey(9);
                            prefs.setTheme("#2F7032");
                            prefs.setTextColor("white");
                            showKeyboardView();
                            break;

                        case 10:
                            prefs.setThemeKey(10);
                            prefs.setTheme("#101620");
                            prefs.setTextColor("white");
                            showToast();
                            break;

                        case 11:
                            prefs.setThemeKey(11);
                            prefs.setTheme("#252525");
                            prefs.setTextColor("white");
                            showKeyboardView();
                            break;

                        case 12:
                            prefs.setThemeKey(12);
                            prefs.setTheme("#380E0D");
                            prefs.setTextColor("white");
                            showToast();
                            break;

                        case 13:
                            prefs.setThemeKey(13);
                            prefs.setTheme("#0A0A61");
                            prefs.setTextColor("white");
                            showKeyboardView();
                            break;

                        case 14:
                            prefs.setThemeKey(14);
                            prefs.setTheme("#860834");
                            prefs.setTextColor("white");
                            showToast();
                            break;

                        case 15:
                            prefs.setThemeKey(15);
                            prefs.setTheme("#8A07AA");
                            prefs.setTextColor("white");
                            showKeyboardView();
                            break;

                        case 16:
                            prefs.setThemeKey(16);
                            prefs.setTheme("#0F131B");
                            prefs.setTextColor("white");
                            showToast();
                            break;

                        // Positions 16, 17 and 18 share the color #0F131B, so their keys are what
                        // tell them apart.
                        case 17:
                            prefs.setThemeKey(17);
                            prefs.setTheme("#0F131B");
                            prefs.setTextColor("white");
                            showKeyboardView();
                            break;

                        case 18:
                            prefs.setThemeKey(18);
                            prefs.setTheme("#0F131B");
                            prefs.setTextColor("white");
                            showToast();
                            break;


                        // Runs only for a position above 18, which needs a list longer than the
                        // nineteen entries built below. It stores key 16's values and shows
                        // neither a toast nor a preview.
                        default:
                            prefs.setThemeKey(16);
                            prefs.setTheme("#0F131B");
                            prefs.setTextColor("white");
                            break;
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count equals the list size, nineteen with fill_with_data.
            return horizontalList.size();
        }

        /**
         * Holds the image and label views of one row so binding does not search the layout again.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView theme_type_imageView;
            TextView theme_txtview;

            public MyViewHolder(View view) {
                super(view);
                theme_type_imageView = view.findViewById(R.id.image_type_theme);
                theme_txtview = view.findViewById(R.id.txt_type_theme);

            }
        }

    }

    /**
     * Builds the nineteen preset entries. Their order sets each entry's position, and so its theme
     * key and color in the click switch. Inserting or reordering entries shifts that mapping.
     */
    public List<Maya_MyData> fill_with_data() {

        List<Maya_MyData> data = new ArrayList<>();


        data.add(new Maya_MyData(R.drawable.ic_theme_1, "Blue White Theme"));
        data.add(new Maya_MyData(R.drawable.ic_theme_2, "Black White Theme"));
        data.add(new Maya_MyData(R.drawable.ic_theme_3, "Red White Theme"));
        data.add(new Maya_MyData(R.drawable.ic_theme_4, "Purple White Theme"));
        data.add(new Maya_MyData(R.drawable.ic_theme_5, "Green Gradient Theme"));
        data.add(new Maya_MyData(R.drawable.ic_theme_6, "Blue Gradient Theme"));
        data.add(new Maya_MyData(R.drawable.ic_theme_7, "Brown Dark Theme"));
        data.add(new Maya_MyData(R.drawable.ic_theme_8, "Blue light Theme"));
        data.add(new Maya_MyData(R.drawable.ic_theme_9, "Dark Purple Theme"));
        data.add(new Maya_MyData(R.drawable.ic_theme_10, "Green light Theme"));
        data.add(new Maya_MyData(R.drawable.ic_theme_11, "Black Brown Theme"));
        data.add(new Maya_MyData(R.drawable.ic_theme_12, "Black Theme"));
        data.add(new Maya_MyData(R.drawable.ic_theme_13, "Red Theme"));
        data.add(new Maya_MyData(R.drawable.ic_theme_14, "Blue Theme"));
        data.add(new Maya_MyData(R.drawable.ic_theme_15, "Pink Theme"));
        data.add(new Maya_MyData(R.drawable.ic_theme_16, "Purple Theme"));
        // These two entries share a label but have different preview images and are stored as keys
        // 16 and 17.
        data.add(new Maya_MyData(R.drawable.ic_theme_17, "Black Neon Theme"));
        data.add(new Maya_MyData(R.drawable.ic_theme_18, "Black Neon Theme"));
        data.add(new Maya_MyData(R.drawable.ic_theme_19, "Black Purple Theme"));



        return data;
    }
    /**
     * The same styled confirmation toast used by the ad path, shown directly for presets that skip
     * the preview dialog.
     */
    public void showToast(){
        new StyleableToast.Builder(getApplicationContext())
                .text(getString(R.string.txt_themes_dialog_toast))
                .textColor(Color.WHITE)
                .backgroundColor(getResources().getColor(R.color.toast_color)).show();

    }

}
