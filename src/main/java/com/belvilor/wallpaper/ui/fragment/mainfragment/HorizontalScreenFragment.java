/*
 * Shows a three-column grid of wallpapers that is fetched page by page and loads the first page
 * only when the tab first becomes visible. getMore sends page, cid, sort and an optional scid to
 * the hot-wallpaper endpoint. When sort is 2, getCategory also fetches category info so the
 * adapter gets a sub-category list. Both replies come back through handleActionSuccess or
 * handleActionError, told apart by the action string. The page and lastPage fields together keep
 * load-more to one request at a time. Pull-to-refresh and the retry button go back to page 1, and
 * showOrHide picks between the grid and the empty view.
 */
package com.belvilor.wallpaper.ui.fragment.mainfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.belvilor.wallpaper.R;
import com.belvilor.wallpaper.adapter.HorizontalScreenPhotoAdapter;
import com.belvilor.wallpaper.http.OKhttpRequest;
import com.belvilor.wallpaper.model.CategoryModel;
import com.belvilor.wallpaper.model.RecommendData;
import com.belvilor.wallpaper.model.RecommendModel;
import com.belvilor.wallpaper.ui.fragment.BaseFragment;
import com.belvilor.wallpaper.url.NetUtils;
import com.belvilor.wallpaper.url.UrlUtils;
import com.belvilor.wallpaper.utils.ToastUtil;
import com.belvilor.wallpaper.view.URecyclerView;
import com.ethanhua.skeleton.SkeletonScreen;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HorizontalScreenFragment extends BaseFragment implements URecyclerView.LoadingListener {

    @BindView(R.id.twinklingRefreshLayout)
    TwinklingRefreshLayout twinklingRefreshLayout;
    @BindView(R.id.recyclerView)
    URecyclerView recyclerView;
    @BindView(R.id.noDataLayout)
    LinearLayout noDataLayout;
    @BindView(R.id.nullImg)
    ImageView nullImg;
    @BindView(R.id.message)
    TextView message;
    @BindView(R.id.toSomeWhere)
    TextView toSomeWhere;
    @BindView(R.id.nullBtn)
    TextView nullBtn;

    private View view;

    private List<RecommendModel> list;

    private HorizontalScreenPhotoAdapter adapter;

    private OKhttpRequest request;

    private Map<String, String> params;

    /**
     * Read from the "cid", "sort" and "scid" argument keys in initView; scid is -1 when no
     * second-level tag was given, and getMore then leaves it out of the request.
     */
    private int cid, sort, scid;

    // 网络是否异常，为true时加载没网络布局，否则显示暂无数据
    private boolean onNetWork = false;

    /**
     * Set to 1 on the first visible call and 2 on every other call; only the value 1 starts the
     * initial load.
     */
    private int firstCreate = 0;

    private boolean flag, firstVisible = true;

    /**
     * page is the next page to fetch and lastPage the page last asked for. Both start at 1, so
     * onLoadMore does nothing until the first success moves page to 2.
     */
    private int page = 1, lastPage = 1;
    private SkeletonScreen skeletonScreen;
    /**
     * Keeps the skeleton hide from running more than once.
     */
    private boolean isShow = true;

    /**
     * 获取热门壁纸
     *
     * @param cid
     * @return
     */
    public static HorizontalScreenFragment getExample(int cid) {
        HorizontalScreenFragment fragment = new HorizontalScreenFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", cid);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 根据一级标签获取壁纸
     *
     * @param cid
     * @param sort
     * @return
     */
    public static HorizontalScreenFragment getExample(int cid, int sort, int id) {
        HorizontalScreenFragment fragment = new HorizontalScreenFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", cid);
        // The second argument is stored under "cid" and the third under "sort", and initView reads
        // them back from those keys.
        bundle.putInt("cid", sort);
        bundle.putInt("sort", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 根据二级标签获取壁纸
     *
     * @param cid
     * @param sort
     * @param scid
     * @return
     */
    public static HorizontalScreenFragment getExample(int cid, int sort, int id, int scid) {
        HorizontalScreenFragment fragment = new HorizontalScreenFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", cid);
        bundle.putInt("cid", sort);
        bundle.putInt("sort", id);
        // Only this factory sets "scid"; the others leave it absent, so initView falls back to -1.
        bundle.putInt("scid", scid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisible, boolean isVisibleToUser) {
        super.onVisibleToUserChanged(isVisible, isVisibleToUser);
        try {
            // The first-load branch needs message to be non-null, which means the views are
            // already bound; firstVisible is then cleared so later visibility changes don't fetch
            // again.
            if (isVisible && firstVisible) {
                firstCreate = 1;
            } else {
                firstCreate = 2;
            }
            if (firstCreate == 1 && message != null) {
                firstVisible = false;
                getCategory();
                getMore();
            }
            // Retries only after an earlier offline result, while the grid is still empty and a
            // ping succeeds; onNetWork is cleared first so the retry runs once.
            if (onNetWork && isVisible && list != null && list.size() == 0 && NetUtils.ping()) {
                onNetWork = false;
                getRefreshData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View setContentLayout(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.horizontal_screen_fragment_layout, null);
        return view;
    }

    @Override
    public void initView() throws Exception {
        cid = getArguments().getInt("cid");
        sort = getArguments().getInt("sort");
        // -1 marks that there is no second-level tag.
        scid = getArguments().getInt("scid", -1);
        setRecyclerView();
    }

    @Override
    public void initListener() {
        super.initListener();
        nullBtn.setOnClickListener(this);
        recyclerView.setLoadingListener(this);
        twinklingRefreshLayout.setFloatRefresh(true);
        // Paging comes from the URecyclerView loading listener, not from this layout, so its own
        // load-more is turned off.
        twinklingRefreshLayout.setEnableLoadmore(false);
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                getRefreshData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.nullBtn:
                // Checks reachability before refreshing; when offline the user only gets a toast
                // and the list is left as it is.
                if (NetUtils.ping()) {
                    getRefreshData();
                } else {
                    ToastUtil.showShort(com.belvilor.wallpaper.R.string.no_network);
                }
                break;
        }
    }

    private void setRecyclerView() {
        list = new ArrayList<>();
        // The adapter's third argument is 1 when cid is 2 and 2 otherwise, and cid itself is
        // passed as well.
        adapter = new HorizontalScreenPhotoAdapter(getActivity(), list, cid == 2 ? 1 : 2, cid);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 spans all 3 columns, and every later position reads list[position -
                // 1]. For example, position 4 reads list[3], which takes the full row when its
                // is_ad is 2 and one column otherwise.
                return position != 0 && list.get(position - 1).getIs_ad() != 2 ? 1 : 3;
            }
        });
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 刷新数据
     */
    private void getRefreshData() {
        // Resetting both to 1 lets page 1 replace the list on success, after which page becomes 2
        // and paging starts over.
        page = 1;
        lastPage = 1;
        getCategory();
        getMore();
    }

    /**
     * 获取分类数据
     */
    private void getCategory() {


        // Category info is only fetched for sort 2; the other sorts never give the adapter a
        // sub-category list.
        if (sort != 2) return;
        if (request == null)
            request = new OKhttpRequest(this);
        request.get(CategoryModel.class, UrlUtils.GET_CATEGORY_INFO_LIST, UrlUtils.GET_CATEGORY_INFO_LIST, null);
    }

    /**
     * 获取数据
     */
    private void getMore() {
        if (request == null)
            request = new OKhttpRequest(this);
        if (params == null)
            params = new HashMap<>();
        // The shared map is emptied and rebuilt so each request carries only the current page and
        // filters.
        if (params.size() != 0)
            params.clear();
        params.put("page", page + "");
        params.put("cid", cid + "");
        params.put("sort", sort + "");
        if (scid != -1) {
            params.put("scid", scid + "");
        }
        request.get(RecommendData.class, UrlUtils.GET_HOT_WALLPAPER, UrlUtils.GET_HOT_WALLPAPER, params);
    }

    /**
     * 到达加载布局，当没有数据的时候加载，否则不加载
     */
    private void showOrHide() {
        if (list == null) return;
        // Sets the empty-view text first, so it is correct whenever the empty view is shown.
        getNetWork();
        if (list.size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            if (skeletonScreen != null && isShow) {
                isShow = false;
                skeletonScreen.hide();
            }
        }
    }

    /**
     * 检查网络状态
     */
    private void getNetWork() {
        // When the check fails, onNetWork records the failure so that a later visibility change
        // can retry automatically.
        if (NetUtils.checkNetworkUnobstructed()) {
            message.setText(com.belvilor.wallpaper.R.string.no_data);
            nullBtn.setVisibility(View.GONE);
        } else {
            onNetWork = true;
            message.setText(com.belvilor.wallpaper.R.string.no_network);
            nullBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void handleActionSuccess(String action, Object data) {
        super.handleActionSuccess(action, data);
        try {
            if (action.equals(UrlUtils.GET_HOT_WALLPAPER)) {
                // Ends the pull-to-refresh spinner for every reply, including empty ones.
                twinklingRefreshLayout.finishRefreshing();
                RecommendData rd = (RecommendData) data;
                // With an empty or null result, page stays equal to lastPage, so onLoadMore fires
                // no more requests and paging stops at the end of the data.
                if (rd.getResults() != null && rd.getResults().size() != 0) {
                    // A page-1 reply replaces the old items instead of adding to them.
                    if (page == 1 && list.size() != 0) {
                        list.clear();
                    }
                    int old = list.size();
                    // Moving page past lastPage reopens the onLoadMore gate for the following
                    // page.
                    page++;
                    list.addAll(rd.getResults());
                    // An empty list gets a full rebind; otherwise only the new range is inserted
                    // (after the header row), so the positions already shown are kept.
                    if (old == 0)
                        adapter.notifyDataSetChanged();
                    else
                        adapter.notifyItemRangeInserted(old + 1, list.size() - old);
                }
                showOrHide();
            } else if (action.equals(UrlUtils.GET_CATEGORY_INFO_LIST)) {
                CategoryModel data1 = (CategoryModel) data;
                // At least three categories are required; the sub-categories of entry 1 are used
                // when cid is 2 and those of entry 2 otherwise.
                if (adapter != null && data1.getResults() != null && data1.getResults().size() >= 3
                        && data1.getResults().get(1).getSubCategory() != null) {
                    adapter.setCategoryList(data1.getResults().get(cid != 2 ? 2 : 1).getSubCategory());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleActionError(String action, Object json) {
        super.handleActionError(action, json);
        // Closes the spinner and any progress dialog on failure, so the user isn't left waiting.
        dismissDialog();
        twinklingRefreshLayout.finishRefreshing();
        twinklingRefreshLayout.finishLoadmore();
        // A failed page is asked for again on the next load-more.
        if (action.equals(UrlUtils.GET_HOT_WALLPAPER)) {
            // For example, if page 3 fails while lastPage is 3, lastPage drops to 2 and the next
            // onLoadMore sees 3 > 2. A failed refresh at page 1 sets lastPage to 0 in the same
            // way.
            lastPage = page - 1;
        }
        // An empty list shows the no-network or no-data view.
        showOrHide();
    }

    @Override
    public void onLoadMore() {
        // Blocks repeat requests while a page is still loading; page > lastPage again only after a
        // successful response or a failed one.
        if (page > lastPage) {
            lastPage = page;
            getMore();
        }
    }
}
