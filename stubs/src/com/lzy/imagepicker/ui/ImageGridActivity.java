// Stand-in for lzy ImagePicker's ImageGridActivity. With extra "TAKE" = true it takes one photo with
// the system camera; otherwise it lets the user pick images with the system picker (up to the
// ImagePicker select limit) and copies them into the cache dir. Either way it returns
// RESULT_CODE_ITEMS with EXTRA_RESULT_ITEMS = ArrayList<ImageItem> of local files.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ImageGridActivity extends Activity {

    public static final String EXTRAS_TAKE_PICKERS = "TAKE";
    private static final int REQ_CAMERA = 1001;
    private static final int REQ_PICK = 1002;

    private File takeFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Recreated while the camera or picker was open: its result is still on the way.
            String p = savedInstanceState.getString("takeFile");
            takeFile = p == null ? null : new File(p);
            return;
        }
        if (getIntent().getBooleanExtra(EXTRAS_TAKE_PICKERS, false)) {
            File dir = getExternalFilesDir(null);
            takeFile = new File(dir != null ? dir : getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(takeFile));
            startActivityForResult(intent, REQ_CAMERA);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            // The system picker doesn't enforce the count, so extra picks are dropped below, where
            // the real grid stops the user at the limit.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, ImagePicker.getInstance().getSelectLimit() > 1);
            startActivityForResult(intent, REQ_PICK);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (takeFile != null) {
            outState.putString("takeFile", takeFile.getPath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        ArrayList<ImageItem> items = new ArrayList<>();
        if (requestCode == REQ_CAMERA) {
            items.add(item(takeFile));
        } else if (data != null) {
            ArrayList<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            int limit = ImagePicker.getInstance().getSelectLimit();
            for (int i = 0; i < uris.size() && i < limit; i++) {
                // Picks are copied into the cache dir, so the returned paths are new files, not
                // the gallery file paths the real picker returns.
                File f = new File(getCacheDir(), "PICK_" + System.currentTimeMillis() + "_" + i + ".jpg");
                try (InputStream in = getContentResolver().openInputStream(uris.get(i));
                     OutputStream out = new FileOutputStream(f)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                    items.add(item(f));
                } catch (Exception e) {
                    f.delete();
                }
            }
        }
        if (items.isEmpty()) {
            finish();
            return;
        }
        Intent result = new Intent();
        result.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
        setResult(ImagePicker.RESULT_CODE_ITEMS, result);
        finish();
    }

    private static ImageItem item(File f) {
        ImageItem item = new ImageItem();
        item.path = f.getPath();
        item.name = f.getName();
        return item;
    }
}
