/*
 * Static lookups of a module key in IconHelper's maps. Each lookup turns a missing key into a
 * neutral value (false, "" or 0), except getDefaultIcon, which returns null and must be checked by
 * the caller. Scene icons come from a local map filled once in the static block.
 */
package com.pelvatix.supplychain.mendianbao.util;

import com.pelvatix.mendianbao.injecter.IconHelper;
import com.pelvatix.mendianbao.lib.Action;
import com.pelvatix.supplychain.mendianbao.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Lookups of a module key (filter) in IconHelper's tables: name and list icon from its Action,
 * the scene-home icon from iconIds, the standard-home icon from standardIconIds.
 */
public class ActionHelper {

    /**
     * Scene icons by SceneModel.icon; the local scenes use these three names.
     */
    private static final Map<String, Integer> sceneIcons = new HashMap<>();

    static {
        // Only these three names are known; any other scene name falls back to the yingyezhong
        // icon in getSceneIcon.
        sceneIcons.put("yingyeqian", R.drawable.ic_scene_yingyeqian);
        sceneIcons.put("yingyezhong", R.drawable.ic_scene_yingyezhong);
        sceneIcons.put("yingyehou", R.drawable.ic_scene_yingyehou);
    }

    private ActionHelper() {
    }

    /**
     * True when the key has an Action; keys without one are not shown.
     */
    public static boolean hasAction(String filter) {
        return IconHelper.actions.containsKey(filter);
    }

    /**
     * The module's display name, or "" for an unknown key.
     */
    public static String getModuleName(String filter) {
        Action action = IconHelper.actions.get(filter);
        return action == null ? "" : action.getName();
    }

    /**
     * The scene-home grid icon; null when the key has none.
     */
    public static Integer getDefaultIcon(String filter) {
        // Returns the boxed value as stored, so a missing key gives null; unboxing it to int would
        // throw.
        return IconHelper.iconIds.get(filter);
    }

    /**
     * The module list icon of the key's Action, 0 for an unknown key.
     */
    public static int getModuleResIcon(String filter) {
        Action action = IconHelper.actions.get(filter);
        // 0 stands for "no icon" here and in getWeatherIcon, so callers can test for it without a
        // null check.
        return action == null ? 0 : action.getResIcon();
    }

    /**
     * True when the key has a standard-home icon; only those keys are shown there.
     */
    public static boolean hasWeatherIcon(String filter) {
        return IconHelper.standardIconIds.containsKey(filter);
    }

    /**
     * The standard-home icon, 0 when the key has none.
     */
    public static int getWeatherIcon(String filter) {
        Integer icon = IconHelper.standardIconIds.get(filter);
        // Guards the unboxing; returning the null Integer directly from an int method would throw.
        return icon == null ? 0 : icon;
    }

    /**
     * The tab icon of a scene; an unknown name gets the daytime scene's icon.
     */
    public static Integer getSceneIcon(String icon) {
        Integer resId = sceneIcons.get(icon);
        // Never null, so callers can unbox the result.
        return resId == null ? Integer.valueOf(R.drawable.ic_scene_yingyezhong) : resId;
    }
}
