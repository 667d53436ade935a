/*
 * Downloads a video wallpaper through AndroidDownloadManager and can set it as a live wallpaper
 * with VideoWallpaper. It also appends the downloaded model to the JSON list for its category,
 * under the same file-name prefix as image downloads. download is a save-only shortcut into
 * downloadAndSetWallpaper. The current model and the loaded list are static fields shared with the
 * listener callbacks. getLocal fills the list before the download begins so that saveLocal, called
 * on success, appends to the existing entries.
 */
package com.belvilor.wallpaper.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.belvilor.wallpaper.MyApplication;
import com.belvilor.wallpaper.R;
import com.belvilor.wallpaper.callback.AndroidDownloadManagerListener;
import com.belvilor.wallpaper.enumeration.DownloadEnum;
import com.belvilor.wallpaper.manager.AndroidDownloadManager;
import com.belvilor.wallpaper.model.RecommendData;
import com.belvilor.wallpaper.model.RecommendModel;
import com.dingmouren.videowallpaper.VideoWallpaper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DownloadVideo {
    private static ProgressDialog mSaveDialog;
    private static List<RecommendModel> list;
    private static RecommendModel recommendModel;

    public static void download(Context context, String url, int imgId, String cachedPath, RecommendModel model){
        recommendModel = model;
        // isWallpaper is false, so the cached path is ignored and a download always runs.
        downloadAndSetWallpaper(context, url, imgId, false, cachedPath, recommendModel);
    }

    public static void downloadAndSetWallpaper(final Context context, String url, int imgId, final boolean isWallpaper, String cachedPath, RecommendModel model){
        recommendModel = model;

        // The cache is used only when setting a wallpaper; the path goes into preferences and is
        // read back for VideoWallpaper, and no entry is recorded.
        if (!TextUtils.isEmpty(cachedPath) && isWallpaper){//如果有缓存
            PreferenceHelper.putString("current_wallpaper_video_path", cachedPath);

            VideoWallpaper wallpaper = new VideoWallpaper();
            wallpaper.setToWallPaper(context, PreferenceHelper.getString("current_wallpaper_video_path", ""));

            return;
        }

        getLocal();

        // onPrepare opens the progress dialog that both onSuccess and onFailed later dismiss, so
        // those callbacks rely on onPrepare having run first.
        new AndroidDownloadManager(context, url, imgId).setListener(new AndroidDownloadManagerListener() {
            @Override
            public void onPrepare() {
                MLog.d("download_video","onPrepare");
                mSaveDialog = ProgressDialog.show(context, "下载壁纸", "壁纸正在下载中，请稍等...", true);
            }

            @Override
            public void onSuccess(String path) {
                MLog.d("download_video","onSuccess");
                // The entry is recorded before the wallpaper is applied or the toast is shown.
                saveLocal(path);
                if (isWallpaper){
                    PreferenceHelper.putString("current_wallpaper_video_path", path);

                    VideoWallpaper wallpaper = new VideoWallpaper();
                    wallpaper.setToWallPaper(context, PreferenceHelper.getString("current_wallpaper_video_path", ""));
                }else {
                    ToastUtil.showShort(R.string.download_video_success);
                }

                mSaveDialog.dismiss();
                // The finish event is posted only on success, after the JSON file has been
                // written.
                EventBus.getDefault().post(DownloadEnum.finish);
            }

            @Override
            public void onFailed(Throwable e) {
                MLog.d("download_video","onFailed");

                // On failure the JSON list on disk stays as it was.
                mSaveDialog.dismiss();
                ToastUtil.showShort(R.string.download_video_fail);
            }
        }).download();

    }

    private static void getLocal(){
        try {
            list = new ArrayList<>();
            // Same file-name rule as the image downloader, for example category 3 reads
            // "download_file3".
            RecommendData localData = FileHelper.readObjectFromJsonFile(MyApplication.getInstance(), "download_file"+recommendModel.getCategory_id(), RecommendData.class);
            if (localData != null){
                if (localData.getResults() != null && localData.getResults().size() != 0){
                    list.addAll(localData.getResults());

                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private static void saveLocal(String path){
        try {
            // list is null only if getLocal has never run; an empty list still gets the new entry
            // written.
            if (list == null) return;

            recommendModel.setLocal(path);

            list.add(recommendModel);
            RecommendData recommendData = new RecommendData();
            recommendData.setResults(list);
            FileHelper.writeObjectToJsonFile(MyApplication.getInstance(), "download_file"+recommendModel.getCategory_id(), recommendData);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
