/*
 * Declares the values an action entry carries and applies only to fields. CLASS retention keeps it
 * in class files but not at run time through reflection. No element has a default, so every use
 * must supply all thirteen.
 */
package com.pelvatix.mendianbao.lib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.FIELD })
@Retention(RetentionPolicy.CLASS)
public @interface ActionAnnotation {
    public String filter();

    public String name();

    public String right();

    public int resIcon();

    boolean isScm();

    boolean isOnly();

    //是否显示调拨
    boolean isDistributionAction();

    //是否显示 场景或第三方不启动
    boolean isShowScene();

    //是否显示 考核或第三方不启动
    boolean isShowStandard();

    //第三方单店权限，true：表示该模块没有权限、false：表示该模块有权限
    boolean isThirdShopAction();

    //单店权限标准化icon id
    int standardIcon();

    //单店权限场景化icon id
    int sceneIcon();

    //权限工作站
    String categoryName();
}
