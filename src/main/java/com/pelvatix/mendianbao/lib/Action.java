/*
 * A plain holder for one action entry. It carries the same thirteen values that ActionAnnotation
 * declares as elements: filter, name, right, an icon resource id, a category name, two more icon
 * ids (standard and scene) and six boolean flags. The no-argument constructor leaves every field
 * at its Java default. The six-argument constructor fills the core fields, and the setters fill
 * the rest, so an entry can be built in either of these two ways. Boolean fields named isX use
 * accessors isX() and setX(), without the extra prefix.
 */
package com.pelvatix.mendianbao.lib;

public class Action {

    private String       filter;
    private String       name;
    private String       right;
    private int          resIcon;
    private boolean      isOnly;
    private boolean      isScm;

    /**
     * 调拨申请
     */
    private boolean      isDistributionAction;
    /**
     * 是否有场景功能
     */
    private boolean      isShowScene;
    private boolean      isShowStandard;
    /**
     * Same meaning as ActionAnnotation.isThirdShopAction: true means the module has no permission
     * in the third-party single-shop case.
     */
    private boolean      isThirdShopAction;
    private int          standardIcon;
    private int          sceneIcon;
    private String       categoryName;

    /**
     * With this constructor, getFilter, getName, getRight and getCategoryName return null and the
     * icon getters return 0 until the setters run.
     */
    public Action() {
    }

    /**
     * Only these six fields are set here. The distribution, scene, standard and third-shop flags
     * stay false, both extra icons stay 0 and categoryName stays null.
     */
    public Action(String filter, String name, String right, int resIcon, boolean isScm, boolean isOnly) {
        this.filter = filter;
        this.name = name;
        this.right = right;
        this.resIcon = resIcon;
        this.isScm = isScm;
        this.isOnly = isOnly;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getFilter() {
        return filter;
    }

    public String getName() {
        return name;
    }

    public int getResIcon() {
        return resIcon;
    }

    public String getRight() {
        return right;
    }

    public int getSceneIcon() {
        return sceneIcon;
    }

    public int getStandardIcon() {
        return standardIcon;
    }

    public boolean isDistributionAction() {
        return isDistributionAction;
    }

    public boolean isOnly() {
        return isOnly;
    }

    public boolean isScm() {
        return isScm;
    }

    public boolean isShowScene() {
        return isShowScene;
    }

    public boolean isShowStandard() {
        return isShowStandard;
    }

    public boolean isThirdShopAction() {
        return isThirdShopAction;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setDistributionAction(boolean distributionAction) {
        isDistributionAction = distributionAction;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnly(boolean only) {
        isOnly = only;
    }

    public void setResIcon(int resIcon) {
        this.resIcon = resIcon;
    }

    public void setRight(String right) {
        this.right = right;
    }

    public void setSceneIcon(int sceneIcon) {
        this.sceneIcon = sceneIcon;
    }

    public void setScm(boolean scm) {
        isScm = scm;
    }

    public void setShowScene(boolean showScene) {
        isShowScene = showScene;
    }

    public void setShowStandard(boolean showStandard) {
        isShowStandard = showStandard;
    }

    public void setStandardIcon(int standardIcon) {
        this.standardIcon = standardIcon;
    }

    public void setThirdShopAction(boolean thirdShopAction) {
        isThirdShopAction = thirdShopAction;
    }
}
