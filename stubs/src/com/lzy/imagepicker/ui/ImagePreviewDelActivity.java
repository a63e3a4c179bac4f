// Stand-in for lzy ImagePicker's ImagePreviewDelActivity: shows the EXTRA_IMAGE_ITEMS one at a time
// from EXTRA_SELECTED_IMAGE_POSITION (tap the left/right half to move), deletes the current one after
// confirmation, and on back returns RESULT_CODE_BACK with the remaining list in EXTRA_IMAGE_ITEMS.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.R;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

public class ImagePreviewDelActivity extends Activity implements View.OnClickListener {

    private ArrayList<ImageItem> items;
    private int current;
    private ImageView imageView;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagepicker_preview_layout);
        // A copy, as a parcelled intent gives on a device: the caller's list stays as it was.
        items = new ArrayList<>((ArrayList<ImageItem>) getIntent().getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS));
        current = getIntent().getIntExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0);
        imageView = (ImageView) findViewById(R.id.imagepicker_preview_iv);
        title = (TextView) findViewById(R.id.imagepicker_preview_title);
        findViewById(R.id.imagepicker_preview_back).setOnClickListener(this);
        findViewById(R.id.imagepicker_preview_del).setOnClickListener(this);
        // Buttons step between images here, where the real preview swipes through them in a
        // ViewPager.
        findViewById(R.id.imagepicker_preview_prev).setOnClickListener(this);
        findViewById(R.id.imagepicker_preview_next).setOnClickListener(this);
        show();
    }

    private void show() {
        if (items.isEmpty()) {
            onBackPressed();
            return;
        }
        current = Math.max(0, Math.min(current, items.size() - 1));
        title.setText((current + 1) + "/" + items.size());
        DisplayMetrics dm = getResources().getDisplayMetrics();
        ImagePicker.getInstance().getImageLoader()
                .displayImage(this, items.get(current).path, imageView, dm.widthPixels, dm.heightPixels);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imagepicker_preview_back) {
            onBackPressed();
        } else if (id == R.id.imagepicker_preview_prev && current > 0) {
            current--;
            show();
        } else if (id == R.id.imagepicker_preview_next && current < items.size() - 1) {
            current++;
            show();
        } else if (id == R.id.imagepicker_preview_del) {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("要删除这张照片吗？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            items.remove(current);
                            show();
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, items);
        setResult(ImagePicker.RESULT_CODE_BACK, intent);
        finish();
    }
}
