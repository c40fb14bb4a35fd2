/*
 * Hands out one DictIconBean per item name, cached in a map behind a lazily created singleton.
 * Both lookups are synchronized, so concurrent callers get the same instance and the same bean for
 * a name.
 */
package com.pelvatix.supplychain.mendianbao.manager;

import com.pelvatix.supplychain.mendianbao.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Icons and header colour of a bookkeeping item (income or expense dict), looked up by the item's
 * name. Every name gets a bean: the colour is picked from a fixed palette by the name, so one name
 * always shows the same colour.
 */
public class AccountIconManager {
    private static final int[] COLORS = {R.color.account_dict_color_1, R.color.account_dict_color_2,
            R.color.account_dict_color_3, R.color.account_dict_color_4};
    private static AccountIconManager instance;

    private final Map<String, DictIconBean> beans = new HashMap<>();

    private AccountIconManager() {
    }

    public static synchronized AccountIconManager getInstance() {
        if (instance == null) {
            instance = new AccountIconManager();
        }
        return instance;
    }

    public synchronized DictIconBean getDictBean(String dictName) {
        // A null name and the empty name share one key and so one bean.
        String key = dictName == null ? "" : dictName;
        DictIconBean bean = beans.get(key);
        if (bean == null) {
            // Masking the sign bit keeps the index between 0 and 3 even for negative hash codes.
            // Example: a hash of -7 becomes 2147483641, which modulo 4 gives 1.
            bean = new DictIconBean(COLORS[(key.hashCode() & 0x7fffffff) % COLORS.length]);
            beans.put(key, bean);
        }
        return bean;
    }

    /**
     * Grid icons (normal / ticked), the icon of the amount header (iconRes, titleIcon) and the
     * header's colour resource.
     */
    public static class DictIconBean {
        /**
         * Every bean shares these drawables. Only colorRes differs from name to name.
         */
        public final int normalIcon = R.drawable.dict_icon_normal;
        public final int selectedIcon = R.drawable.dict_icon_selected;
        public final int iconRes = R.drawable.dict_icon_title;
        public final int titleIcon = R.drawable.dict_icon_title;
        private final int colorRes;

        DictIconBean(int colorRes) {
            this.colorRes = colorRes;
        }

        public int getColorRes() {
            return colorRes;
        }

        public int getBgColorRes() {
            return colorRes;
        }
    }
}
