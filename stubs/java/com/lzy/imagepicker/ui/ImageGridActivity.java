// Stand-in for the lzy ImagePicker library, not served by any registry: only the members this app calls.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks images through the system's image chooser, copies each into the app's cache (so callers
 * get a file path) and returns them as result code 1004 with the list under "extra_result_items".
 * At most {@link ImagePicker#getSelectLimit()} images are returned; a cancel returns nothing.
 */
public class ImageGridActivity extends Activity {
    public static final int RESULT_CODE_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    private static final int REQUEST_PICK = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        ImagePicker picker = ImagePicker.getInstance();
        if (picker.getSelectLimit() <= 0) {
            Toast.makeText(this, "已达到可选图片数量上限", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The library's ImageGridActivity shows its own grid of the device's images and returns
        // their stored paths; this stub hands the choice to the system picker and returns copies
        // in the app cache instead.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, picker.isMultiMode() && picker.getSelectLimit() > 1);
        try {
            startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_PICK);
        } catch (android.content.ActivityNotFoundException e) {
            Toast.makeText(this, "没有可用的相册", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            finish();
            return;
        }
        final List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        int limit = ImagePicker.getInstance().getSelectLimit();
        if (uris.size() > limit) {
            Toast.makeText(this, "最多选择" + limit + "张图片", Toast.LENGTH_SHORT).show();
            uris.subList(limit, uris.size()).clear();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<ImageItem> items = copyToCache(uris);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent result = new Intent();
                        result.putExtra(EXTRA_RESULT_ITEMS, items);
                        setResult(RESULT_CODE_ITEMS, result);
                        finish();
                    }
                });
            }
        }).start();
    }

    private ArrayList<ImageItem> copyToCache(List<Uri> uris) {
        ArrayList<ImageItem> items = new ArrayList<>();
        File dir = new File(getCacheDir(), "imagepicker");
        if (!dir.exists() && !dir.mkdirs()) {
            return items;
        }
        long now = System.currentTimeMillis();
        for (int i = 0; i < uris.size(); i++) {
            File file = new File(dir, "IMG_" + now + "_" + i + ".jpg");
            try {
                copy(uris.get(i), file);
            } catch (IOException | SecurityException e) {
                continue;
            }
            ImageItem item = new ImageItem();
            item.path = file.getAbsolutePath();
            items.add(item);
        }
        return items;
    }

    private void copy(Uri uri, File target) throws IOException {
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
