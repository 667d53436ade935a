/*
 * Holds one wallpaper or ad item as read from the server and passed between screens through Java
 * serialization. Its getters percent-decode the image and redirect URLs on each read. Its two
 * height methods turn the item's stored pixel size into a display height for a grid cell. They
 * scale by aspect ratio against a column width derived from BaseActivity.deviceWidth, which must
 * already have been set by an activity's onCreate. The value in is_ad picks which size fields or
 * which fixed shape applies.
 */
package com.belvilor.wallpaper.model;

import android.view.View;

import com.belvilor.wallpaper.MyApplication;
import com.belvilor.wallpaper.ui.activity.BaseActivity;
import com.belvilor.wallpaper.utils.MLog;
import com.belvilor.wallpaper.utils.Util;

import java.io.Serializable;
import java.net.URLDecoder;

public class RecommendModel implements Serializable {
    private int category_id;
    private String img0x0;
    private int download_count;
    private String video;//视频
    private String video_short;
    private int id;
    private int good_count;
    private String tags;
    private String img350;
    private String img720;
    private String name;//名称
    private int width;//宽度
    private int height;//高度
    private boolean isDel;
    private String local;
    private int is_ad;//广告类型，0为非广告
    private int index;//位置
    private String imgUrl;
    private int imgWidth;
    private int imgHeight;
    private String redirect_url;
    /**
     * Marked transient so Java serialization skips the view; a model read back from a serialized
     * copy has a null adView until it is set again.
     */
    private transient View adView;

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    /**
     * Decoding runs on every read with the one-argument URLDecoder.decode, which uses the platform
     * default charset and turns '+' into a space. The field keeps the encoded form, so setters
     * take encoded text and other getters of URL fields behave the same way.
     */
    public String getImgUrl() {
        return URLDecoder.decode(imgUrl);
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getRedirect_url() {
        return URLDecoder.decode(redirect_url);
    }

    public void setRedirect_url(String redirect_url) {
        this.redirect_url = redirect_url;
    }

    public View getAdView() {
        return adView;
    }

    public void setAdView(View adView) {
        this.adView = adView;
    }

    public boolean isDel() {
        return isDel;
    }

    public void setDel(boolean del) {
        isDel = del;
    }

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public int getIs_ad() {
        return is_ad;
    }

    public void setIs_ad(int is_ad) {
        this.is_ad = is_ad;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getVideo_short() {
        return video_short;
    }

    public void setVideo_short(String video_short) {
        this.video_short = video_short;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public int getGood_count() {
        return good_count;
    }

    public void setGood_count(int good_count) {
        this.good_count = good_count;
    }

    public int getDownload_count() {
        return download_count;
    }

    public void setDownload_count(int download_count) {
        this.download_count = download_count;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getImg350() {
        return URLDecoder.decode(img350);
    }

    public void setImg350(String img350) {
        this.img350 = img350;
    }

    public String getImg720() {
        return URLDecoder.decode(img720);
    }

    public void setImg720(String img720) {
        this.img720 = img720;
    }

    public String getImg0x0() {
        return URLDecoder.decode(img0x0);
    }

    public void setImg0x0(String img0x0) {
        this.img0x0 = img0x0;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Returns the cell height for a two-column grid whose columns share the screen width minus
     * 6dp. For is_ad 0 the item's width and height give the aspect ratio, and for 3 the imgWidth
     * and imgHeight pair does. In those two cases a zero in either dimension falls back to the raw
     * stored height. For 2 the cell is square, and any other value uses a fixed 1.4 ratio.
     */
    public int getHeightSize(){
        int mHeight=height;
        if (is_ad==0){
            if (width!=0&&height!=0){
                // Multiplying by 1.0 forces floating-point division; plain int division of 1500 by
                // 1000 would give 1.
                double propor = 1.0 * height / width;
                float proportion = (float)propor;
                // Example: on a screen 1080 wide where 6dp is 18px, the column is (1080 - 18) / 2
                // = 531. A 1000 x 1500 item gives proportion 1.5 and height 796 after truncation,
                // and the 1.4 branch would give 743.
                int deviceWidth = (BaseActivity.deviceWidth - Util.dp2px(MyApplication.getInstance(), 6)) / 2;
                mHeight =(int) (deviceWidth * proportion);
                MLog.d("getHeightSize","proportion="+proportion+"-----height="+mHeight);
            }else {
                mHeight=height;
            }
        }else if (is_ad==3) {
            if (imgWidth!=0&&imgHeight!=0){
                double propor = 1.0 * imgHeight / imgWidth;
                float proportion = (float)propor;
                int deviceWidth = (BaseActivity.deviceWidth - Util.dp2px(MyApplication.getInstance(), 6)) / 2;
                mHeight =(int) (deviceWidth * proportion);
                MLog.d("getHeightSize","proportion="+proportion+"-----height="+mHeight);
            }else {
                mHeight=imgHeight;
            }
        }else if (is_ad==2){
            mHeight = (BaseActivity.deviceWidth - Util.dp2px(MyApplication.getInstance(), 6)) / 2;
        }else {
            mHeight = (int) (((BaseActivity.deviceWidth - Util.dp2px(MyApplication.getInstance(), 6)) / 2) * 1.4);
        }
        return mHeight;
    }

    /**
     * Uses the same aspect-ratio scaling as the is_ad 0 branch of getHeightSize, but for a
     * three-column grid with 54dp removed from the screen width, and with no ad cases. If 54dp is
     * 162px on a 1080-wide screen, the column is (1080 - 162) / 3 = 306, and a 1000 x 1500 item
     * gets 459.
     */
    public int getHeightSize2(){
        int mHeight=height;
        if (width!=0&&height!=0){
            double propor = 1.0 * height / width;
            float proportion = (float)propor;
            int deviceWidth = (BaseActivity.deviceWidth - Util.dp2px(MyApplication.getInstance(), 6*9)) / 3;
            mHeight =(int) (deviceWidth * proportion);
            MLog.d("getHeightSize","proportion="+proportion+"-----height="+mHeight);
        }else {
            mHeight=height;
        }
        return mHeight;
    }
}
