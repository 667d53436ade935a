/*
 * Fills a horizontal strip of sub-category tiles, each with a cover image and a name, and opens
 * the category screen for the tapped tile. HorizontalScreenPhotoAdapter builds a new instance each
 * time it binds its header. It passes its own categoryList and cid, so this adapter reads that
 * shared list directly. getItemCount and the last-tile check both use the live list size.
 */
package com.belvilor.wallpaper.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvilor.wallpaper.R;
import com.belvilor.wallpaper.model.CategoryModel;
import com.belvilor.wallpaper.utils.ActivityUtils;
import com.belvilor.wallpaper.utils.GlideUtils;

import java.util.List;

public class HorizontalScreenCategoryAdapter extends RecyclerView.Adapter<HorizontalScreenCategoryAdapter.PhotoViewHolder>{

	private List<CategoryModel.ResultsBean.SubCategoryBean> list;
	private Activity context;
	/**
	 * The parent category id, sent with every tile's click alongside that tile's own sub-category
	 * id and name.
	 */
	private int cid;

	public HorizontalScreenCategoryAdapter(Activity context,
			List<CategoryModel.ResultsBean.SubCategoryBean> list,
			int cid) {
		this.context = context;
		this.list = list;
		this.cid = cid;
	}

	@Override
	public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.horizontal_screen_category_item_layout, parent, false);
		return new PhotoViewHolder(view);
	}

	@Override
	public void onBindViewHolder(PhotoViewHolder holder, int position) {
		final CategoryModel.ResultsBean.SubCategoryBean model = list.get(position);
		// A null entry returns early, leaving the recycled tile with the previous image, name and
		// click listener.
		if (model == null) return;
		GlideUtils.loadImg(holder.image, model.getCover());
		holder.name.setText(model.getName());
		// rightView shows only on the final tile. With 4 tiles, position 3 gives 3 + 1 == 4 and is
		// visible, while positions 0 to 2 hide it.
		holder.rightView.setVisibility((position + 1) == list.size() ? View.VISIBLE : View.GONE);
		// The listener is replaced on every bind, so a recycled tile opens the entry it now shows
		// and not the one it showed before.
		holder.itemView.setOnClickListener(v -> ActivityUtils.toCategoryActivity(context, cid, model.getId(), model.getName()));
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	protected class PhotoViewHolder extends RecyclerView.ViewHolder{

		@BindView(R.id.name)
		TextView name;
		@BindView(R.id.image)
		ImageView image;
		@BindView(R.id.leftView)
		View leftView;
		@BindView(R.id.rightView)
		View rightView;

		public PhotoViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}

	}

}
