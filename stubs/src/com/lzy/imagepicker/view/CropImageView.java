// Stand-in for lzy ImagePicker's CropImageView: only its crop-frame Style enum is used (cropping is off).
package com.lzy.imagepicker.view;

/**
 * A plain class holding the enum, unlike the real CropImageView, which is an image view.
 */
public class CropImageView {
    public enum Style {
        RECTANGLE, CIRCLE
    }
}
