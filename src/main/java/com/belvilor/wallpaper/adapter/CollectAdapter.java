/*
 * Shows collected items as a three-column grid of square thumbnails and supports a delete mode. In
 * delete mode a tap toggles the item's del flag instead of opening the preview. The number of
 * flagged items is then reported to CollectFragment, which uses it for its select-all state and
 * delete bar. Each flag change is written to this list and to collectFragment.getList() at the
 * same index, so both lists must hold the same items in the same order.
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

import com.belvilor.wallpaper.MyApplication;
import com.belvilor.wallpaper.R;
import com.belvilor.wallpaper.model.RecommendModel;
import com.belvilor.wallpaper.ui.activity.BaseActivity;
import com.belvilor.wallpaper.ui.fragment.CollectFragment;
import com.belvilor.wallpaper.utils.ActivityUtils;
import com.belvilor.wallpaper.utils.GlideUtils;
import com.belvilor.wallpaper.utils.Util;

import java.util.List;

public class CollectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity context;
    private List<RecommendModel> list;
    private CollectFragment collectFragment;
    /**
     * True while in delete mode; every bound item then shows its editImage checkmark.
     */
    private boolean del = false;
    /**
     * Fixed for the adapter's life; the value 3 makes every holder show the videoView icon.
     */
    private int cid = 0;

    public CollectAdapter(Activity context, List<RecommendModel> list, int cid, CollectFragment collectFragment) {
        this.context = context;
        this.list = list;
        this.cid = cid;
        this.collectFragment = collectFragment;
    }

    /**
     * Leaving delete mode clears every flag in both lists so nothing stays selected; entering it
     * keeps the existing flags. All rows are then rebound to show or hide their checkmarks.
     */
    public void setDelState(boolean del) {
        this.del = del;
        if (!del) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setDel(false);
                collectFragment.getList().get(i).setDel(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Select all or none: writes the flag to every item in both lists, then recounts so the
     * fragment's controls match before rebinding.
     */
    public void setSelectState(boolean isSelected) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setDel(isSelected);
            collectFragment.getList().get(i).setDel(isSelected);
        }
        getSelectDelSize();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // There is a single view type, so the instanceof check in onBindViewHolder always passes.
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.horizontal_screen_photo_item_layout, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PhotoViewHolder) {
            final RecommendModel model = list.get(position);
            if (model == null) return;
            PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
            if (del) {
                photoViewHolder.editImage.setVisibility(View.VISIBLE);
            } else {
                photoViewHolder.editImage.setVisibility(View.GONE);
            }
            // Reset on every bind because holders are recycled between items.
            photoViewHolder.editImage.setSelected(model.isDel());
            setCoverPadding(photoViewHolder, position);
            String url = model.getImg350();
            GlideUtils.loadImg(photoViewHolder.image, url);
            // In delete mode a tap flips the flag in both lists and updates the checkmark
            // directly, without a rebind, then recounts; otherwise it opens the preview.
            holder.itemView.setOnClickListener(v -> {
                if (del) {
                    if (model.isDel()) {
                        list.get(position).setDel(false);
                        photoViewHolder.editImage.setSelected(false);
                        collectFragment.getList().get(position).setDel(false);
                    } else {
                        list.get(position).setDel(true);
                        photoViewHolder.editImage.setSelected(true);
                        collectFragment.getList().get(position).setDel(true);
                    }
                    getSelectDelSize();
                    return;
                }
                ActivityUtils.toPreViewActivity(context, model);
            });
        }
    }

    /**
     * Example: 2 of 5 flagged gives selectState(false) and setDelLayout(true); an empty list gives
     * selectState(true) and setDelLayout(false).
     */
    private void getSelectDelSize() {
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            RecommendModel model = list.get(i);
            if (model.isDel()) {
                count++;
            }
        }
        collectFragment.selectState(count == list.size());
        collectFragment.setDelLayout(count != 0);
    }

    private void setCoverPadding(PhotoViewHolder photoViewHolder, int position) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) photoViewHolder.coverLayout.getLayoutParams();
        float left = 0;
        float right = 0;
        // Margins in dp: 15 at the outer edges, and 2.75 + 8.875 = 11.625 for each inner gap. Each
        // column's left plus right is 17.75, or 53.25 over three columns, close to the 54 dp the
        // holder subtracts.
        switch (position % 3) {
            case 0:
                left = 15f;
                right = 2.75f;
                break;
            case 1:
                left = 8.875f;
                right = 8.875f;
                break;
            case 2:
                left = 2.75f;
                right = 15f;
                break;
        }
        params.setMargins(Util.dp2px(context, left), 0, Util.dp2px(context, right), Util.dp2px(context, 15f));
        photoViewHolder.coverLayout.setLayoutParams(params);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    protected class PhotoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.editImage)
        ImageView editImage;
        @BindView(R.id.videoView)
        ImageView videoView;
        @BindView(R.id.coverLayout)
        RelativeLayout coverLayout;

        public PhotoViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // 三列正方形封面：(屏幕宽度 - 边距) / 3
            ViewGroup.LayoutParams params = coverLayout.getLayoutParams();
            // Example: with a width of 1080 px, and 54 dp converting to 162 px, each cover is
            // (1080 - 162) / 3 = 306 px square.
            int width = (BaseActivity.deviceWidth - Util.dp2px(MyApplication.getInstance(), 54f)) / 3;
            params.height = width;
            params.width = width;
            coverLayout.setLayoutParams(params);
            // cid never changes, so this is set once per holder and never hidden again.
            if (cid == 3) {
                videoView.setVisibility(View.VISIBLE);
            }
        }
    }
}
