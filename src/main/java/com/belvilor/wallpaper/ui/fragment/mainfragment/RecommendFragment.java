/*
 * Shows a paged two-column grid of wallpapers fetched from one server endpoint, and fills ad slots
 * inside that grid on request. The first page loads when the fragment first becomes visible,
 * pull-to-refresh and the retry button start again from page 1, and the recycler view's load-more
 * callback fetches the next page. Every response comes back through handleActionSuccess or
 * handleActionError, which grow the shared list, notify the adapter and switch between the grid
 * and the empty view. The page and lastPage counters gate load-more so scrolling does not ask for
 * the same page twice.
 */
package com.belvilor.wallpaper.ui.fragment.mainfragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.belvilor.wallpaper.R;
import com.belvilor.wallpaper.adapter.RecommendAdapter;
import com.belvilor.wallpaper.http.OKhttpRequest;
import com.belvilor.wallpaper.model.RecommendData;
import com.belvilor.wallpaper.model.RecommendModel;
import com.belvilor.wallpaper.ui.activity.BaseActivity;
import com.belvilor.wallpaper.ui.fragment.BaseFragment;
import com.belvilor.wallpaper.url.NetUtils;
import com.belvilor.wallpaper.url.UrlUtils;
import com.belvilor.wallpaper.utils.AdUtils;
import com.belvilor.wallpaper.utils.ToastUtil;
import com.belvilor.wallpaper.utils.Util;
import com.belvilor.wallpaper.view.SRecyclerView;
import com.belvilor.wallpaper.view.StaggeredDividerItemDecoration;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ethanhua.skeleton.SkeletonScreen;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendFragment extends BaseFragment implements SRecyclerView.LoadingListener {
    @BindView(R.id.twinklingRefreshLayout)
    TwinklingRefreshLayout twinklingRefreshLayout;
    @BindView(R.id.recyclerView)
    SRecyclerView recyclerView;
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
    @BindView(R.id.adLayout)
    FrameLayout adLayout;

    private View view;
    private OKhttpRequest request;
    private Map<String, String> params;
    /**
     * Set true when the empty view shows the no-network message. The next time the fragment
     * becomes visible with an empty list and a ping succeeds, it is cleared and page 1 is fetched
     * again.
     */
    private boolean onNetWork = false;
    /**
     * firstCreate becomes 1 only on a visible change while firstVisible is still true.
     * firstVisible is cleared once that first load has actually been sent, so the initial fetch
     * happens once.
     */
    private int firstCreate = 0;
    private boolean firstVisible = true;
    private List<RecommendModel> list;
    private RecommendAdapter adapter;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    /**
     * page is the next page to request, and lastPage is the page most recently requested by
     * load-more. Both start at 1 and are reset to 1 by getRefreshData.
     */
    private int page = 1;
    private int lastPage = 1;
    /**
     * Query filters read from the arguments. scid stays -1 when not supplied and is then left out
     * of the request.
     */
    private int cid;
    private int sort;
    private int scid = -1;
    private SkeletonScreen skeletonScreen;
    /**
     * Makes sure the skeleton screen, when one is set, is hidden only on the first non-empty
     * result.
     */
    private boolean isShow = true;
    private boolean flag;
    private TTAdNative mTTAdNative;

    /**
     * Sets only type, so initView reads cid and sort as 0 (the Bundle.getInt default) and scid as
     * -1.
     */
    public static RecommendFragment getExample(int id) {
        RecommendFragment frag = new RecommendFragment();
        Bundle bdl = new Bundle();
        bdl.putInt("type", id);
        frag.setArguments(bdl);
        return frag;
    }

    public static RecommendFragment getExample(int id, int cid, int sort) {
        RecommendFragment frag = new RecommendFragment();
        Bundle bdl = new Bundle();
        bdl.putInt("type", id);
        bdl.putInt("cid", cid);
        bdl.putInt("sort", sort);
        frag.setArguments(bdl);
        return frag;
    }
    /**
     * Adds scid, which getMore then sends as an extra filter.
     */
    public static RecommendFragment getExample(int id, int cid, int sort, int scid) {
        RecommendFragment frag = new RecommendFragment();
        Bundle bdl = new Bundle();
        bdl.putInt("type", id);
        bdl.putInt("cid", cid);
        bdl.putInt("sort", sort);
        bdl.putInt("scid", scid);
        frag.setArguments(bdl);
        return frag;
    }
    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        super.onVisibleToUserChanged(isVisibleToUser, invokeInResumeOrPause);
        try {
            // Any change other than becoming visible for the first time sets 2. The message !=
            // null test checks that the bound views exist; if they don't, firstVisible stays true
            // and the next visible call tries again.
            if (isVisibleToUser && firstVisible) {
                firstCreate = 1;
            } else {
                firstCreate = 2;
            }
            if (firstCreate == 1 && message != null) {
                firstVisible = false;
                getMore();
            }
            // Recovery path: an earlier empty view set onNetWork, nothing is listed, and the
            // connection is back, so the list reloads from page 1.
            if (onNetWork && isVisibleToUser) {
                if (list != null && list.size() == 0) {
                    if (NetUtils.ping()) {
                        onNetWork = false;
                        getRefreshData();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View setContentLayout(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.recommend_fragment_layout, null);
        return view;
    }

    @Override
    public void initView() throws Exception {
        // Needs arguments from a getExample factory. getInt returns 0 for a missing cid or sort.
        cid = getArguments().getInt("cid");
        sort = getArguments().getInt("sort");
        scid = getArguments().getInt("scid", -1);
        setRecyclerView();
    }

    @Override
    public void initListener() {
        super.initListener();
        nullBtn.setOnClickListener(this);
        recyclerView.setLoadingListener(this);
        // Load-more is off on the refresh layout because paging comes from the recycler view's
        // LoadingListener (onLoadMore). This layout only handles pull-to-refresh.
        twinklingRefreshLayout.setFloatRefresh(true);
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
        if (v.getId() == R.id.nullBtn) {
            // Retries only when a ping succeeds. Otherwise it shows the no-network toast and
            // leaves the empty view as it is.
            if (NetUtils.ping()) {
                getRefreshData();
            } else {
                ToastUtil.showShort(R.string.no_network);
            }
        }
    }

    private void setRecyclerView() {
        list = new ArrayList<>();
        // Two columns, vertical. GAP_HANDLING_NONE stops the layout manager from moving items
        // between spans to close gaps.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // The list exists before the adapter that is given it. handleActionSuccess adds to this
        // same field and then notifies the adapter.
        adapter = new RecommendAdapter(getActivity(), list, this);
        recyclerView.setStartLoadMorePos(10);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        recyclerView.addItemDecoration(new StaggeredDividerItemDecoration(getActivity(), 6));
        recyclerView.setAdapter(adapter);
    }

    /**
     * 刷新数据
     */
    private void getRefreshData() {
        // Resetting both counters makes the next success clear the list before adding, because
        // page == 1. After that success page is 2 and lastPage 1, so load-more is open again.
        page = 1;
        lastPage = 1;
        getMore();
    }

    /**
     * 更多数据
     */
    private void getMore() {
        // The request object and params map are created once and reused. The map is cleared on
        // every call, so a value from an earlier call never lingers.
        if (request == null) {
            request = new OKhttpRequest(this);
        }
        if (params == null) {
            params = new HashMap<String, String>();
        }
        if (params.size() != 0) {
            params.clear();
        }
        params.put("page", page + "");
        params.put("cid", cid + "");
        params.put("sort", sort + "");
        // scid is sent only when it was given; -1 marks it as absent.
        if (scid != -1) {
            params.put("scid", scid + "");
        }
        // handleActionSuccess acts only when the url it receives equals GET_HOT_WALLPAPER.
        request.get(RecommendData.class,
                UrlUtils.GET_HOT_WALLPAPER,
                UrlUtils.GET_HOT_WALLPAPER,
                params);
    }

    /**
     * 判断是否显示数据
     */
    private void showOrHide() {
        if (list == null) {
            return;
        }
        // getNetWork runs first so the empty view's text and retry button already match the
        // connection state when the view is shown.
        getNetWork();
        if (list.size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            // The grid is made visible only after the empty view has been hidden.
            if (noDataLayout.getVisibility() == View.VISIBLE) {
                noDataLayout.setVisibility(View.GONE);
            }
            if (noDataLayout.getVisibility() == View.GONE) {
                recyclerView.setVisibility(View.VISIBLE);
            }
            if (skeletonScreen != null && isShow) {
                isShow = false;
                skeletonScreen.hide();
            }
        }
    }

    /**
     * 区别无网络和无数据
     */
    private void getNetWork() {
        // With a working connection an empty list means there is no data, so the retry button is
        // hidden. Otherwise the button shows and onNetWork is set for the retry in
        // onVisibleToUserChanged.
        if (NetUtils.checkNetworkUnobstructed()) {
            message.setText(R.string.no_data);
            nullBtn.setVisibility(View.GONE);
        } else {
            onNetWork = true;
            message.setText(R.string.no_network);
            nullBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void handleActionSuccess(String url, Object object) {
        super.handleActionSuccess(url, object);
        try {
            if (url.equals(UrlUtils.GET_HOT_WALLPAPER)) {
                // Refreshing is finished on every response for this url, even an empty one.
                twinklingRefreshLayout.finishRefreshing();
                RecommendData data = (RecommendData) object;
                // A null or empty result changes nothing: page is not advanced, so page equals
                // lastPage and onLoadMore stops asking until a refresh. On a refresh the old items
                // also stay.
                if (data.getResults() != null && data.getResults().size() != 0) {
                    if (page == 1) {
                        if (list.size() != 0) list.clear();
                    }
                    // Example: with 20 items shown and 20 more arriving, page goes from 2 to 3 and
                    // notifyItemRangeInserted(20, 20) runs. When oldSize is 0 (first page, or just
                    // cleared) the whole set is redrawn instead.
                    int oldSize = list.size();
                    page++;
                    list.addAll(data.getResults());
                    if (oldSize == 0) {
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.notifyItemRangeInserted(oldSize, list.size() - oldSize);
                    }
                }
                showOrHide();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleActionError(String url, Object object) {
        super.handleActionError(url, object);
        try {
            // On error, page is not advanced, and lastPage drops back so the next load-more asks for
            // the failed page again. An empty list shows the no-network or no-data view.
            lastPage = page - 1;
            dismissDialog();
            twinklingRefreshLayout.finishRefreshing();
            showOrHide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMore() {
        // page > lastPage holds only after a response raised page or a failure lowered lastPage.
        // Repeated scroll events between responses are ignored.
        if (page > lastPage) {
            lastPage = page;
            getMore();
        }
    }

    /**
     * 添加广告
     *
     * @param pos 位置
     */
    public void addAd(final int adType, final int pos, final RelativeLayout view) {
        // adType 1 uses getGDTAd and 2 uses getTTAd; any other value loads nothing. Exceptions
        // from either are printed and swallowed.
        try {
            if (adType == 1) {
                getGDTAd(pos, view);
            } else if (adType == 2) {
                getTTAd(pos, view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getTTAd(final int pos, final RelativeLayout view) throws Exception {
        // A new ad loader is created on every call and kept in mTTAdNative. Exactly one ad is
        // requested at 350 by 350.
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(getActivity());
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdUtils.ttListKey)
                .setImageAcceptedSize(350, 350)
                .setExpressViewAcceptedSize(350, 350)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setOrientation(1) //期望模板广告的布局方向
                .setMediaExtra("media_extra") //附加参数
                .build();
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Failures are only logged; the container keeps whatever it already held.
                Log.d("adList", "onError=" + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> adList) {
                if (adList == null) {
                    return;
                }
                if (adList.size() == 0) {
                    return;
                }
                if (view == null) {
                    return;
                }
                // Only the first ad is used. The container is emptied first so repeated loads for
                // the same slot do not stack views.
                TTNativeExpressAd ad = adList.get(0);
                view.removeAllViews();
                view.addView(ad.getExpressAdView());
                // A refresh in between could shift or shrink the list, so pos is checked first.
                if (pos < list.size()) {
                    list.get(pos).setAdView(view);
                }
                // render() runs only after the ad view is attached and the container is recorded
                // on the item.
                ad.render();
            }
        });
    }

    public void getGDTAd(final int pos, final RelativeLayout view) throws Exception {
        // iad is replaced on every call, so it always refers to the loader for the latest request.
        if (iad != null) {
            iad = null;
        }
        iad = new NativeExpressAD(getActivity(),
                getAdSize(),
                AdUtils.gdtListKey,
                new NativeExpressAD.NativeExpressADListener() {
                    @Override
                    public void onADLoaded(List<NativeExpressADView> adList) {
                        Log.d("gdtAd", "onRenderSuccess");
                        if (adList == null) {
                            return;
                        }
                        if (adList.size() == 0) {
                            return;
                        }
                        NativeExpressADView ad = adList.get(0);
                        if (view == null) {
                            return;
                        }
                        view.removeAllViews();
                        view.addView(ad);
                        // Same bounds check on pos as in getTTAd, since the list may have changed
                        // while the ad loaded.
                        if (pos < list.size()) {
                            list.get(pos).setAdView(view);
                        }
                        ad.render();
                    }

                    @Override
                    public void onRenderFail(NativeExpressADView nativeExpressADView) {
                        Log.d("gdtAd", "onRenderFail");
                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                        Log.d("gdtAd", "onRenderSuccess");
                    }

                    @Override
                    public void onADExposure(NativeExpressADView nativeExpressADView) {
                        Log.d("gdtAd", "onADExposure");
                    }

                    @Override
                    public void onADClicked(NativeExpressADView nativeExpressADView) {
                        Log.d("gdtAd", "onADClicked");
                    }

                    @Override
                    public void onADClosed(NativeExpressADView nativeExpressADView) {
                        Log.d("gdtAd", "onADClosed");
                    }

                    @Override
                    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                        Log.d("gdtAd", "onADLeftApplication");
                    }

                    @Override
                    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                        Log.d("gdtAd", "onADOpenOverlay");
                    }

                    @Override
                    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                        Log.d("gdtAd", "onADCloseOverlay");
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        // When no ad is available this is only logged, and the container is left
                        // untouched.
                        Log.d("gdtAd", "adError" + adError.getErrorMsg());
                    }
                });
        // Requests a single ad.
        iad.loadAD(1);
    }

    private ADSize getAdSize() {
        // Width is half the device width (leftMargin is 0 dp) and height is 1.4 times that width.
        // Example: 1080 px wide gives 540 by 756 px, and both are converted with Util.px2dip
        // before building the ADSize.
        int deviceW = BaseActivity.deviceWidth;
        int leftMargin = Util.dp2px(getActivity(), 0);
        int adw = (deviceW - leftMargin) / 2;
        int adh = (int) (adw * 1.4);
        Log.d("getAdSize", "width=" + adw);
        Log.d("getAdSize", "height=" + adh);
        return new ADSize(Util.px2dip(getActivity(), adw),
                Util.px2dip(getActivity(), adh));
    }

    /**
     * Ad loader from the latest getGDTAd call.
     */
    private NativeExpressAD iad;

    @Override
    public void onDestroy() {
        // Only delegates to the base class; no request or ad objects are released here.
        super.onDestroy();
    }
}
