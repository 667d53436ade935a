/*
 * Base fragment that builds each screen and adds shared toast, loading-dialog, status-bar and
 * visibility handling. onCreateView takes the layout from the subclass, binds its views with
 * ButterKnife, then runs initView, initData, fillView and initListener in that order. An exception
 * in any step is printed and the view is still returned. Visibility is tracked by a
 * FragmentUserVisibleController fed from onActivityCreated, setUserVisibleHint, onResume and
 * onPause, and subclasses react by overriding onVisibleToUserChanged. isDestroyed is set in
 * onDestroy and stops later toasts.
 */
package com.belvilor.wallpaper.ui.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.belvilor.wallpaper.MyApplication;
import com.belvilor.wallpaper.R;
import com.belvilor.wallpaper.callback.HttpActionHandle;
import com.belvilor.wallpaper.utils.StatusBarSet;
import com.belvilor.wallpaper.utils.Util;

import java.util.Objects;

public abstract class BaseFragment extends Fragment implements HttpActionHandle , View.OnClickListener , FragmentUserVisibleController.UserVisibleCallback{

    private Dialog loadingDialog ;      ///请求加载的对话框
    /**
     * One Toast, created on first use and reused, so repeated calls replace the text instead of
     * stacking new toasts; it is cancelled in onDestroy.
     */
    private Toast mToast ;

    /**
     * Non-null from showLoading until hiddenLoadingView; showLoading only creates a new dialog
     * when this is null or no longer showing.
     */
    protected ProgressDialog loadingProgress ;

    /**
     * The controller gets this fragment twice: once as the fragment whose visibility it tracks and
     * once as the callback it reports to.
     */
    private FragmentUserVisibleController userVisibleController = new FragmentUserVisibleController(this,this);

    private View view = null ;
    @Override
    public View onCreateView(LayoutInflater inflater , ViewGroup container ,
                             Bundle savedInstanceState) {
        // The inflater passed in is not used; the layout is inflated with the activity's inflater.
        view = setContentLayout(LayoutInflater.from(getActivity())) ;
        try
        {
            // Binding runs before initView so the @BindView fields are set when subclasses use
            // them; if binding throws, the four init steps are skipped and the unbound view is
            // returned.
            ButterKnife.bind(this,view) ;
            initView() ;
            initData() ;
            fillView() ;
            initListener() ;
        }catch (Exception e){
            e.printStackTrace();
        }
        return view ;
    }

    public boolean isDestroyed = false;     ///判断是否已经销毁
    /**
     * The no-argument Handler uses the Looper of the thread that constructs the fragment; each
     * message goes to handleMessages, and its exceptions are printed rather than thrown.
     */
    protected Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try{
                handleMessages(msg) ;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };
    //处理handler中的消息
    protected void handleMessages(Message msg) throws Exception{

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        userVisibleController.activityCreated();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisibleController.setUserVisibleHint(isVisibleToUser);
        // Status-bar styling is applied only when the fragment becomes visible while attached to
        // an activity.
        if(isVisibleToUser&&getActivity()!=null ){
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR needs API 23; the manufacturer checks are exact,
            // case-sensitive matches.
            if(android.os.Build.VERSION.SDK_INT>= android.os.Build.VERSION_CODES.M) {
                if (Build.MANUFACTURER.equals("Xiaomi")) {

                    StatusBarSet.setMiuiStatusBarDarkMode(getActivity(), true);

                } else if (Build.MANUFACTURER.equals("meizu")) {

                    StatusBarSet.setMeizuStatusBarDarkIcon(getActivity(), true);

                }
                // This call replaces every system UI flag on the decor view with just these two.
                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                // A transparent bar with LAYOUT_FULLSCREEN lets content draw under the status bar.
                getActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        }

    }

    /**
     * Empty hook called by the controller; subclasses override it to load data when first shown.
     */
    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser , boolean invokeInResumeOrPause) {

    }


    @Override
    public void onDestroy() {
        // Set before super.onDestroy so any later showToast call returns at once.
        isDestroyed = true ;
        if(mToast != null){
            mToast.cancel();
        }
        super.onDestroy();
    }
    /**
     * 显示toast
     */
    public void showToast(String text){
        showToast(text , Gravity.CENTER);
    }

