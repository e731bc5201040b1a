// Stand-in for the Android-Image-Cropper library (com.theartofdev.edmodo:android-image-cropper): crop screen that saves a centred crop as PNG.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CropImageActivity extends Activity {
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            bitmap = null;
        }
        if (bitmap == null) { finish(); return; }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        image.setImageBitmap(bitmap);
        layout.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button crop = new Button(this);
        crop.setText("Crop");
        crop.setOnClickListener(v -> crop());
        layout.addView(crop, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
    }

    /**
     * The user picks no crop area. Without a fixed ratio the whole image is kept. With one, the
     * largest centred region of that ratio is kept, so a 400x300 image at 1:1 gives 300x300
     * starting at x=50. The library lets the user move and resize the window.
     */
    private void crop() {
        Intent in = getIntent();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int rx = in.getIntExtra(CropImage.EXTRA_RATIO_X, 1), ry = in.getIntExtra(CropImage.EXTRA_RATIO_Y, 1);
        int cw = w, ch = h;
        if (in.getBooleanExtra(CropImage.EXTRA_FIXED, false) && rx > 0 && ry > 0) {
            if ((long) w * ry > (long) h * rx) cw = (int) ((long) h * rx / ry);
            else ch = (int) ((long) w * ry / rx);
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, Math.max(cw, 1), Math.max(ch, 1));
        File file = new File(getFilesDir(), "cropped_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        finish();
    }
}
