/*
 * Bridge that lets the ImagePicker library show images through Glide.
 */
package utils;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * Image loader handed to ImagePicker: shows local photo files with Glide.
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // The path is always treated as a local file. Width and height are ignored, and Glide
        // sizes the image to the view.
        Glide.with(activity).load(new File(path)).into(imageView);
    }

    /**
     * Glide manages its own memory cache; nothing to clear here.
     */
    @Override
    public void clearMemoryCache() {
    }
}
