/*
 * Hosts the home screen: a four-page pager under a bottom bar of four clickable layouts, each with
 * an icon and a label. initData asks for runtime permissions, builds three SyFragment pages and a
 * MeFragemnt page, and marks page 0. Taps on the bar and pager swipes both go through selectPos,
 * which repaints the icons and label colors and remembers the last position. The class also holds
 * a category request whose successful response is stored in a JSON file.
 */
package com.belvilor.wallpaper.ui.activity;

import android.Manifest;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.belvilor.wallpaper.R;
import com.belvilor.wallpaper.adapter.HomePageTabAdapter;
import com.belvilor.wallpaper.http.OKhttpRequest;
import com.belvilor.wallpaper.model.CategoryModel;
import com.belvilor.wallpaper.ui.fragment.mainfragment.MeFragemnt;
import com.belvilor.wallpaper.ui.fragment.mainfragment.SyFragment;
import com.belvilor.wallpaper.url.UrlUtils;
import com.belvilor.wallpaper.utils.FileHelper;
import com.belvilor.wallpaper.utils.HomeConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页
 */
public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener {


    @BindView(R.id.one)
    ImageView one;
    @BindView(R.id.two)
    ImageView two;
    @BindView(R.id.three)
    ImageView three;
    @BindView(R.id.four)
    ImageView four;

    @BindView(R.id.oneLayout)
    RelativeLayout oneLayout;
    @BindView(R.id.twoLayout)
    RelativeLayout twoLayout;
    @BindView(R.id.threeLayout)
    RelativeLayout threeLayout;
    @BindView(R.id.fourLayout)
    RelativeLayout fourLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.homeTabLayout)
    LinearLayout tabLayout;

    @BindView(R.id.oneText)
    TextView oneText;
    @BindView(R.id.twoText)
    TextView twoText;
    @BindView(R.id.threeText)
    TextView threeText;
    @BindView(R.id.fourText)
    TextView fourText;

    private List<String> titleList;
    private List<Fragment> fragmentList;
    /**
     * -1 means nothing is shown yet, so the first selectPos(0) never takes the early return.
     */
    private int lastPos = -1;

    @Override
    public void initLayout() throws Exception {
        setContent(R.layout.activity_main);
    }

    @Override
    public void initData() throws Exception {

        // Runtime permission requests exist only from API 23 (M) onward. Request code 0 is used,
        // and onRequestPermissionsResult only forwards the result to super.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION
            }, 0);
        }
        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();
        fragmentList.add(SyFragment.getExample(1));
        fragmentList.add(SyFragment.getExample(2));
        fragmentList.add(SyFragment.getExample(3));
        fragmentList.add(new MeFragemnt());
        // The adapter gets four empty titles, one per fragment; the visible labels are the bar's
        // own text views.
        titleList.add("");
        titleList.add("");
        titleList.add("");
        titleList.add("");

        viewPager.setAdapter(new HomePageTabAdapter(getSupportFragmentManager(), titleList, fragmentList));
        // A limit of 4 with four pages keeps all of them alive.
        viewPager.setOffscreenPageLimit(titleList.size());
        // A new pager starts on page 0, so the bar is painted to match it.
        selectPos(0);
    }

    @Override
    public void initListener() throws Exception {
        oneLayout.setOnClickListener(this);
        twoLayout.setOnClickListener(this);
        threeLayout.setOnClickListener(this);
        fourLayout.setOnClickListener(this);

        viewPager.addOnPageChangeListener(this);
    }

    /**
     * Repaints the bar for pos. homeTab is indexed first by tab, then by variant. The chosen tab
     * gets variant 0 and home_title_line_color text. On pages 0–2 the other tabs get variant 1
     * with white text; on page 3 they get variant 2 with black text. Example: pos 2 sets three to
     * homeTab[2][0] and one, two and four to variant 1.
     */
    private void selectPos(int pos) {
        // A tap calls selectPos directly and also through onPageSelected; whichever call comes
        // second sees lastPos already set and does nothing.
        if (lastPos == pos) {
            return;
        }
        // The bar's own selected state is true only for page 3.
        tabLayout.setSelected(pos == 3);
        switch (pos) {
            case 0:
                one.setImageResource(HomeConstants.homeTab.get(0).get(0));
                two.setImageResource(HomeConstants.homeTab.get(1).get(1));
                three.setImageResource(HomeConstants.homeTab.get(2).get(1));
                four.setImageResource(HomeConstants.homeTab.get(3).get(1));

                oneText.setTextColor(getResources().getColor(R.color.home_title_line_color));
                twoText.setTextColor(getResources().getColor(R.color.white));
                threeText.setTextColor(getResources().getColor(R.color.white));
                fourText.setTextColor(getResources().getColor(R.color.white));
                break;
            case 1:
                one.setImageResource(HomeConstants.homeTab.get(0).get(1));
                two.setImageResource(HomeConstants.homeTab.get(1).get(0));
                three.setImageResource(HomeConstants.homeTab.get(2).get(1));
                four.setImageResource(HomeConstants.homeTab.get(3).get(1));

                oneText.setTextColor(getResources().getColor(R.color.white));
                twoText.setTextColor(getResources().getColor(R.color.home_title_line_color));
                threeText.setTextColor(getResources().getColor(R.color.white));
                fourText.setTextColor(getResources().getColor(R.color.white));

                break;
            case 2:
                one.setImageResource(HomeConstants.homeTab.get(0).get(1));
                two.setImageResource(HomeConstants.homeTab.get(1).get(1));
                three.setImageResource(HomeConstants.homeTab.get(2).get(0));
                four.setImageResource(HomeConstants.homeTab.get(3).get(1));

                oneText.setTextColor(getResources().getColor(R.color.white));
                twoText.setTextColor(getResources().getColor(R.color.white));
                threeText.setTextColor(getResources().getColor(R.color.home_title_line_color));
                fourText.setTextColor(getResources().getColor(R.color.white));
                break;
            case 3:
                one.setImageResource(HomeConstants.homeTab.get(0).get(2));
                two.setImageResource(HomeConstants.homeTab.get(1).get(2));
                three.setImageResource(HomeConstants.homeTab.get(2).get(2));
                four.setImageResource(HomeConstants.homeTab.get(3).get(0));
                oneText.setTextColor(getResources().getColor(R.color.black));
                twoText.setTextColor(getResources().getColor(R.color.black));
                threeText.setTextColor(getResources().getColor(R.color.black));
                fourText.setTextColor(getResources().getColor(R.color.home_title_line_color));
                break;
            // Any other value leaves the bar unchanged but is still stored in lastPos.
            default:
                break;

        }
        lastPos = pos;
    }

    @Override
    public void onClick(View view) {
        // Maps each bar layout to its page index; setCurrentItem moves the pager and selectPos
        // repaints the bar.
        switch (view.getId()) {
            case R.id.oneLayout:
                viewPager.setCurrentItem(0);
                selectPos(0);
                break;
            case R.id.twoLayout:
                viewPager.setCurrentItem(1);
                selectPos(1);
                break;
            case R.id.threeLayout:
                viewPager.setCurrentItem(2);
                selectPos(2);
                break;
            case R.id.fourLayout:
                viewPager.setCurrentItem(3);
                selectPos(3);
                break;
            default:
                break;
        }
    }

    /**
     * 获取分类数据
     */
    private void getCategory() {
        // Sends a GET for CategoryModel with UrlUtils.GET_CATEGORY_INFO_LIST in both of the first
        // two argument positions; handleActionSuccess checks its action against that same
        // constant.
        new OKhttpRequest(this).get(CategoryModel.class, UrlUtils.GET_CATEGORY_INFO_LIST, UrlUtils.GET_CATEGORY_INFO_LIST, null);
    }

    private void readCategory(){}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Swipes and page changes made in code both reach the bar through here.
        selectPos(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void handleActionSuccess(String action, Object obj) {
        super.handleActionSuccess(action, obj);
        try {
            if (action.equals(UrlUtils.GET_CATEGORY_INFO_LIST)) {
                CategoryModel categoryModel = (CategoryModel) obj;
                // Writes only when results exist and hold at least three entries. For example, 3
                // entries are written to "category", while 2 entries or a null list write nothing.
                if (categoryModel.getResults() != null && categoryModel.getResults().size() >= 3) {
                    FileHelper.writeObjectToJsonFile(this, "category", categoryModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleActionError(String action, Object obj) {
        super.handleActionError(action, obj);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }
}
