/*
 * Stand-in for the Android Image Cropper library (com.theartofdev.edmodo.cropper), which no
 * registry here serves. Only the members the app calls: CropImageActivity really crops the picture
 * (a centred square when the aspect ratio is fixed), writes it to the app cache and returns its Uri.
 */
package com.theartofdev.edmodo.cropper;

public class CropImageView {
    /** Whether crop guidelines are drawn; this stand-in shows no crop window, so none are. */
    public enum Guidelines {
        OFF
    }
}
