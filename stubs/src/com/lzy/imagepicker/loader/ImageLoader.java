// Stand-in for lzy ImagePicker's ImageLoader: the app supplies it (utils.GlideImageLoader) and the
// picker screens use it to show local image files.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
