// Stand-in for the Android-Image-Cropper library (com.theartofdev.edmodo:android-image-cropper): only the guidelines option type.
package com.theartofdev.edmodo.cropper;

public class CropImageView {
    public enum Guidelines { OFF, ON_TOUCH, ON }
}
