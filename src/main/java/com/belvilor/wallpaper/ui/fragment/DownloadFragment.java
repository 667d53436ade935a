/*
 * Shows a grid of downloaded wallpapers for one category id, and lets the user select and delete
 * them. The wallpapers are loaded from a local JSON file named from that id and saved back to it.
 * The id travels from getExample through the fragment arguments into initView, which builds the
 * three-column grid around a single list that getMore later clears and refills in place. Data is
 * read the first time the fragment becomes visible after its views are bound, and again on
 * pull-to-refresh or the retry button. Edit mode is driven by the texts on the edit and select-all
 * buttons, and a confirmed delete trims the list, rewrites the file and leaves edit mode.
 */
package com.belvilor.wallpaper.ui.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.belvilor.wallpaper.R;
import com.belvilor.wallpaper.adapter.DownloadAdapter;
import com.belvilor.wallpaper.http.OKhttpRequest;
import com.belvilor.wallpaper.model.RecommendData;
import com.belvilor.wallpaper.model.RecommendModel;
import com.belvilor.wallpaper.utils.FileHelper;
import com.belvilor.wallpaper.utils.ToastUtil;
import com.belvilor.wallpaper.view.URecyclerView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DownloadFragment extends BaseFragment {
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

    @BindView(R.id.editLayout)
    LinearLayout editLayout;
    @BindView(R.id.delLayout)
    LinearLayout delLayout;
    @BindView(R.id.edit)
    TextView edit;
    @BindView(R.id.selectAll)
    TextView selectAll;

    /**
     * 1.首次可见
     * 2.其他情况
     */
    private int firstCreate = 0;
    /**
     * 首次创建 只执行一次
     */
    private boolean firstVisible = true;

    private List<RecommendModel> list;
    private DownloadAdapter adapter;
    private Map<String, String> params;
    private OKhttpRequest request;
    private View view;
    /**
     * Category id read from the arguments and appended to "download_file" to name both the file
     * read and the file written.
     */
    private int cid;
    private boolean isShow = true;


    /**
     * Factory that stores cid in the arguments bundle under "cid", the key initView reads it back
     * from.
     */
    public static DownloadFragment getExample(int cid) {
        DownloadFragment fragment = new DownloadFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("cid", cid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResume) {
        super.onVisibleToUserChanged(isVisibleToUser, invokeInResume);
        try {
            if (isVisibleToUser) {
                if (firstVisible) {
                    firstCreate = 1;
                } else {
                    firstCreate = 2;
                }
            } else {
                firstCreate = 2;
            }
            if (firstCreate == 1 && message != null) {
                firstVisible = false;
                getMore();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View setContentLayout(LayoutInflater inflater) {
        // Inflated without a parent view, so the returned layout is not yet attached to anything.
        view = inflater.inflate(R.layout.horizontal_screen_fragment_layout, null);
        return view;
    }

    @Override
    public void initView() throws Exception {
        // Must run before setRecyclerView, because the adapter is created with cid.
        cid = getArguments().getInt("cid");
        setRecyclerView();
    }

    @Override
    public void initListener() {
        super.initListener();
        // All four buttons share the fragment as listener and are dispatched by view id in
        // onClick.
        nullBtn.setOnClickListener(this);
        edit.setOnClickListener(this);
        selectAll.setOnClickListener(this);
        delLayout.setOnClickListener(this);

        twinklingRefreshLayout.setFloatRefresh(true);
        // Only pull-down refresh is enabled; it reloads the whole local file through
        // getRefreshData.
        twinklingRefreshLayout.setEnableLoadmore(false);
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                getRefreshData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.edit:
                editState();
                break;
            case R.id.selectAll:
                selectState();
                break;
            case R.id.nullBtn:
                getRefreshData();
                break;
            case R.id.delLayout:
                del();
                break;
        }
    }

    private void editState() {
        // The mode is read from the button's current text rather than from a flag, so edit mode is
        // entered only while that text equals "编辑".
        if (edit.getText().toString().equals("编辑")) {
            edit.setText(R.string.finish);
            adapter.setDelState(true);
            // Every item starts unselected, so the select-all button starts as 全选.
            selectState(false);
            selectAll.setVisibility(View.VISIBLE);
            delLayout.setVisibility(View.VISIBLE);
        } else {
            // Leaving edit mode hides the select-all and delete controls but leaves the select-all
            // text as it was; it is reset on the next entry.
            edit.setText(R.string.edit);
            adapter.setDelState(false);
            selectAll.setVisibility(View.GONE);
            delLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Toggled from the button's text: while it reads "全选" every item is marked selected in the
     * adapter, otherwise every item is cleared.
     */
    public void selectState() {
        if (selectAll.getText().toString().equals("全选")) {
            selectAll.setText(R.string.not_select_all);
            selectAll.setSelected(true);
            adapter.setSelectState(true);
        } else {
            selectAll.setText(R.string.select_all);
            selectAll.setSelected(false);
            adapter.setSelectState(false);
        }
    }

    /**
     * Changes only the button's look and text, not the adapter's selection, so it can mirror a
     * selection state decided elsewhere.
     */
    public void selectState(boolean flag) {
        if (flag) {
            selectAll.setSelected(true);
            selectAll.setText(R.string.not_select_all);
        } else {
            selectAll.setSelected(false);
            selectAll.setText(R.string.select_all);
        }
    }

    /**
     * Marks the delete bar selected or not; delListData resets it to false after a delete.
     */
    public void setDelLayout(boolean flags) {
        delLayout.setSelected(flags);
    }

    private void setRecyclerView() {
        // After being handed to the adapter, the list is only cleared and refilled, never
        // reassigned.
        list = new ArrayList<>();
        adapter = new DownloadAdapter(getActivity(), list, cid, this);
        // Three columns per row.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    //    下拉刷新数据
    private void getRefreshData() {
        getMore();
    }

    //    获取数据
    private void getMore() {
        try {
            // Reads "download_file" plus cid, e.g. cid 5 gives "download_file5", the same name
            // saveLocal writes.
            RecommendData data = FileHelper.readObjectFromJsonFile(getActivity(), "download_file" + cid, RecommendData.class);
            // A missing or empty file empties the list, so items deleted elsewhere no longer show.
            list.clear();
            // A null data object, null results or an empty results list all leave the list empty,
            // which showOrHide turns into the no-data view.
            if (data != null && data.getResults() != null && data.getResults().size() != 0) {
                list.addAll(data.getResults());
            }
            // Stops the refresh indicator whether the load came from pull-to-refresh, the retry
            // button or the first visible call.
            twinklingRefreshLayout.finishRefreshing();
            adapter.notifyDataSetChanged();
            showOrHide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveLocal() {
        try {
            // Writes nothing before setRecyclerView has created the list; an empty list is still
            // written, so deleting everything leaves an empty result set on disk.
            if (list == null) {
                return;
            }
            RecommendData data = new RecommendData();
            data.setResults(list);
            FileHelper.writeObjectToJsonFile(getActivity(), "download_file" + cid, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showOrHide() {
        if (list == null) {
            return;
        }
        getNetWork();
        // An empty list hides the edit bar so edit mode cannot be entered with nothing to delete;
        // otherwise the grid and edit bar show and the no-data view hides.
        if (list.size() == 0) {
            editLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            editLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    //    显示无数据提示
    private void getNetWork() {
        // Always sets the no-data text and hides the retry button, whatever the list size, since
        // the data comes from a local file.
        message.setText(R.string.no_data);
        nullBtn.setVisibility(View.GONE);
    }

    /**
     * Returns the live list rather than a copy, so callers see and can change the fragment's data.
     */
    public List<RecommendModel> getList() {
        return list;
    }

    //    删除调用
    private void delListData() {
        // When the select-all button reads "取消", the whole list is cleared without checking each
        // item's flag. Otherwise only items whose isDel is true are removed, through the iterator
        // so removal during the loop does not throw ConcurrentModificationException.
        if (selectAll.getText().toString().equals("取消")) {
            list.clear();
        } else {
            Iterator<RecommendModel> iterator = list.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().isDel()) {
                    iterator.remove();
                }
            }
        }
        adapter.setDelState(false);
        // Saved after the removal and before showOrHide, so the file matches what the view then
        // shows.
        saveLocal();
        delLayout.setVisibility(View.GONE);
        selectAll.setVisibility(View.GONE);
        edit.setText(R.string.edit);
        delLayout.setSelected(false);
        showOrHide();
        ToastUtil.showShort("删除成功");
    }

    private void del() {
        // Deletion happens only when the positive button is pressed; the negative button has no
        // listener and just closes the dialog.
        new AlertDialog.Builder(getActivity())
                .setTitle("是否删除?")
                .setMessage("确认删除所选中的壁纸")
                .setPositiveButton("确定", (dialog, which) -> delListData())
                .setNegativeButton("取消", null)
                .show();
    }
}
