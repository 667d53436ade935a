/*
 * Holds the icon table for the home screen's bottom tabs in a shared static list that initHomeMap
 * refills. The outer index is the tab (0–3) and the inner index (0–2) the icon state, as the field
 * comment describes.
 */
package com.belvilor.wallpaper.utils;

import com.belvilor.wallpaper.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 首页底部四个 tab 的图标
 */
public class HomeConstants {
    /**
     * 每个 tab 一项：[选中, 未选中（第 0-2 页）, 未选中（第 3 页"我的"）]
     */
    public static List<List<Integer>> homeTab = new ArrayList<>();

    public static void initHomeMap() {
        // Clearing first keeps repeated calls from adding duplicate rows, so after any call the
        // list holds exactly four rows of three ids; before the first call it is empty.
        homeTab.clear();
        homeTab.add(Arrays.asList(R.drawable.home_tab_one_select, R.drawable.home_tab_one_normal, R.drawable.home_tab_one_normal_me));
        homeTab.add(Arrays.asList(R.drawable.home_tab_two_select, R.drawable.home_tab_two_normal, R.drawable.home_tab_two_normal_me));
        homeTab.add(Arrays.asList(R.drawable.home_tab_three_select, R.drawable.home_tab_three_normal, R.drawable.home_tab_three_normal_me));
        homeTab.add(Arrays.asList(R.drawable.home_tab_four_select, R.drawable.home_tab_four_normal, R.drawable.home_tab_four_normal_me));
    }
}
