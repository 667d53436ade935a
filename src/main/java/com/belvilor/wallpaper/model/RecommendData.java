package com.belvilor.wallpaper.model;

import android.view.View;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

/**
 * 壁纸列表：接口的 results，也是本地收藏/下载文件的内容
 */
public class RecommendData implements Serializable {
    @JsonAdapter(ResultsAdapterFactory.class)
    private List<RecommendModel> results;

    public List<RecommendModel> getResults() {
        return results;
    }

    public void setResults(List<RecommendModel> results) {
        this.results = results;
    }

    /**
     * results 的读写：接受 JSON 数组，也接受内容为 JSON 的字符串（BaseResponse 把 results 读作字符串，
     * 接口只能这样给出列表时也能解析）；View 类型字段（RecommendModel.adView）不参与读写，
     * Gson 无法反射 View。
     */
    static final class ResultsAdapterFactory implements TypeAdapterFactory {
        private static final Gson GSON = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                return View.class.isAssignableFrom(f.getDeclaredClass());
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        }).create();

        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            final TypeAdapter<T> delegate = GSON.getAdapter(type);
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    delegate.write(out, value);
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    if (in.peek() != JsonToken.STRING) {
                        return delegate.read(in);
                    }
                    String json = in.nextString();
                    try {
                        return json.trim().isEmpty() ? null : delegate.fromJson(json);
                    } catch (JsonParseException | IllegalStateException e) {
                        // 不是 JSON 的字符串（如加密内容）当作没有数据
                        return null;
                    }
                }
            };
        }
    }
}
