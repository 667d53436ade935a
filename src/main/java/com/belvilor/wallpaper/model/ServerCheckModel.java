/*
 * Serializable tree for the startup check response: data holds the ad display flag, the user's
 * profile and two groups of ad ids. ToutiaoBean extends TencentBean, so both groups expose the
 * same app id and three slot ids through the inherited getters. Only getters are declared, so all
 * values are set from outside the class.
 */
package com.belvilor.wallpaper.model;

import java.io.Serializable;

/**
 * 启动检查接口的返回：广告开关、用户信息、两家广告的 id
 */
public class ServerCheckModel implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int ad_show;//开屏广告：1、2 显示，其他不显示
        private UserInfoBean user_info;
        private AdBean ad;

        /**
         * Callers compare the raw int; any value other than those listed in the field comment
         * means no splash ad.
         */
        public int getAd_show() {
            return ad_show;
        }

        /**
         * Null when the response carries no user block.
         */
        public UserInfoBean getUser_info() {
            return user_info;
        }

        public AdBean getAd() {
            return ad;
        }

        public static class UserInfoBean implements Serializable {
            private String nickname;
            private String profile_photo;

            public String getNickname() {
                return nickname;
            }

            public String getProfile_photo() {
                return profile_photo;
            }
        }

        public static class AdBean implements Serializable {
            private TencentBean tencent;//广点通
            private ToutiaoBean toutiao;//穿山甲

            /**
             * Either group may be null when the response leaves it out, so each must be checked
             * separately.
             */
            public TencentBean getTencent() {
                return tencent;
            }

            public ToutiaoBean getToutiao() {
                return toutiao;
            }

            public static class TencentBean implements Serializable {
                private String appid;
                private String appkey;//信息流广告位
                private String splash_screen_appid;//开屏广告位
                private String video_appid;//激励视频广告位

                /**
                 * The SDK-level application id, as distinct from the three per-slot ids below.
                 */
                public String getAppid() {
                    return appid;
                }

                public String getAppkey() {
                    return appkey;
                }

                public String getSplash_screen_appid() {
                    return splash_screen_appid;
                }

                public String getVideo_appid() {
                    return video_appid;
                }
            }

            /**
             * 穿山甲的 id，字段同广点通
             */
            public static class ToutiaoBean extends TencentBean {
            }
        }
    }
}
