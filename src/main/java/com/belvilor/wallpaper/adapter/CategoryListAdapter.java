/*
 * Shows sub-categories as tiles with a cover image and a name. Each cover is made square in the
 * holder constructor, at half the device width. Tapping a tile opens the category screen for that
 * sub-category. The list is stored as passed, so the caller must call a notify method after
 * changing it.
 */
package com.belvilor.wallpaper.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvilor.wallpaper.R;
import com.belvilor.wallpaper.model.CategoryModel;
import com.belvilor.wallpaper.ui.activity.BaseActivity;
import com.belvilor.wallpaper.utils.ActivityUtils;
import com.belvilor.wallpaper.utils.GlideUtils;
import com.belvilor.wallpaper.utils.MLog;

import java.util.List;

public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.CategoryListViewolder> {
    private Activity context;
    private List<CategoryModel.ResultsBean.SubCategoryBean> list;

    public CategoryListAdapter(Activity context, List<CategoryModel.ResultsBean.SubCategoryBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public CategoryListViewolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.category_second_item_layout, parent, false);
        return new CategoryListViewolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryListViewolder viewolder, int position) {
        final CategoryModel.ResultsBean.SubCategoryBean model = list.get(position);
        // A null entry leaves the holder showing whatever it was last bound to, including its old
        // click listener.
        if (model == null) return;
        GlideUtils.loadImg(viewolder.image, model.getCover());
        viewolder.name.setText(model.getName());
        // Passes the sub-category's category id, its own id and its name, taken from the model
        // captured at bind time.
        viewolder.itemView.setOnClickListener(v -> ActivityUtils.toCategoryActivity(context, model.getCategoryId(), model.getId(), model.getName()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    protected class CategoryListViewolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.coverLayout)
        RelativeLayout coverLayout;

        public CategoryListViewolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The cast requires coverLayout's parent in category_second_item_layout to be a
            // LinearLayout; otherwise this throws ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) coverLayout.getLayoutParams();
            // Relies on BaseActivity.deviceWidth being set before holders are created; for
            // example, a width of 1080 px gives a cover 540 px tall.
            int width = BaseActivity.deviceWidth / 2;
            MLog.d("category_list_adapter", "width=" + width);
            params.height = width;
            params.weight = width;
            coverLayout.setLayoutParams(params);
        }
    }
}
