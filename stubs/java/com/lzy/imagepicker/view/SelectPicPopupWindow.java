// Stand-in for the lzy ImagePicker library, not served by any registry: only the members this app calls.
package com.lzy.imagepicker.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

/**
 * Bottom sheet offering "拍照" (camera, request 101, photo written to the file given with
 * {@link #a(File)} through the "&lt;package&gt;.fileProvider" FileProvider), "从相册选择" (gallery,
 * request 100, the picked Uri in the result data) and "取消".
 */
public class SelectPicPopupWindow extends PopupWindow {
    public static final int REQUEST_GALLERY = 100;
    public static final int REQUEST_CAMERA = 101;

    private final Activity activity;
    private File photoFile;

    public SelectPicPopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.addView(item("拍照", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                takePhoto();
            }
        }));
        content.addView(item("从相册选择", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                pickFromGallery();
            }
        }));
        content.addView(item("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    /** File the camera writes the photo to. */
    public void a(File photoFile) {
        this.photoFile = photoFile;
    }

    private TextView item(String text, View.OnClickListener listener) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.parseColor("#333333"));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                activity.getResources().getDisplayMetrics());
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        view.setOnClickListener(listener);
        return view;
    }

    private void takePhoto() {
        if (photoFile == null) {
            return;
        }
        File dir = photoFile.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", photoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivityForResult(intent, REQUEST_CAMERA);
        } catch (IllegalArgumentException | ActivityNotFoundException e) {
            Toast.makeText(activity, "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    private void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        try {
            activity.startActivityForResult(intent, REQUEST_GALLERY);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有可用的相册", Toast.LENGTH_SHORT).show();
        }
    }
}
