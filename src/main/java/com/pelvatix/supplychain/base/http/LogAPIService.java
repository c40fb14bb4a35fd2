/*
 * Declares two Retrofit calls that POST lists of page-view and event log records to the same
 * upload path, passing the access token as a query parameter and reading back an HttpResult with
 * untyped data.
 */
package com.pelvatix.supplychain.base.http;

import android.support.annotation.NonNull;

import com.pelvatix.supplychain.base.greendao.LogEventBean;
import com.pelvatix.supplychain.base.greendao.LogPageBean;
import com.pelvatix.supplychain.base.model.HttpResult;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LogAPIService {

    @Headers("Origin: *")
    @POST("/common/uploadLog")
    Call<HttpResult<Object>> uploadLogPage(@Body @NonNull List<LogPageBean> bean, @Query("accessToken") String accessToken);

    /**
     * Identical to uploadLogPage except for the element type of the body list.
     */
    @Headers("Origin: *")
    @POST("/common/uploadLog")
    Call<HttpResult<Object>> uploadLogEvent(@Body @NonNull List<LogEventBean> bean, @Query("accessToken") String accessToken);
}
