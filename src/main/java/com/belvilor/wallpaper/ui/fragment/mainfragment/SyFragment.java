/*
 * Hosts three child wallpaper lists in a ViewPager under a sliding tab strip with fixed titles,
 * plus a search icon and a category icon. The type argument, stored as cid, chooses which
 * fragments fill the tabs. The titles are added separately, so every branch of addFragment has to
 * add exactly three. When a page is selected, its tab title is enlarged and bolded and the other
 * titles are reset.
 */
package com.belvilor.wallpaper.ui.fragment.mainfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.belvilor.wallpaper.R;
import com.belvilor.wallpaper.adapter.HomePageTabAdapter;
import com.belvilor.wallpaper.ui.fragment.BaseFragment;
import com.belvilor.wallpaper.utils.ActivityUtils;
import com.belvilor.wallpaper.utils.ToastUtil;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class SyFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.searchImg)
    ImageView searchImg;
    @BindView(R.id.categoryImg)
    ImageView categoryImg;

    private View view;
    private List<String> titleList;
    private List<Fragment> fragmentList;
    private int cid;
    private List<TextView> textViewList;
    public static SyFragment getExample(int type) {
        SyFragment frag = new SyFragment();
        Bundle bdl = new Bundle();
        bdl.putInt("type", type);
        frag.setArguments(bdl);
        return frag;
    }

    @Override
    public View setContentLayout(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.sy_fragment_layout, null);
        return view;
    }

    @Override
    public void initView() throws Exception {
        // Defaults to 0 when missing, which falls through to the last branch in addFragment.
        cid = getArguments().getInt("type", 0);
        initFragment();
    }

    @Override
    public void initListener() {
        super.initListener();
        viewPager.addOnPageChangeListener(this);
        categoryImg.setOnClickListener(this);
        searchImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.searchImg:
                ToastUtil.showShort("搜索");
                break;
            case R.id.categoryImg:
                // Passes cid minus one, so cid 1 opens index 0.
                ActivityUtils.toCategoryListActivity(getActivity(), cid-1);
                break;
        }
    }

    private void initFragment() {
        titleList = new ArrayList<>();
        fragmentList = new ArrayList<>();
        addFragment();
        titleList.add("推荐");
        titleList.add("最新");
        titleList.add("热门");
        // The fragments are built before the adapter that receives them, and the titles line up
        // with them by index.
        viewPager.setAdapter(new HomePageTabAdapter(getChildFragmentManager(), titleList, fragmentList));
        tabLayout.setViewPager(viewPager);
        // Keeps every page alive off screen, so all three lists stay loaded while the user swipes.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        // getText reads the tab title views, so it runs after setViewPager has bound the pager to
        // the tab strip. setTextSize(0) then marks the first tab as selected.
        getText();
        setTextSize(0);
    }
    private void addFragment() {
        // cid 1 gives three RecommendFragment lists that differ only in type and sort (2, 0, 1).
        // cid 2 and 3 give HorizontalScreenFragment lists with that cid and the same sort order.
        if (cid == 1) {
            fragmentList.add(RecommendFragment.getExample(0, 1, 2));
            fragmentList.add(RecommendFragment.getExample(1, 1, 0));
            fragmentList.add(RecommendFragment.getExample(2, 1, 1));
        } else if (cid == 2) {
            fragmentList.add(HorizontalScreenFragment.getExample(0, 2, 2));
            fragmentList.add(HorizontalScreenFragment.getExample(0, 2, 0));
            fragmentList.add(HorizontalScreenFragment.getExample(0, 2, 1));
        } else if (cid == 3) {
            fragmentList.add(HorizontalScreenFragment.getExample(0, 3, 2));
            fragmentList.add(HorizontalScreenFragment.getExample(0, 3, 0));
            fragmentList.add(HorizontalScreenFragment.getExample(0, 3, 1));
        } else {
            // Any other cid falls back to three RecommendFragment lists with cid 1 and sort 2.
            fragmentList.add(RecommendFragment.getExample(0, 1, 2));
            fragmentList.add(RecommendFragment.getExample(1, 1, 2));
            fragmentList.add(RecommendFragment.getExample(2, 1, 2));
        }
    }

    private void getText() {
        textViewList = new ArrayList<>();
        for (int i = 0; i < titleList.size(); i++) {
            textViewList.add(tabLayout.getTitleView(i));
        }
    }

    /**
     * Example: position 1 sets tab 1 to 22 sp bold and tabs 0 and 2 to 14 sp plain. textViewList
     * must already be filled by getText.
     */
    private void setTextSize(int position) {
        for (int i = 0; i < textViewList.size(); i++) {
            if (i == position) {
                textViewList.get(i).setTextSize(22);
                textViewList.get(i).getPaint().setFakeBoldText(true);//加粗
            } else {
                textViewList.get(i).setTextSize(14);
                textViewList.get(i).getPaint().setFakeBoldText(false);//不加粗
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Runs on a swipe or a tab tap, so the highlight follows the page on screen.
        setTextSize(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
