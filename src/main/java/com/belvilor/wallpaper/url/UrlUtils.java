package com.belvilor.wallpaper.url;

/**
 * 接口地址。根地址是一项设置：取自系统属性 wallpaper.api（以"/"结尾），运行和测试时指向本机的接口替身；
 * 其余为相对路径，由 OKhttpRequest.getUrl 拼上 REQUEST_INTERFACE。
 */
public class UrlUtils {
    /**
     * 接口根地址，例如 "http://127.0.0.1:8080/"；不是 final，测试可直接改写
     */
    public static String REQUEST_INTERFACE = System.getProperty("wallpaper.api", "");
    /**
     * 参与 sign 计算的地址（OKhttpRequest.sign），与根地址取同一设置
     */
    public static String REQUEST_INTERFACE_TWO = System.getProperty("wallpaper.api", "");

    /**
     * 启动检查：广告开关、广告 id、用户信息
     */
    public static final String SERVER_CHECK = "api/server_check";
    /**
     * 分类列表（一级分类及其二级分类）
     */
    public static final String GET_CATEGORY_INFO_LIST = "api/get_category_info_list";
    /**
     * 壁纸分页列表，参数 page、cid、sort、scid
     */
    public static final String GET_HOT_WALLPAPER = "api/get_hot_wallpaper";
    /**
     * 点赞/下载计数，参数 id、tid（0 点赞，1 下载）
     */
    public static final String API_CATEGORY_SETIMGHOT = "api/category/setimghot";
}
