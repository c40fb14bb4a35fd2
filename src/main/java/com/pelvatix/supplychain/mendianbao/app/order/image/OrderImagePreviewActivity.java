/*
 * Keeps one list of ImageItem, shared by the grid adapter, the preview screen and the upload. The
 * list starts with the caller's URLs marked as remote and grows with picks from the image picker.
 * Tapping an image previews the whole list at that position. The upload button passes the list to
 * the presenter, whose onImageUploaded callback returns the joined URLs and closes the screen.
 */
package com.pelvatix.supplychain.mendianbao.app.order.image;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.tms.carmanage.ImagePreviewActivity;
import com.pelvatix.supplychain.mendianbao.app.tms.carmanage.ImageSelectAdapter;
import com.pelvatix.supplychain.mendianbao.manager.PicassoImageManager;

import java.util.ArrayList;

/**
 * An order bill's pictures: those already uploaded (extra "imageUrl", comma-joined) and the ones picked here. 上传
 * uploads the picked ones; the URLs of all come back to the caller as the result's "imageUrl".
 */
@PageName("订单图片")
public class OrderImagePreviewActivity extends BaseLoadActivity implements OrderImagePreviewContract.IOrderImagePreviewView {
    /**
     * Request code for the picker grid; its result arrives with the picker's own result code, not
     * RESULT_OK.
     */
    private static final int REQUEST_PICK = 1;

    /**
     * The same instance is given to the adapter, the preview intent and the upload, so all three
     * see one list.
     */
    private final ArrayList<ImageItem> images = new ArrayList<>();
    private ImageSelectAdapter adapter;
    private OrderImagePreviewPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_image_preview);
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("订单图片");
        toolbar.showLeft(v -> finish());
        // Split on commas; an empty or missing extra starts the screen with no pictures.
        String urls = getIntent().getStringExtra("imageUrl");
        if (!TextUtils.isEmpty(urls)) {
            for (String url : urls.split(",")) {
                ImageItem item = new ImageItem();
                item.path = url;
                // Marks the item as an address that is already uploaded, not a local file.
                item.isImageUrl = true;
                images.add(item);
            }
        }
        RecyclerView list = findView(R.id.rv_image);
        // Four pictures per row.
        list.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new ImageSelectAdapter(images, this, true);
        adapter.setOnItemClickListener(new ImageSelectAdapter.OnItemClickListener() {
            @Override
            public void onAddClick() {
                // The picker is a shared instance, so it is set up again every time before its
                // grid opens.
                ImagePicker imagePicker = ImagePicker.getInstance();
                imagePicker.setImageLoader(new PicassoImageManager());
                imagePicker.b(true);
                imagePicker.a(false);
                imagePicker.a(9);
                startActivityForResult(new Intent(OrderImagePreviewActivity.this, ImageGridActivity.class), REQUEST_PICK);
            }

            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(OrderImagePreviewActivity.this, ImagePreviewActivity.class);
                // The whole list goes to the preview so it can page from the tapped position.
                intent.putParcelableArrayListExtra("imageList", images);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        list.setAdapter(adapter);
        presenter = OrderImagePreviewPresenter.create();
        presenter.register(this);
        // The application context, not the activity, goes to the upload together with the current
        // list.
        setOnClickListener(R.id.btn_upload, v -> presenter.uploadImages(getApplicationContext(), images));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker reports with RESULT_CODE_ITEMS; any other result, including backing out, adds
        // nothing.
        if (requestCode == REQUEST_PICK && resultCode == ImageGridActivity.RESULT_CODE_ITEMS && data != null) {
            adapter.addImages((ArrayList<ImageItem>) data.getSerializableExtra(ImageGridActivity.EXTRA_RESULT_ITEMS));
        }
    }

    @Override
    public void onImageUploaded(String urls) {
        // An empty result leaves the screen open with no result set, so the caller sees nothing
        // until a later upload returns URLs.
        if (TextUtils.isEmpty(urls)) {
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("imageUrl", urls));
        finish();
    }
}
