/*
 * Static checks that unwrap a BaseResp or turn a failed or missing one into a UseCaseException.
 */
package com.pelvatix.supplychain.base.domain;

import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.http.BaseData;
import com.pelvatix.supplychain.base.http.BaseResp;

public class Precondition {

    public static <T, E extends BaseResp<T>> E checkSuccess(E baseResp) {
        if (baseResp == null) {
            throw UseCaseException.newBuilder()
                .setLevel(UseCaseException.Level.ERROR)
                .setCode("001").setMsg("没有返回任何数据").create();
        }
        // Fails only when the code differs from 000 and isSuccess is also false, so code 500 with
        // isSuccess true passes. On failure the response code, message and data travel in the
        // exception, and the one code tested below also attaches UserConfig::logoff as its action.
        if(!"000".equals(baseResp.getCode()) && !baseResp.isSuccess()) {
            throw UseCaseException.newBuilder()
                .setLevel(UseCaseException.Level.FAIL)
                .setCode(baseResp.getCode()).setMsg(baseResp.getMsg()).setTag(baseResp.getData())
                .setAction("0011111100000001".equals(baseResp.getCode()) ? UserConfig::logoff : null)
                .create();
        }
        return baseResp;
    }

    public static <T> T getData(BaseResp<T> resp) {
        return resp.getData();
    }

    /**
     * Returns an empty BaseData instead of null when the response has no data. resp itself must be
     * non-null.
     */
    public static <T> BaseData<T> getRecords(BaseResp<BaseData<T>> resp) {
        return resp.getData() == null ? new BaseData<T>() : resp.getData();
    }
}
