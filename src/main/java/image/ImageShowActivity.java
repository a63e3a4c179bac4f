/*
 * Full-screen image pager driven by two tap targets. onCreate reads the URL list and the start
 * index from the intent. show() redraws the counter and the image for the current index, and
 * onClick moves that index one step within the list's bounds.
 */
package image;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mirevo.shengyang.suishoupai.R;

import java.util.ArrayList;

/**
 * Full-screen viewer for attachment images. Extras: "image_urls" (ArrayList<String>) and
 * "image_index" (start position). Tapping the left or right half shows the previous or next image.
 */
public class ImageShowActivity extends Activity implements View.OnClickListener {

    private ArrayList<String> urls;
    private int index;
    private ImageView imageView;
    private TextView indexTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.imageshow_layout);
        urls = getIntent().getStringArrayListExtra("image_urls");
        // Without the extra, viewing starts at the first image.
        index = getIntent().getIntExtra("image_index", 0);
        imageView = (ImageView) findViewById(R.id.imageshow_iv);
        indexTv = (TextView) findViewById(R.id.imageshow_index);
        findViewById(R.id.imageshow_prev).setOnClickListener(this);
        findViewById(R.id.imageshow_next).setOnClickListener(this);
        show();
    }

    private void show() {
        // The counter is one-based: index 0 of 5 images shows "1/5".
        indexTv.setText((index + 1) + "/" + urls.size());
        Glide.with(this).load(urls.get(index)).into(imageView);
    }

    @Override
    public void onClick(View v) {
        // Taps that would step past either end are ignored; with 3 images, next at index 2 does
        // nothing.
        if (v.getId() == R.id.imageshow_prev && index > 0) {
            index--;
            show();
        } else if (v.getId() == R.id.imageshow_next && index < urls.size() - 1) {
            index++;
            show();
        }
    }
}
