/*
 * Retrofit interface for the login, verification-code, binding, permission, parameter, password
 * and device-user endpoints. Each method returns an RxJava Observable that sends one POST when
 * subscribed and parses the reply into LoginResp or BaseResp. Methods marked FormUrlEncoded send
 * their @Field arguments as form fields. The others send a BaseReq as the request body, or no body
 * at all. Login, binding, password change and parameter initialisation also carry
 * LogEventAnnotation.
 */
package com.pelvatix.supplychain.auth.http;

import android.support.annotation.NonNull;

import com.pelvatix.supplychain.auth.bean.LoginResp;
import com.pelvatix.supplychain.base.bean.user.OrgParams;
import com.pelvatix.supplychain.base.bean.user.ParamsResp;
import com.pelvatix.supplychain.base.bean.user.UserRight;
import com.pelvatix.supplychain.base.http.BaseData;
import com.pelvatix.supplychain.base.http.BaseReq;
import com.pelvatix.supplychain.base.http.BaseResp;
import com.pelvatix.supplychain.mendianbao.logevent.LogEventAnnotation;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AuthAPIService {
    /**
     * The Java parameter userID goes out as the form field "userId". The three fields are sent in
     * the order the parameters are declared.
     */
    @FormUrlEncoded
    @POST("/loginMobile")
    @LogEventAnnotation
    Observable<LoginResp> loginMobile(@Field("groupLoginName") @NonNull String groupLoginName, @Field("userId") @NonNull String userID, @Field("password") @NonNull String password);
    /**
     * Sends the same groupLoginName and phoneNumber fields that logOnDynamicCodeMobile later sends
     * together with dynamicCode.
     */
    @FormUrlEncoded
    @POST("/sendDynamicCode")
    Observable<BaseResp<String>> sendDynamicCode(@Field("groupLoginName") @NonNull String groupLoginName, @Field("phoneNumber") @NonNull String phoneNumber);

    @POST("/wx/auth/mdbLogin")
    @LogEventAnnotation
    Observable<LoginResp> mdbLogin(@Body @NonNull BaseReq<String, Object> baseReq);

    /**
     * The path already contains the query string with an empty redirectURL value, so that
     * parameter goes out on every call.
     */
    @FormUrlEncoded
    @POST("/logOnDynamicCodeMobile?redirectURL=")
    @LogEventAnnotation
    Observable<LoginResp> logOnDynamicCodeMobile(@Field("groupLoginName") @NonNull String groupLoginName, @Field("phoneNumber") @NonNull String phoneNumber, @Field("dynamicCode") @NonNull String dynamicCode);

    @POST("/wx/auth/bindMdbUser")
    @LogEventAnnotation
    Observable<LoginResp> bindMdbUser(@Body @NonNull BaseReq<String, Object> baseReq);

    /**
     * Takes no arguments and sends no body. The fixed Origin header is added only to this request.
     */
    @Headers("Origin: *")
    @POST("/shop/registerUserInfo.ajax")
    Observable<BaseResp<Object>> registerUserInfo();
    //获取权限
    @POST("/user/userRight")
    Observable<BaseResp<UserRight>> getUserRight(@Body @NonNull BaseReq<String, Object> baseReq);

    @POST("/basic/params/queryParams")
    Observable<BaseResp<BaseData<ParamsResp>>> queryParams(@Body @NonNull BaseReq<String, Object> baseReq);

    @POST("/basic/organization/v3/getOrgParams")
    Observable<BaseResp<OrgParams>> getOrgParams(@Body @NonNull BaseReq<String, Object> baseReq);

    /**
     * Only the new password is sent. checkPassword sends a single password field in the same
     * form-encoded way.
     */
    @FormUrlEncoded
    @POST("/changePassword")
    @LogEventAnnotation
    Observable<BaseResp<Object>> changePassword(@Field("newPassword") @NonNull String newPassword);

    /**
     * Sends no body, so the server-side context has to come from the session or from headers added
     * elsewhere.
     */
    @POST("/basic/params/initSingleParams")
    @LogEventAnnotation
    Observable<BaseResp<Object>> initSingleParams();

    @POST("/shopcenter/insertDeviceUser")
    Observable<BaseResp<Object>> insertDeviceUser(@Body @NonNull BaseReq<String, Object> baseReq);

    /**
     * The only method that passes accessToken as a URL query parameter, in addition to its BaseReq
     * body.
     */
    @POST("/shopcenter/deleteDeviceUser")
    Observable<BaseResp<Object>> deleteDeviceUser(@Body @NonNull BaseReq<String, Object> baseReq,
                                                  @Query("accessToken") String accessToken);

    @FormUrlEncoded
    @POST("/checkPassword")
    Observable<BaseResp<Object>> checkPassword(@Field("password") @NonNull String password);

}
