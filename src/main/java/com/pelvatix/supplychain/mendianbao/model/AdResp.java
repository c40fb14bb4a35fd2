/*
 * Holds one ad slot: its list of banner creatives and the seconds between them. Each creative here
 * carries only a local drawable id.
 */
package com.pelvatix.supplychain.mendianbao.model;

import java.util.List;

/**
 * Ad slot returned by the ad service; HomeLocalSource builds a fallback with a local banner.
 */
public class AdResp {
    private SlotBean slot;

    public SlotBean getSlot() {
        return slot;
    }

    public void setSlot(SlotBean slot) {
        this.slot = slot;
    }

    public static class SlotBean {
        /**
         * Null until set. The local fallback fills it with banners built from a drawable id.
         */
        private List<CreativeBean> creative;
        private int intervalSecond; // 轮播间隔(秒)

        public List<CreativeBean> getCreative() {
            return creative;
        }

        public int getIntervalSecond() {
            return intervalSecond;
        }

        public void setCreative(List<CreativeBean> creative) {
            this.creative = creative;
        }

        public void setIntervalSecond(int intervalSecond) {
            this.intervalSecond = intervalSecond;
        }

        /**
         * One banner; a local fallback banner carries a drawable resource id instead of server data.
         */
        public static class CreativeBean {
            private int resId; // 本地图片资源

            /**
             * Leaves resId at 0. Only the int constructor or setResId gives the banner a drawable.
             */
            public CreativeBean() {
            }

            public CreativeBean(int resId) {
                this.resId = resId;
            }

            public int getResId() {
                return resId;
            }

            public void setResId(int resId) {
                this.resId = resId;
            }
        }
    }
}
