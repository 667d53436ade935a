/*
 * Serializable wrapper around a single list of RecommendModel items, readable and replaceable
 * through its getter and setter.
 */
package com.belvilor.wallpaper.model;

import java.io.Serializable;
import java.util.List;

/**
 * 壁纸列表：接口的 results，也是本地收藏/下载文件的内容
 */
public class RecommendData implements Serializable {
    private List<RecommendModel> results;

    public List<RecommendModel> getResults() {
        return results;
    }

    public void setResults(List<RecommendModel> results) {
        this.results = results;
    }
}
