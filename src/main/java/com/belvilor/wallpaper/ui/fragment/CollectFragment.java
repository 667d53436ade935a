/*
 * Shows the saved favorites for one category id in a three-column grid, read from the local JSON
 * file "collect_file" plus that id. Loading starts the first time the fragment becomes visible
 * after its views are bound, and again on pull-to-refresh or the empty-state button. The list
 * instance is shared with CollectAdapter, which also gets this fragment, so the adapter sees every
 * clear and add. Edit mode switches the adapter into delete state and shows the select-all and
 * delete buttons; a confirmed delete drops items from the list, rewrites the file and updates the
 * empty-state layout.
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
import com.belvilor.wallpaper.adapter.CollectAdapter;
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

public class CollectFragment extends BaseFragment {


    /**
     * The id is put in the arguments so initView can read it, and the framework restores arguments
     * when it recreates the fragment.
     */
    public static CollectFragment getExample(int cid){
        CollectFragment fragment = new CollectFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("cid",cid);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 1 marks the first visible event, 2 any other; with firstVisible it ensures the automatic
     * load happens only once.
     */
    private int firstCreate = 0;
    private boolean firstVisible = true;
    private boolean isShow = true;
    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        super.onVisibleToUserChanged(isVisibleToUser, invokeInResumeOrPause);
        try {
            if(isVisibleToUser&&firstVisible){
                firstCreate = 1;
            }else {
                firstCreate = 2;
            }
            // message is a bound view, so a non-null value means onCreateView has run; a visible
            // event before that sets nothing, and the load waits for the next visible event while
            // firstVisible stays true.
            if(firstCreate==1&&message!=null){
                firstVisible = false;
                getMore();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Writes the whole current list under the same file name that getMore reads, so deletions
     * survive a reload.
     */
    private void saveLocal(){
        try {
            if(list==null){
                return;
            }else {
                RecommendData recommendData = new RecommendData();
                recommendData.setResults(list);
                FileHelper.writeObjectToJsonFile(getActivity(),"collect_file"+cid,recommendData);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private View view;
    @Override
    public View setContentLayout(LayoutInflater inflater) {
        // Inflated without a parent view.
        view = inflater.inflate(R.layout.horizontal_screen_fragment_layout,null);
        return view;
    }


    private int cid;
    @Override
    public void initView() throws Exception {
        // Needs the arguments set by getExample.
        cid = getArguments().getInt("cid");
        // Builds the list and adapter here, before initListener hooks up the buttons that use
        // them.
        setRecyclerView();
    }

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
    @Override
    public void initListener() {
        super.initListener();
        nullBtn.setOnClickListener(this);
        edit.setOnClickListener(this);
        selectAll.setOnClickListener(this);
        delLayout.setOnClickListener(this);
        twinklingRefreshLayout.setFloatRefresh(true);
        // Load-more is off because getMore reads the whole file in one call.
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
        switch (v.getId()){
            case R.id.nullBtn:
                getRefreshData();
                break;
            case R.id.edit:
                editState();
                break;
            case R.id.selectAll:
                selectState();
                break;
            case R.id.delLayout:
                del();
                break;
        }
    }


    private CollectAdapter adapter;
    /**
     * The mode is read from the button's own text: the literal 编辑 means not editing, so a tap
     * enters edit mode; any other text leaves it and hides both buttons.
     */
    private void editState(){
        if(edit.getText().toString().equals("编辑")){
            edit.setText(R.string.finish);
            adapter.setDelState(true);
            // Every item starts unselected, so the select-all button starts as 全选.
            selectState(false);
            selectAll.setVisibility(View.VISIBLE);
            delLayout.setVisibility(View.VISIBLE);
        }else {
            edit.setText(R.string.edit);
            adapter.setDelState(false);
            selectAll.setVisibility(View.GONE);
            delLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles every item from the button's label: 全选 selects all and changes the label, any other
     * label deselects all.
     */
    public void selectState(){
        if(selectAll.getText().toString().equals("全选")){
            selectAll.setText(R.string.not_select_all);
            selectAll.setSelected(true);
            adapter.setSelectState(true);
        }else {
            selectAll.setText(R.string.select_all);
            selectAll.setSelected(false);
            adapter.setSelectState(false);
        }
    }

    /**
     * Only changes the button's label and selected state; the adapter's selection is not touched.
     */
    public void selectState(boolean select){
        if(select){
            selectAll.setSelected(true);
            selectAll.setText(R.string.not_select_all);
        }else {
            selectAll.setSelected(false);
            selectAll.setText(R.string.select_all);
        }

    }

    /**
     * The selected state gives the delete button its highlighted look.
     */
    public void setDelLayout(boolean select){
        delLayout.setSelected(select);
    }
    private OKhttpRequest request;
    private Map<String, String> params;
    private List<RecommendModel> list;
    private void setRecyclerView(){
        list = new ArrayList<>();
        // The same list instance is handed to the adapter, so getMore and delListData change the
        // adapter's data directly.
        adapter = new CollectAdapter(getActivity(),list,cid,this);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void getRefreshData(){
        getMore();
    }

    private void getMore(){
        try {
            // Reads from the local file only, with no network call. A missing or empty file empties
            // the list, so items deleted elsewhere no longer show.
            RecommendData recommendData = FileHelper.readObjectFromJsonFile(getActivity(),"collect_file"+cid,RecommendData.class);
            // Clearing before adding keeps repeated refreshes from duplicating items.
            list.clear();
            if(recommendData!=null&&recommendData.getResults()!=null&&recommendData.getResults().size()!=0){
                list.addAll(recommendData.getResults());
            }
            // Called on every load, including loads not started by a pull.
            twinklingRefreshLayout.finishRefreshing();
            adapter.notifyDataSetChanged();
            showOrHide();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void showOrHide(){
        if(list==null){
            return;
        }
        // Sets the empty-state text and hides the retry button every time the layout is updated.
        getNetWork();
        // An empty list hides the edit bar and grid and shows the empty-state layout.
        if(list.size()==0){
            editLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }else {
            editLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void getNetWork(){
        message.setText(R.string.no_data);
        nullBtn.setVisibility(View.GONE);
    }

    public List<RecommendModel> getList() {
        return list;
    }

    private void delListData(){
        // The label 取消 clears the whole list; otherwise only items with isDel() are removed, e.g.
        // [A marked, B, C marked] becomes [B].
        if(selectAll.getText().toString().equals("取消")){
            list.clear();
        }else {
            Iterator<RecommendModel> iterator = list.iterator();
            while (iterator.hasNext()){
                if(iterator.next().isDel()){
                    // iterator.remove avoids the ConcurrentModificationException that list.remove
                    // inside this loop would cause.
                    iterator.remove();
                }
            }
        }
        // Leaves edit mode, saves the shortened list, resets the buttons and shows the empty state
        // if nothing is left.
        adapter.setDelState(false);
        saveLocal();
        delLayout.setVisibility(View.GONE);
        selectAll.setVisibility(View.GONE);
        edit.setText(R.string.edit);
        delLayout.setSelected(false);
        showOrHide();
        ToastUtil.showShort("取消收藏成功");
    }

    private void del() {
        // Only the positive button deletes; the negative button just closes the dialog.
        new AlertDialog.Builder(getActivity())
                .setTitle("是否删除?")
                .setMessage("确认取消所选中的收藏")
                .setPositiveButton("确定",(dialog,which)->{
                    delListData();
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
