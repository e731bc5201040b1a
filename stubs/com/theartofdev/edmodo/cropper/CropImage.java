// Stand-in for the Android-Image-Cropper library (com.theartofdev.edmodo:android-image-cropper): starts CropImageActivity and reads its result.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    static final String EXTRA_RATIO_X = "ratio_x", EXTRA_RATIO_Y = "ratio_y", EXTRA_FIXED = "fixed_ratio";

    public static ActivityBuilder activity(Uri uri) { return new ActivityBuilder(uri); }

    public static ActivityResult getActivityResult(Intent data) {
        return data == null ? null : new ActivityResult(data.getData());
    }

    public static class ActivityBuilder {
        private final Uri source;
        private int ratioX = 1, ratioY = 1;
        private boolean fixed;

        ActivityBuilder(Uri source) { this.source = source; }
        /**
         * This stub ignores guidelines, and it also ignores auto-zoom below. The library shows
         * guidelines and zooms to the crop window.
         */
        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) { return this; }
        public ActivityBuilder setAspectRatio(int x, int y) { ratioX = x; ratioY = y; return this; }
        public ActivityBuilder setAutoZoomEnabled(boolean enabled) { return this; }
        public ActivityBuilder setFixAspectRatio(boolean fixed) { this.fixed = fixed; return this; }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, CropImageActivity.class).setData(source)
                    .putExtra(EXTRA_RATIO_X, ratioX).putExtra(EXTRA_RATIO_Y, ratioY).putExtra(EXTRA_FIXED, fixed);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static class ActivityResult {
        private final Uri uri;
        ActivityResult(Uri uri) { this.uri = uri; }
        public Uri getUri() { return uri; }
    }
}
