/*
 * Shows RecommendModel entries as cards in a RecyclerView, with one card per entry.
 * onCreateViewHolder inflates the card, and the holder binds its views. onBindViewHolder then
 * fills the image, title and count from the entry at the same position. The list is held by
 * reference and read on every call, so changes to it only appear after the adapter's notify
 * methods run.
 */
package com.belvilor.wallpaper.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvilor.wallpaper.R;
import com.belvilor.wallpaper.model.RecommendModel;
import com.belvilor.wallpaper.utils.GlideUtils;
import com.belvilor.wallpaper.utils.Util;

import java.util.List;

public class HorizontalScreenAdapter extends RecyclerView.Adapter<HorizontalScreenAdapter.PhotoViewHolder>{

	private List<RecommendModel> list;
	private Activity context;

	public HorizontalScreenAdapter(Activity context,
			List<RecommendModel> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.horizontal_screen_item_layout, parent, false);
		return new PhotoViewHolder(view);
	}

	@Override
	public void onBindViewHolder(PhotoViewHolder holder, int position) {
		final RecommendModel model = list.get(position);
		// A null entry returns early, so a recycled holder keeps the image and text of the item it
		// showed before.
		if (model == null) return;
		GlideUtils.loadImg(holder.image, model.getImg350());
		holder.name.setText(model.getName());
		// The raw good_count is passed through Util.getFloatK before display rather than shown as
		// a plain number.
		holder.hot.setText(Util.getFloatK(model.getGood_count()));
		// Only the cover's height changes per entry, taken from getHeightSize. The cast requires
		// the cover's parent to be a RelativeLayout, otherwise it throws ClassCastException.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.coverLayout.getLayoutParams();
		params.height = model.getHeightSize();
		holder.coverLayout.setLayoutParams(params);
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	protected class PhotoViewHolder extends RecyclerView.ViewHolder{

		@BindView(R.id.name)
		TextView name;
		@BindView(R.id.hot)
		TextView hot;
		@BindView(R.id.image)
		ImageView image;
		@BindView(R.id.layout)
		RelativeLayout layout;
		@BindView(R.id.coverLayout)
		RelativeLayout coverLayout;

		public PhotoViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}

	}

}
