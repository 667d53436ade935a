/*
 * Serializable holder for the category list: a list of top-level entries, each carrying its own
 * list of second-level categories with id, parent id, name and cover image. Only getters are
 * declared.
 */
package com.belvilor.wallpaper.model;

import java.io.Serializable;
import java.util.List;

/**
 * 分类列表：results 为一级分类（竖屏、横屏、视频），各带二级分类 subCategory
 */
public class CategoryModel implements Serializable {
    private List<ResultsBean> results;

    /**
     * Null when no results were set; callers must check before iterating.
     */
    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean implements Serializable {
        private List<SubCategoryBean> subCategory;

        /**
         * Null for an entry without second-level categories.
         */
        public List<SubCategoryBean> getSubCategory() {
            return subCategory;
        }

        /**
         * 二级分类
         */
        public static class SubCategoryBean implements Serializable {
            private int id;
            private int categoryId;//所属一级分类
            private String name;
            private String cover;//封面图

            public int getId() {
                return id;
            }

            public int getCategoryId() {
                return categoryId;
            }

            public String getName() {
                return name;
            }

            public String getCover() {
                return cover;
            }
        }
    }
}
