/*
 * Turns a list of picked images into one comma-joined string of image URLs and hands it to the
 * attached view. Items that are already URLs are joined directly. Local files are compressed and
 * sent together in one multipart request, and the URL from the response is appended after the
 * known URLs. attachView or register must run before uploadImages, because every outcome is
 * reported through the view. Each call keeps its state in the compressedFiles and imageUrls
 * fields, and the asynchronous callback reads them after uploadImages has returned.
 */
package com.pelvatix.supplychain.mendianbao.app.order.image;

import android.content.Context;
import android.text.TextUtils;

import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.http.RetrofitServiceFactory;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.mendianbao.http.APIService;
import com.pelvatix.supplychain.mendianbao.http.ScmCallback;
import com.pelvatix.supplychain.mendianbao.util.compresshelper.CompressHelper;
import com.pelvatix.supplychain.util.CommonUitls;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

public class OrderImagePreviewPresenter implements OrderImagePreviewContract.IOrderImagePreviewPresenter {
    /**
     * This list and imageUrls are fields that are cleared at the start of each uploadImages call,
     * so each call carries only its own files and URLs.
     */
    private ArrayList<File> compressedFiles = new ArrayList<>();
    private OrderImagePreviewContract.IOrderImagePreviewView view;
    /**
     * Comma-joined remote URLs from the current call. While files are being uploaded it keeps its
     * trailing comma, so the response URL can be appended directly.
     */
    String imageUrls = "";

    public static OrderImagePreviewPresenter create() {
        return new OrderImagePreviewPresenter();
    }


    @Override
    public void start() {

    }

    /**
     * A null list only shows a toast and never calls onImageUploaded. An empty list falls through
     * to the branch that reports an empty string.
     */
    @Override
    public void uploadImages(Context context, ArrayList<ImageItem> items) {
        //先压缩，在上传
        if (items == null) {
            view.showToast("暂未选择图片");
            return;
        }
        compressedFiles.clear();
        imageUrls = "";
        for (int i = 0; i < items.size(); i++) {
            final ImageItem item = items.get(i);
            // Remote items are collected as they are; only local paths are compressed and queued
            // for upload.
            if (!item.isImageUrl) {
                final File file = new File(item.path);
                File newFile = CompressHelper.with(context).compressToFile(file);
                compressedFiles.add(newFile);
            } else {
                String url = item.path;
                imageUrls = imageUrls.concat(url).concat(",");
            }
        }
        // With nothing to upload, the result is reported at once with no request and no loading
        // indicator. For example, remote items 'a' and 'b' build 'a,b,', which is trimmed to
        // 'a,b'.
        if (CommonUitls.isCollectionEmpty(compressedFiles)) {
            if (!TextUtils.isEmpty(imageUrls)) {
                // drop the trailing comma
                imageUrls = imageUrls.substring(0, imageUrls.length() - 1);
                view.onImageUploaded(imageUrls);
            } else {
                view.showToast("暂未选择图片");
                view.onImageUploaded("");
            }
            return;

        }
        MultipartBody.Builder multipartBody = new MultipartBody.Builder();
        for (File file1 : compressedFiles) {
            // Every compressed file is added as its own part under the same form name 'file', so
            // all of them travel in one request.
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/JPEG"),
                    file1);
            multipartBody.addFormDataPart("file", file1.getName(), requestBody);
        }
        multipartBody.setType(MultipartBody.FORM);
        MultipartBody requestParam = multipartBody.build();
        APIService apiService = RetrofitServiceFactory.create(APIService.class);
        Call<HttpResult<Object>> call = apiService.uploadGoodsFile(requestParam, UserConfig.accessToken());
        // Loading is shown just before enqueue, and each callback hides it again as long as the
        // view is still active.
        view.showLoading();
        call.enqueue(new ScmCallback<Object>() {
            @Override
            public void onError(UseCaseException e) {
                // Callbacks run after the request completes, so an inactive view is left
                // untouched, including its loading indicator.
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                view.showDialog(e);
            }

            @Override
            public void onSuccess(HttpResult<Object> data) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                if (data == null) {
                    view.showToast("数据异常请重试");
                    return;
                }
                // imageUrls still ends in a comma here, so remote 'a' plus one uploaded file
                // yields 'a,' followed by the URL from the response.
                if (!TextUtils.isEmpty(imageUrls)) {
                    view.onImageUploaded(imageUrls + data.getUrl());
                } else {
                    view.onImageUploaded(data.getUrl());
                }
            }
        });


    }

    /**
     * Must run before uploadImages, which sends every result, toast and loading change to this
     * view.
     */
    public void attachView(OrderImagePreviewContract.IOrderImagePreviewView view) {
        this.view = CommonUitls.requireNonNull(view);
    }

    @Override
    public void register(IView view) {
        // The cast means only an IOrderImagePreviewView can be registered; any other IView fails
        // here.
        attachView((OrderImagePreviewContract.IOrderImagePreviewView) view);
    }
}