    public void showToast(int resId){
        showToast(getString(resId) , Gravity.CENTER);
    }

    public void showToast(String text , int gravity){
        if(isDestroyed)
            return ;
        if(mToast == null){
            // Created with empty text because the text is set just below on every call.
            mToast = Toast.makeText(getContext() , "" , Toast.LENGTH_SHORT);
        }
        mToast.setGravity(gravity , 0 , 0);
        mToast.setText(text);
        mToast.show();
    }

    //显示数据加载中
    public void showLoading(){
        showLoading("加载中...");
    }

    public void showLoading(int resId){
        showLoading(null , getString(resId));
    }

    public void showLoading(String msg){
        showLoading(null , msg);
    }

    public void showLoading(int titleId , int messageId){
        showLoading(getString(titleId) , getString(messageId));
    }

    public void showLoading(String title , String msg){

        // A null message falls back to the default loading text; a null title is passed to
        // setTitle as is.
        if(msg == null)
            msg = "加载中..." ;
        // Only one progress dialog exists at a time; while it is showing, later calls are ignored,
        // including their title and message. One closed with the back key is replaced.
        if(loadingProgress == null || !loadingProgress.isShowing()) {
            loadingProgress = new ProgressDialog(getContext());
            loadingProgress.setTitle(title);
            loadingProgress.setMessage(msg);
            loadingProgress.show();
            // Cancelable by the back key but not by a touch outside the dialog.
            loadingProgress.setCancelable(true);
            loadingProgress.setCanceledOnTouchOutside(false);
        }
    }

    //隐藏加载界面
    public void hiddenLoadingView(){
        if(loadingProgress != null){
            loadingProgress.dismiss();
            // Cleared so the next showLoading builds a fresh dialog.
            loadingProgress = null ;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        userVisibleController.resume();

    }

    @Override
    public void onPause() {
        super.onPause();
        userVisibleController.pause();
    }

    @Override
    public void setWaitingShowToUser(boolean waitingShowToUser) {
        userVisibleController.setWaitingShowToUser(waitingShowToUser);
    }

    @Override
    public boolean isWaitingShowToUser() {
        return userVisibleController.isWaitingShowToUser();
    }

    @Override
    public boolean isVisibleToUser() {
        return userVisibleController.isVisibleToUser();
    }

    /**
     * Lets the controller reach Fragment's own setUserVisibleHint without going through this
     * class's override, which would call back into the controller.
     */
    @Override
    public void callSuperSetUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 接口请求数据成功的回调
     */
    @Override
    public void handleActionSuccess(String s, Object data) {

    }

    /**
     * 接口请求数据失败的回调
     */
    @Override
    public void handleActionError(String action, Object data) {

    }

    /**
     * 初始化view
     */
    public abstract void initView() throws  Exception;

    /**
     * 填充view 的数据
     */
    public void fillView() throws  Exception{};

    /**
     * 初始化data
     */
    public void initData() throws  Exception{}

    /**
     * 设置监听
     */
    public void initListener() {};

    /**
     * 返回当前页面显示的布局
     */
    public abstract View setContentLayout(LayoutInflater inflater);

    @Override
    public void onClick(View v) {
        if (!Util.isFastClickCenter(300)) {
        }
    }

    public  void showLoadingDialog(){
        // Any earlier custom dialog is dismissed first, so at most one is referenced.
        dismissDialog();
        // Inflated with the application context and no parent view.
        View view = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.dialog_loading_layout, null);
        // Throws NullPointerException when the fragment is not attached to an activity.
        loadingDialog = new Dialog(Objects.requireNonNull(getActivity()), R.style.Theme_audioDialog);
        loadingDialog.show();
        loadingDialog.setContentView(view);
        loadingDialog.setCanceledOnTouchOutside(false);
    }
    public void dismissDialog(){
        if(loadingDialog!= null){
            try {
                // If dismiss throws, the field keeps its old dialog, so a later dismissDialog
                // tries again.
                loadingDialog.dismiss();
                loadingDialog = null ;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
