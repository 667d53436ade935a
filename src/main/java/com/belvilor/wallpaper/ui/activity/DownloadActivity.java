/*
 * Shows downloads in a three-page pager with a sliding tab strip, one DownloadFragment per page,
 * created with 1, 2 and 3. initData creates the fragments and titles in the same order, gives them
 * to the adapter, hooks the strip to the pager and caches the strip's title views. Later page
 * selections only resize those cached views.
 */
package com.belvilor.wallpaper.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.belvilor.wallpaper.R;
import com.belvilor.wallpaper.adapter.HomePageTabAdapter;
import com.belvilor.wallpaper.builder.TitleBuilder;
import com.belvilor.wallpaper.ui.fragment.DownloadFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载管理(竖屏，横屏，视频)
 */
public class DownloadActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

    private int cid;

    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private List<String> titleList;
    private List<TextView> textViewList;
    private List<Fragment> fragmentList;

    @Override
    public void initLayout() throws Exception {
        setContent(R.layout.activity_download);
        new TitleBuilder(this)
                .isImmersive(true)
                .setLeftIcoShow()
                .setLeftIcoColor(R.color.home_title_color)
                .setTitleText(R.string.download_manager)
                .setTitleTextColor(R.color.home_title_color);
    }

    @Override
    public void initData() throws Exception {
        initFragment();
    }

    @Override
    public void initListener() throws Exception {
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * 初始化Fragment
     */
    private void initFragment(){

            titleList = new ArrayList<>();
            fragmentList = new ArrayList<>();
            addFragment();
            titleList.add("竖屏");
            titleList.add("横屏");
            titleList.add("视频");

            viewPager.setAdapter(new HomePageTabAdapter(getSupportFragmentManager(),titleList,fragmentList));
        tabLayout.setViewPager(viewPager);
        // With three pages and a limit of 3, no page is destroyed when it is swiped away.
        viewPager.setOffscreenPageLimit(fragmentList.size());

        getText();

        setTextSize(0);

    }

    /**
     * 添加Fragment到列表
     */
    private void addFragment(){

        fragmentList.add(DownloadFragment.getExample(1));
        fragmentList.add(DownloadFragment.getExample(2));
        fragmentList.add(DownloadFragment.getExample(3));
    }

    /**
     * 获取Tab文字
     */
    private void getText(){
        textViewList = new ArrayList<>();
        for(int i = 0;i<titleList.size();i++){
            textViewList.add(tabLayout.getTitleView(i));
        }
    }

    /**
     * 设置字体大小
     */
    private void setTextSize(int currentPosition){
        for(int i = 0;i<textViewList.size();i++){
            if(i == currentPosition){
                textViewList.get(i).setTextSize(15);
            }else{
                textViewList.get(i).setTextSize(13);
            }
        }

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Fires for swipes and for tab taps, which the strip turns into page changes.
        setTextSize(i);

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
