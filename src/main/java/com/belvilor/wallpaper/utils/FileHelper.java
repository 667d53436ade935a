/*
 * Saves and loads single objects as UTF-8 JSON with Gson, one file per name in the app's files
 * directory. Both methods build the same path, so an object written under a name is read back
 * under that name, given the class to rebuild. I/O and parse errors are printed and swallowed,
 * never thrown.
 */
package com.belvilor.wallpaper.utils;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

/**
 * 对象以 JSON 文件存放在应用私有目录（getFilesDir()/name.json）
 */
public class FileHelper {

    /**
     * 写入
     */
    public static void writeObjectToJsonFile(Context context, String name, Object object) {
        File file = new File(context.getFilesDir(), name + ".json");
        // FileOutputStream truncates an existing file of the same name, so each write replaces the
        // whole content.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            new Gson().toJson(object, writer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取
     *
     * @return 文件不存在或内容无法解析时返回 null
     */
    public static <T> T readObjectFromJsonFile(Context context, String name, Class<T> cls) {
        File file = new File(context.getFilesDir(), name + ".json");
        if (!file.exists()) {
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            // Any parse or I/O failure, including JSON that does not fit cls, ends in the catch
            // and yields null.
            return new Gson().fromJson(reader, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
