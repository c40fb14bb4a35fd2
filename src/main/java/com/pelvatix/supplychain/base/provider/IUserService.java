/*
 * Declares the user-session service offered through ARouter. Login by password, by WX code or by
 * phone code each emits a LoginToken. Synchronous methods read the current user, token, login
 * state, gray-group flag, group label and rights. Asynchronous calls cover org switching from a
 * ShopBean, parameter loading, password checks, device records and verification codes.
 */
package com.pelvatix.supplychain.base.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.pelvatix.supplychain.base.bean.user.LoginToken;
import com.pelvatix.supplychain.base.bean.user.OrgParams;
import com.pelvatix.supplychain.base.bean.user.ParamsResp;
import com.pelvatix.supplychain.base.greendao.ShopBean;
import com.pelvatix.supplychain.base.greendao.UserBean;
import com.pelvatix.supplychain.base.http.BaseData;

import io.reactivex.Observable;

public interface IUserService extends IProvider {

    /**
     * This method, like getUser, isGrayGroup, getToken, isLogin and checkRight, returns a plain
     * value, so it answers at once with no Observable to subscribe to.
     */
    String getGroupLabel();

    /*
      检测并返回用户信息
    */
    UserBean getUser();

    /*
       灰度组映射
     */
    boolean isGrayGroup();


    /*
        用户登录
     */
    Observable<LoginToken> login(String username, String password, String groupLabel);

    /**
     * Unlike login and loginByPhone, this takes no groupLabel, only the code.
     */
    Observable<LoginToken> loginByWX(String code);

    Observable<LoginToken> loginByPhone(String phone, String code, String groupLabel);

    /*
        用户登录令牌
     */
    String getToken();

    /*
        切换机构
     */
    Observable<UserBean> switchOrg(ShopBean shop);

    /*
        是否登录
     */
    boolean isLogin();

    /*
        检查权限
     */
    boolean checkRight(String rightName);

    /*
        获取初始化配置
     */
    Observable<BaseData<ParamsResp>> queryParams(String param);

    /*
    初始化配置V2
    */
    Observable<Object> initSingleParams();

    /*
        初始化用户信息
     */
    Observable<UserBean> initUser();

    /*
    登出
*/
    void clear();

    /*
        绑定手机
     */
    Observable<LoginToken> bindMDB(String mobile, String password, String code, String groupID);

    /*
    获取机构配置V3
    */
    Observable<OrgParams> getOrgParamsV3(Long orgID, Long shopID);

    /*
    注册用户信息
    */
    Observable<Object> registerUserInfo();

    /*
       校验密码
    */
    Observable<Object> checkPassword(String password);

    /*
       修改密码
    */
    Observable<Object> changePassword(String newPassword);

    /*
         插入设备
      */
    Observable<Object> insertDevice(Long orgID, Long deviceID, String newDeviceName);

    /*
   删除设备
*/
    Observable<Object> deleteDevice(Long orgID, Long deviceID);

    /*
   验证码
*/
    Observable<String> sendDynamicCode(String type, String mobile);

}
