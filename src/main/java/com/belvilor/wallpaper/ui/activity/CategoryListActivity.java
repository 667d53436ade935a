/*
 * Lists the subcategories of one top-level category in a two-column grid. The type intent extra
 * selects which entry of the category response to show. getCategory requests the category list on
 * start and on each pull-to-refresh. handleActionSuccess copies the chosen entry's subcategories
 * into the list shared with the adapter, then shows either the grid or the empty layout. Load-more
 * is turned off, so the whole list arrives in one request.
 */
package com.belvilor.wallpaper.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.belvilor.wallpaper.R;
import com.belvilor.wallpaper.adapter.CategoryListAdapter;
import com.belvilor.wallpaper.builder.TitleBuilder;
import com.belvilor.wallpaper.http.OKhttpRequest;
import com.belvilor.wallpaper.model.CategoryModel;
import com.belvilor.wallpaper.url.NetUtils;
import com.belvilor.wallpaper.url.UrlUtils;
import com.belvilor.wallpaper.view.URecyclerView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CategoryListActivity extends BaseActivity {
    @BindView(R.id.message)
    TextView message;
    @BindView(R.id.nullBtn)
    TextView nullBtn;
    @BindView(R.id.noDataLayout)
    LinearLayout noDataLayout;
    @BindView(R.id.toSomeWhere)
    TextView toSomeWhere;
    @BindView(R.id.nullImg)
    ImageView nullImg;
    @BindView(R.id.recyclerView)
    URecyclerView recyclerView;
    @BindView(R.id.twinklingRefreshLayout)
    TwinklingRefreshLayout twinklingRefreshLayout;
    private OKhttpRequest request;
    private Map<String, String> params;
    private int page = 1, lastPage = 1;
    private boolean onNetWork = false;
    private CategoryListAdapter adapter;
    /**
     * The adapter holds this same list instance, so it is cleared and refilled in place rather
     * than replaced, and the adapter sees each update.
     */
    private List<CategoryModel.ResultsBean.SubCategoryBean> list;
    private int type;
    @Override
    public void initLayout() throws Exception {
        setContent(R.layout.activity_category_list);
        new TitleBuilder(this)
                .setLeftIcoShow()
                .isImmersive(true)
                .setLeftIcoColor(R.color.home_title_color)
                .setTitleTextColor(R.color.home_title_color)
                .setTitle(R.string.category);
    }

    @Override
    public void initData() throws Exception {
        // Index into the response's results; it defaults to 0 when the extra is missing.
        type=getIntent().getIntExtra("type",0);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        list = new ArrayList<>();
        adapter=new CategoryListAdapter(this,list);
        recyclerView.setAdapter(adapter);
        getCategory();
    }
    @Override
    public void initListener()throws Exception {
        // Each pull-to-refresh triggers a full reload, not an incremental page.
        twinklingRefreshLayout.setFloatRefresh(true);
        twinklingRefreshLayout.setEnableLoadmore(false);
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                getCategory();
            }
        });

    }

    private void getCategory() {
        // Created once, on first use, with this activity as its callback, so responses arrive in
        // handleActionSuccess and handleActionError.
        if (request == null) {
            request = new OKhttpRequest(this);
        }
        // The same constant serves as both the URL and the action tag, and handleActionSuccess
        // matches on that tag.
        request.get(CategoryModel.class, UrlUtils.GET_CATEGORY_INFO_LIST, UrlUtils.GET_CATEGORY_INFO_LIST, null);
    }

    /**
     * 条目为0时显示空界面
     */
    private void showOrHide() {
        // Shows the empty layout and hides the grid when the list has no items, and does the
        // reverse otherwise; a null list changes nothing.
        if (list == null) {
            return;
        }
        if (list.size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

    }
    /**
     * 显示空界面
     */
    private void getNetWork() {
        // With a working connection the empty layout shows the no_data text and hides nullBtn.
        // Without one it shows no_network, shows nullBtn and sets onNetWork.
        if (NetUtils.checkNetworkUnobstructed()) {//有网络
            message.setText(R.string.no_data);
            nullBtn.setVisibility(View.GONE);
        } else {//无网络
            onNetWork = true;
            message.setText(R.string.no_network);
            nullBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {

    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleActionSuccess(String action, Object result) {
        super.handleActionSuccess(action, result);
        // Refreshing is finished first so the spinner stops even when the response is then
        // ignored.
        twinklingRefreshLayout.finishRefreshing();
        if (action.equals(UrlUtils.GET_CATEGORY_INFO_LIST)) {//获取数据
            CategoryModel apiResponse = (CategoryModel) result;
            // Responses are ignored, leaving the list unchanged, when the adapter is null, there
            // are fewer than three results, or the second result has no subcategories. Example:
            // with type 2 and three results, the subcategories of results[2] replace the list.
            if (adapter!=null&&apiResponse.getResults()!=null&&apiResponse.getResults().size()>=3&&((CategoryModel.ResultsBean) apiResponse.getResults().get(1)).getSubCategory()!=null){
                if (list.size()!=0){
                    list.clear();
                }
                // If type is past the end of the results, or its category has no subcategories, the
                // list is cleared but stays empty, and the empty view is shown.
                if (type<apiResponse.getResults().size()&&((CategoryModel.ResultsBean) apiResponse.getResults().get(type)).getSubCategory()!=null){
                    list.addAll(((CategoryModel.ResultsBean) apiResponse.getResults().get(type)).getSubCategory());
                }
                adapter.notifyDataSetChanged();
                showOrHide();
            }

        }
    }

    @Override
    public void handleActionError(String action, Object obj) {
        super.handleActionError(action, obj);
        // On failure only the spinner stops; the list and its visibility stay as they were.
        twinklingRefreshLayout.finishRefreshing();
    }
}
