/*
 * Screen for one wallpaper category, described by the cid, scid and name intent extras. It shows
 * two tabbed fragment pages in a ViewPager with a SlidingTabLayout strip, and the title bar shows
 * name. cid chooses which fragment type fills the pages. The selected tab's title is drawn larger
 * and bold, and is updated whenever the pager changes page.
 */
package com.belvilor.wallpaper.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.belvilor.wallpaper.R;
import com.belvilor.wallpaper.adapter.HomePageTabAdapter;
import com.belvilor.wallpaper.builder.TitleBuilder;
import com.belvilor.wallpaper.ui.fragment.mainfragment.HorizontalScreenFragment;
import com.belvilor.wallpaper.ui.fragment.mainfragment.RecommendFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class CategoryActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    private List<Fragment> fragmentList;
    private List<String> titleList;
    private List<TextView> textViewList;
    private String name;
    private int cid,scid;
    @Override
    public void initLayout() throws Exception {
        setContent(R.layout.activity_category);
    }

    @Override
    public void initData() throws Exception {
        Intent intent=getIntent();
        // Missing extras default to 0 for the ids and to null for name.
        cid=intent.getIntExtra("cid",0);
        scid=intent.getIntExtra("scid",0);
        name=intent.getStringExtra("name");
        new TitleBuilder(this)
                .setLeftIcoShow()
                .isImmersive(true)
                .setLeftIcoColor(R.color.home_title_color)
                .setTitleTextColor(R.color.home_title_color)
                .setTitle(name);
        initFragment();
    }

    @Override
    public void initListener() throws Exception {
        viewPager.addOnPageChangeListener(this);
    }

    private void initFragment() {
        titleList = new ArrayList<>();
        fragmentList = new ArrayList<>();
        addFragment();
        titleList.add("最新");
        titleList.add("热门");
        HomePageTabAdapter homePageTabAdapter = new HomePageTabAdapter(getSupportFragmentManager(), titleList, fragmentList);
        viewPager.setAdapter(homePageTabAdapter);
        tabLayout.setViewPager(viewPager);
        // Keeping every page alive offscreen means switching tabs never recreates or reloads a
        // fragment.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        // Title views exist only after setViewPager builds the tab strip, so getText must follow
        // it. setTextSize(0) then highlights the first tab, which is the pager's starting page.
        getText();
        setTextSize(0);
    }

    /**
     * cid 1 uses RecommendFragment, and 2 or 3 use HorizontalScreenFragment. Within each pair the
     * third argument, 0 then 1, separates the first tab from the second, and for RecommendFragment
     * the first argument differs as well. The order added must match titleList, since the adapter
     * pairs titles and fragments by position.
     */
    private void addFragment() {
        if (cid==1){
            fragmentList.add(RecommendFragment.getExample(1,cid,0,scid));
            fragmentList.add(RecommendFragment.getExample(2,cid,1,scid));
        }else if (cid==2){
            fragmentList.add(HorizontalScreenFragment.getExample(0,cid,0,scid));
            fragmentList.add(HorizontalScreenFragment.getExample(0,cid,1,scid));
        }else if (cid==3){
            fragmentList.add(HorizontalScreenFragment.getExample(0,cid,0,scid));
            fragmentList.add(HorizontalScreenFragment.getExample(0,cid,1,scid));
        }

    }

    private void getText() {
        textViewList = new ArrayList<>();
        for (int i = 0; i < titleList.size(); i++) {
            textViewList.add(tabLayout.getTitleView(i));
        }
    }

    /**
     * Sizes are in sp. The tab at key gets 20 and fake bold, and every other tab is reset to 14
     * and normal weight, so only one tab looks selected.
     */
    private void setTextSize(int key) {
        for (int i = 0; i < textViewList.size(); i++) {
            if (i == key) {
                textViewList.get(i).setTextSize(20);
                textViewList.get(i).getPaint().setFakeBoldText(true);
            } else {
                textViewList.get(i).setTextSize(14);
                textViewList.get(i).getPaint().setFakeBoldText(false);
            }
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Re-highlights the title on each page change, whether it comes from a swipe or a tab tap.
        setTextSize(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
