/*
 * Downloads a wallpaper image from a URL, saves it as a JPEG in the app's external pictures
 * directory, can apply it as the system wallpaper, and adds the downloaded item to a JSON list
 * kept per category. Both public entry points copy their arguments into static fields. The worker
 * runnable, the handler and the helpers then read those fields, so calls must not overlap. Control
 * runs from an entry point through getLocal and a progress dialog to a worker thread. It then
 * returns to messageHandler on the handler's looper, which applies the wallpaper or shows a toast
 * and finally records the model through saveLocal.
 */
package com.belvilor.wallpaper.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.belvilor.wallpaper.MyApplication;
import com.belvilor.wallpaper.enumeration.DownloadEnum;
import com.belvilor.wallpaper.model.RecommendData;
import com.belvilor.wallpaper.model.RecommendModel;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DownloadSaveImg {
    private static final String TAG = "PictureActivity";
    private static Activity context;
    //下载进度
    private static ProgressDialog mSaveDialog;
    //壁纸管理器
    private static WallpaperManager wpManager;
    //下载的图片
    private static Bitmap mBitmap;
    //图片路径
    private static String filePath;
    //filename
    private static int imageId;
    //下载状态
    private static String mSaveMessage = "失败";
    /**
     * Picks the wallpaper path or the save-only path for the result messages, for the handler and
     * for the cached branch.
     */
    private static boolean isSetWallPaper;
    /**
     * Set by saveFile to the written JPEG and stored into the model by saveLocal.
     */
    private static String localPath;
    /**
     * Entries loaded by getLocal before a download starts; set to null after a failed download so
     * saveLocal skips writing.
     */
    private static List<RecommendModel> list;
    /**
     * The item being downloaded; its category id chooses which JSON file getLocal reads and
     * saveLocal writes.
     */
    private static RecommendModel recommendModel;

    //下载图片并保存到本地
    public static void downloadImg(Activity context, String filePath, WallpaperManager wpManager, int imgId, String cachedPath, RecommendModel model) {
        DownloadSaveImg.context = context;
        DownloadSaveImg.filePath = filePath;
        DownloadSaveImg.imageId = imgId;
        DownloadSaveImg.wpManager = wpManager;
        DownloadSaveImg.recommendModel = model;
        isSetWallPaper = false;

        // With a cached path, this method returns without downloading, showing a dialog or
        // recording an entry.
        if (!TextUtils.isEmpty(cachedPath)) {//如果有缓存
            return;
        }
        // getLocal has to fill list before the thread starts, so that saveLocal appends to the
        // existing entries instead of replacing them.
        getLocal();
        mSaveDialog = ProgressDialog.show(DownloadSaveImg.context, "下载壁纸", "壁纸正在下载中，请稍等...", true);
        // Network and file work run off the calling thread; the dialog stays open until the
        // handler or setWallpaper dismisses it.
        new Thread(saveFileRunnable).start();
    }

    public static void downloadImgAndSetWallPaper(Activity context, String filePath, WallpaperManager wpManager, int imgId, String cachedPath, RecommendModel model) {
        DownloadSaveImg.context = context;
        DownloadSaveImg.filePath = filePath;
        DownloadSaveImg.imageId = imgId;
        DownloadSaveImg.wpManager = wpManager;
        DownloadSaveImg.recommendModel = model;
        isSetWallPaper = true;
        // A cached file is decoded and applied directly, skipping the download, getLocal and
        // saveLocal, so no new entry is recorded.
        if (!TextUtils.isEmpty(cachedPath)) {//如果有缓存
            try {
                mSaveDialog = ProgressDialog.show(DownloadSaveImg.context, "设为壁纸", "正在设为壁纸，请稍等...", true);
                InputStream in = new FileInputStream(cachedPath);
                mBitmap = BitmapFactory.decodeStream(in);
                in.close();//关闭输入流
                mSaveMessage = "设置壁纸成功";
                setWallpaper();
                return;
            } catch (IOException e) {
                e.printStackTrace();
                // After an IOException the dialog is closed and execution falls through to a fresh
                // download of filePath.
                mSaveDialog.dismiss();
            }
        }
        getLocal();
        mSaveDialog = ProgressDialog.show(DownloadSaveImg.context, "设为壁纸", "正在设为壁纸，请稍等...", true);
        new Thread(saveFileRunnable).start();
    }

    //下载文件线程
    private static Runnable saveFileRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // With an empty filePath nothing is fetched, and saveFile writes whatever bitmap
                // mBitmap already holds.
                if (!TextUtils.isEmpty(filePath)) {
                    URL mFileUrl = new URL(filePath);//创建url
                    InputStream in = mFileUrl.openStream();//打开url上的文件
                    mBitmap = BitmapFactory.decodeStream(in);//解码in
                    in.close();//关闭输入流
                }
                saveFile(mBitmap);//保存文件
                mSaveMessage = isSetWallPaper ? "设置壁纸成功" : "图片保存成功!";
                // Posted from the worker thread, before the handler has run saveLocal.
                EventBus.getDefault().post(DownloadEnum.finish);
            } catch (Exception e) {
                mSaveMessage = isSetWallPaper ? "设置壁纸失败" : "图片保存失败!";
                // Clearing the list makes saveLocal return early, so a failed download is never
                // recorded.
                list = null;
                e.printStackTrace();
            }
            // The message carries no data; the handler reads the outcome from the static fields.
            messageHandler.sendMessage(messageHandler.obtainMessage());
        }
    };

    //Handler绑定
    private static Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {


                // In wallpaper mode setWallpaper shows the toast and dismisses the dialog;
                // otherwise that happens here.
                if (isSetWallPaper) {
                    setWallpaper();
                }else {
                    ToastUtil.showShort(mSaveMessage);
                    mSaveDialog.dismiss();//消除对话框
                }
                // Runs in both modes and after failures too; a failed download has already set
                // list to null, so nothing is written.
                saveLocal();
                Log.d(TAG, mSaveMessage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private static void setWallpaper() {
        try {
            // The null crop hint applies the whole bitmap, and FLAG_SYSTEM targets the home-screen
            // wallpaper only.
            wpManager.setBitmap(mBitmap, null, true, WallpaperManager.FLAG_SYSTEM);
            ToastUtil.showShort(mSaveMessage);
            mSaveDialog.dismiss();//消除对话框
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShort("设置壁纸失败");
            mSaveDialog.dismiss();//消除对话框
        }
    }

    //保存文件
    public static void saveFile(Bitmap bm) throws IOException {
        File sd = new File(Environment.getExternalStorageDirectory().getPath());
        if (!sd.exists()) {
            sd.mkdir();
        }

        // The name comes from the image id, for example id 42 gives "42.jpg"; a second download
        // with the same id overwrites the file.
        String fileName = imageId + ".jpg";
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + fileName);
        localPath = file.getAbsolutePath();
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
        //通过压缩来实现存储
        bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        bos.flush();
        bos.close();
        //发送广播，通知媒体库扫描该文件
        Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // Tells the media scanner about the new file so it appears in gallery apps.
        scannerIntent.setData(Uri.fromFile(file));
        context.sendBroadcast(scannerIntent);
    }

    private static void getLocal()  {
        try {
            list = new ArrayList<>();
            // The file name joins a fixed prefix with the category id, for example category 3
            // reads "download_file3".
            RecommendData localData = FileHelper.readObjectFromJsonFile(MyApplication.getInstance(), "download_file"+recommendModel.getCategory_id(), RecommendData.class);
            if (localData != null){
                if (localData.getResults() != null && localData.getResults().size() != 0){
                    list.addAll(localData.getResults());
                }
            }
        }catch (Exception e){
            // An error after the list is created leaves it empty but non-null, so saveLocal later
            // writes a file holding only the new entry.
            e.printStackTrace();
        }
    }

    /**
     * Asks the media scanner to rescan the DCIM/Camera directory on external storage.
     */
    private void updateGallery() {
        Intent in = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        String path = Environment.getExternalStorageDirectory() + "/DCIM/Camera";
        in.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(in);
    }

    private static void saveLocal(){
        try {
            if (list == null) return;
            recommendModel.setLocal(localPath);
            // Appends with no duplicate check, so downloading the same model again adds a second
            // entry.
            list.add(recommendModel);
            RecommendData recommendData = new RecommendData();
            recommendData.setResults(list);
            FileHelper.writeObjectToJsonFile(MyApplication.getInstance(), "download_file"+recommendModel.getCategory_id(), recommendData);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
