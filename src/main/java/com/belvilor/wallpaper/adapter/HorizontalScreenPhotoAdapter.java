/*
 * Lays out a feed with one header of sub-category tiles, followed by one row per RecommendModel
 * entry. Each entry appears as a photo cell, or as a full-width ad row when is_ad is 2. Position 0
 * is the header, and every later position p maps to list index p - 1 in getItemViewType,
 * onBindViewHolder and getItemCount alike. setCategoryList fills the shared categoryList and
 * rebinds the header, which builds a nested HorizontalScreenCategoryAdapter. For photo cells,
 * setCoverPadding sets margins from the cell's place in a cycle of three, and judgeAd picks ad,
 * linked-image or plain photo content.
 */
package com.belvilor.wallpaper.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvilor.wallpaper.MyApplication;
import com.belvilor.wallpaper.R;
import com.belvilor.wallpaper.model.CategoryModel;
import com.belvilor.wallpaper.model.RecommendModel;
import com.belvilor.wallpaper.ui.activity.BaseActivity;
import com.belvilor.wallpaper.utils.ActivityUtils;
import com.belvilor.wallpaper.utils.AdUtils;
import com.belvilor.wallpaper.utils.GlideUtils;
import com.belvilor.wallpaper.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class HorizontalScreenPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Held by reference, not copied. The index into it is always the adapter position minus one.
	 */
	private List<RecommendModel> list;
	/**
	 * Created empty in both constructors and only refilled in place, so any nested adapter built
	 * from it sees the current contents.
	 */
	private List<CategoryModel.ResultsBean.SubCategoryBean> categoryList;
	private Activity context;
	/**
	 * View type codes returned by getItemViewType and tested in onCreateViewHolder.
	 */
	private int category = 1;
	private int photo = 2;
	private int ad = 3;
	// 比例type，1=一比一，其他=宽高比1:1.24并显示视频标记
	private int type;
	/**
	 * Stays 0 when the three-argument constructor is used. It is passed on to each sub-category
	 * tile's click.
	 */
	private int cid;

	public HorizontalScreenPhotoAdapter(Activity context,
			List<RecommendModel> list,
			int type) {
		this.context = context;
		this.list = list;
		this.type = type;
		categoryList = new ArrayList<>();
	}

	public HorizontalScreenPhotoAdapter(Activity context,
			List<RecommendModel> list,
			int type,
			int cid) {
		this.context = context;
		this.list = list;
		this.type = type;
		this.cid = cid;
		categoryList = new ArrayList<>();
	}

	/**
	 * Null or empty input is ignored, so tiles already shown stay. Otherwise the contents are
	 * replaced in place and only position 0, the header, is rebound, which builds a new nested
	 * adapter over the updated list.
	 */
	public void setCategoryList(List<CategoryModel.ResultsBean.SubCategoryBean> list) {
		if (list == null) return;
		if (list.size() == 0) return;
		if (categoryList.size() != 0) categoryList.clear();
		categoryList.addAll(list);
		notifyItemChanged(0);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder = null;
		if (viewType == category) {
			View view = LayoutInflater.from(context).inflate(R.layout.horizontal_screen_photo_category_layout, parent, false);
			holder = new CategoryViewHolder(view);
		}
 		else if (viewType == photo) {
			View view = LayoutInflater.from(context).inflate(R.layout.horizontal_screen_photo_item_layout, parent, false);
			holder = new PhotoViewHolder(view);
		}
		else {
			// Taken for the ad code and for any other unmatched code, so every view type still
			// gets a holder.
			View view = LayoutInflater.from(context).inflate(R.layout.ad_item_layout, parent, false);
			holder = new AdViewHolder(view);
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder mholder, int position) {
		if (mholder instanceof PhotoViewHolder) {
			// Subtracting one skips the header. Position 0 never reaches this branch, because
			// getItemViewType gives it the category type.
			final RecommendModel model = list.get(position - 1);
			if (model == null) return;
			PhotoViewHolder holder = (PhotoViewHolder)mholder;
			// Margins depend only on the position and the earlier entries, not on this entry's
			// content, so they are applied before judgeAd.
			setCoverPadding(holder, position);
			judgeAd(holder, model, position - 1);
		}
		else if (mholder instanceof CategoryViewHolder) {
			CategoryViewHolder holder = (CategoryViewHolder)mholder;
			// With no categories yet, the nested list is not given an adapter. setCategoryList
			// rebinds this position once data arrives.
			if (categoryList.size() != 0) {
				holder.recyclerView.setLayoutManager(new LinearLayoutManager(context,
						LinearLayoutManager.HORIZONTAL,
						false));
				// A new nested adapter is built on every header bind, sharing categoryList and cid
				// rather than copying them.
				holder.recyclerView.setAdapter(new HorizontalScreenCategoryAdapter(context,
						categoryList,
						cid));
			}
		}
		else if (mholder instanceof AdViewHolder) {
			final RecommendModel model = list.get(position - 1);
			if (model == null) return;
			AdViewHolder holder = (AdViewHolder) mholder;
			judgeAd(holder, model, position -1);
		}
	}

	/**
	 * Chooses one of four displays from is_ad. Values 1 and 2 hide the image and place an AdUtils
	 * ad into adLayout for this list index. Value 3 loads getImgUrl and follows getRedirect_url on
	 * tap. Any other value, including 0, loads getImg350 and opens the preview screen. Each branch
	 * resets visibility, alpha and the click listener, because the holder may still carry another
	 * entry's state.
	 */
	private void judgeAd(final PhotoViewHolder holder, final RecommendModel model, final int position) {
		if (model.getIs_ad() == 1) {
			holder.image.setImageAlpha(0);
			holder.adLayout.setVisibility(View.VISIBLE);
			holder.image.setVisibility(View.GONE);
			// Clearing first keeps a recycled holder from stacking a second ad on the old one or
			// opening the previous cell.
			holder.itemView.setOnClickListener(null);
			holder.adLayout.removeAllViews();
			AdUtils.addAd(context, model.getIs_ad(), position, holder.adLayout);
		}
		else if (model.getIs_ad() == 2) {
			holder.image.setImageAlpha(0);
			holder.adLayout.setVisibility(View.VISIBLE);
			holder.image.setVisibility(View.GONE);
			holder.itemView.setOnClickListener(null);
			holder.adLayout.removeAllViews();
			AdUtils.addAd(context, model.getIs_ad(), position, holder.adLayout);
		}
		else if (model.getIs_ad() == 3) {
			// Alpha 255 undoes the 0 that an ad branch sets when this holder is reused.
			holder.image.setImageAlpha(255);
			holder.adLayout.setVisibility(View.GONE);
			holder.image.setVisibility(View.VISIBLE);
			GlideUtils.loadImg(holder.image, model.getImgUrl());
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A redirect starting with http, which includes https, opens in the web view
					// screen. Any other non-empty value goes to Util.goToMarket, and an empty or
					// null value makes the tap do nothing.
					if (!TextUtils.isEmpty(model.getRedirect_url()) &&
							model.getRedirect_url().startsWith("http")) {
						ActivityUtils.toWebViewActivity(context, model.getRedirect_url());
					}
					else if (!TextUtils.isEmpty(model.getRedirect_url())) {
						Util.goToMarket(context, model.getRedirect_url());
					}
				}
			});
		}
		else {
			holder.adLayout.setVisibility(View.GONE);
			holder.image.setVisibility(View.VISIBLE);
			holder.image.setImageAlpha(255);
			Log.d("hpImg", "image="+model.getImg350());
			GlideUtils.loadImg(holder.image, model.getImg350());
			holder.itemView.setOnClickListener(v -> ActivityUtils.toPreViewActivity(context, model));
		}
	}

	/**
	 * The ad-row variant of judgeAd. An ad row has no image, so its branches only change adLayout
	 * and the click listener.
	 */
	private void judgeAd(final AdViewHolder holder, final RecommendModel model, final int position) {
		if (model.getIs_ad() == 1) {
			holder.adLayout.setVisibility(View.VISIBLE);
			// Emptied before each addAd so a reused row holds only the ad for this list index.
			holder.adLayout.removeAllViews();
			AdUtils.addAd(context, model.getIs_ad(), position, holder.adLayout);
		}
		else if (model.getIs_ad() == 2) {
			holder.adLayout.setVisibility(View.VISIBLE);
			holder.adLayout.removeAllViews();
			AdUtils.addAd(context, model.getIs_ad(), position, holder.adLayout);
		}
		else if (model.getIs_ad() == 3) {
			holder.adLayout.setVisibility(View.GONE);
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!TextUtils.isEmpty(model.getRedirect_url()) &&
							model.getRedirect_url().startsWith("http")) {
						ActivityUtils.toWebViewActivity(context, model.getRedirect_url());
					}
					else if (!TextUtils.isEmpty(model.getRedirect_url())) {
						Util.goToMarket(context, model.getRedirect_url());
					}
				}
			});
		}
		else {
			holder.adLayout.setVisibility(View.GONE);
			holder.itemView.setOnClickListener(v -> ActivityUtils.toPreViewActivity(context, model));
		}
	}

	/**
	 * Sets the cover's side margins from its slot in a repeating cycle of three. count adds 2 for
	 * each earlier entry with a non-zero is_ad, so each such entry takes three slots: its own
	 * position plus two. For list [ad, photo] at position 2, count = 2 and (2 + 2) % 3 = 1. With
	 * no ads, positions 1, 2 and 3 give slots 1, 2 and 0. The scan starts from index 0 on every
	 * bind.
	 */
	private void setCoverPadding(PhotoViewHolder holder, int position) {
		int count = 0;
		for (int i = 0; i < position - 1; i++) {
			if (list.get(i).getIs_ad() != 0) { count = count + 2; }
		}
		// The cast requires coverLayout's parent in the photo item layout to be a LinearLayout.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.coverLayout.getLayoutParams();
		// Slot 1 gets 15 dp left and 2.75 right, slot 2 gets 8.875 on each side, and slot 0 gets
		// 2.75 left and 15 right. The gaps between cells are both 2.75 + 8.875 = 11.625 dp, and
		// the six side margins total 53.25 dp, within the 54 dp PhotoViewHolder subtracts from the
		// width.
		switch ((position + count) % 3) {
			case 0:
				params.setMargins(Util.dp2px(context, 2.75f), 0, Util.dp2px(context, 15), Util.dp2px(context, 15));
				break;
			case 1:
				params.setMargins(Util.dp2px(context, 15), 0, Util.dp2px(context, 2.75f), Util.dp2px(context, 15));
				break;
			case 2:
				params.setMargins(Util.dp2px(context, 8.875f), 0, Util.dp2px(context, 8.875f), Util.dp2px(context, 15));
				break;
			default:
				params.setMargins(Util.dp2px(context, 0), 0, Util.dp2px(context, 0), Util.dp2px(context, 15));
				break;
		}
		holder.coverLayout.setLayoutParams(params);
	}

	@Override
	public int getItemCount() {
		// The header adds one position before the list entries.
		return list.size() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		// Position 0 is the header. Later positions read the entry at position - 1, and only is_ad
		// 2 becomes an ad row, so 1 and 3 still use photo cells. An empty list gives one item, the
		// header alone.
		return position == 0 ? category : list.get(position - 1).getIs_ad() == 2 ?  ad : photo;
	}

	/**
	 * Holds the header's nested RecyclerView; its layout manager and adapter are set in
	 * onBindViewHolder.
	 */
	protected class CategoryViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.recyclerView)
		RecyclerView recyclerView;

		public CategoryViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}

	}

	protected class AdViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.adLayout)
		RelativeLayout adLayout;

		public AdViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
			// The ad row spans the device width at a 16:10 ratio. The division runs first, so a
			// 1080 px width gives 1080 / 16 = 67, then 670 px rather than 675.
			ViewGroup.LayoutParams params = adLayout.getLayoutParams();
			params.width = BaseActivity.deviceWidth;
			params.height = (BaseActivity.deviceWidth / 16) * 10;
			adLayout.setLayoutParams(params);
		}

	}

	protected class PhotoViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.name)
		TextView name;
		@BindView(R.id.image)
		ImageView image;
		@BindView(R.id.adLayout)
		RelativeLayout adLayout;
		@BindView(R.id.coverLayout)
		RelativeLayout coverLayout;
		@BindView(R.id.videoView)
		ImageView videoView;

		public PhotoViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
			// Each cell's size is fixed once, here, from type. With a 1080 px device and 54 dp
			// converting to 162 px, width = (1080 - 162) / 3 = 306. Type 1 gives a 306 px square,
			// and any other type gives 306 * 1.24 = 379.44, cast to 379 px.
			ViewGroup.LayoutParams params = coverLayout.getLayoutParams();
			int width = (BaseActivity.deviceWidth - Util.dp2px(MyApplication.getInstance(), 54f)) / 3;
			if (type == 1) {
				params.width = width;
				params.height = width;
			}
			else {
				videoView.setVisibility(View.VISIBLE);
				params.width = width;
				params.height = (int) (width * 1.24);
			}
			coverLayout.setLayoutParams(params);
		}

	}

}
