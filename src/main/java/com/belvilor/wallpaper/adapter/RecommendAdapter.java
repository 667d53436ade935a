/*
 * Feeds a RecyclerView with RecommendModel rows. Each row is a normal wallpaper, an ad slot filled
 * by AdUtils, or an image banner that opens a redirect. onBindViewHolder sets the name, like count
 * and row height, judgeAd picks the row's display mode and click from getIs_ad, and hotClick wires
 * the like button. A like is sent through one shared OKhttpRequest and params map. On success it
 * is stored in PreferenceHelper under the item id, the count goes up by one and the item's row is
 * redrawn.
 */
package com.belvilor.wallpaper.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvilor.wallpaper.R;
import com.belvilor.wallpaper.callback.CallBack;
import com.belvilor.wallpaper.http.OKhttpRequest;
import com.belvilor.wallpaper.model.RecommendModel;
import com.belvilor.wallpaper.model.response.BaseResponse;
import com.belvilor.wallpaper.ui.fragment.mainfragment.RecommendFragment;
import com.belvilor.wallpaper.url.UrlUtils;
import com.belvilor.wallpaper.utils.ActivityUtils;
import com.belvilor.wallpaper.utils.AdUtils;
import com.belvilor.wallpaper.utils.GlideUtils;
import com.belvilor.wallpaper.utils.MLog;
import com.belvilor.wallpaper.utils.PreferenceHelper;
import com.belvilor.wallpaper.utils.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.PhotoViewHolder> {
    private Activity context;
    List<RecommendModel> list;
    /**
     * Created on the first like and reused for every later one.
     */
    private OKhttpRequest request;
    private RecommendFragment recommendFragment;
    /**
     * One map reused by every like request; it is cleared and refilled before each send, so it
     * only carries the item being liked now.
     */
    private Map<String, String> params;

    public RecommendAdapter(Activity context, List<RecommendModel> list, RecommendFragment recommendFragment) {
        this.context = context;
        this.list = list;
        this.recommendFragment = recommendFragment;
    }

    @Override
    public RecommendAdapter.PhotoViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // The parent is passed so the row gets that parent's layout params; attach is false
        // because RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.recomment_item_layout, viewGroup, false);
        return new RecommendAdapter.PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecommendAdapter.PhotoViewHolder holder, int position) {
        RecommendModel model = list.get(position);
        if (model == null) return;
        holder.name.setText(model.getName());
        // The like count is formatted through Util.getFloatK, not shown as the raw number.
        holder.hot.setText(Util.getFloatK(model.getGood_count()));
        // The cast requires coverLayout to sit directly in a LinearLayout in
        // recomment_item_layout. Each row takes its own height from the model, in pixels, since
        // that is the unit of LayoutParams.height.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.coverLayout.getLayoutParams();
        layoutParams.height = model.getHeightSize();
        holder.coverLayout.setLayoutParams(layoutParams);

        judgeAd(holder, model, position);

        //是否喜欢 以及喜欢量
        holder.hot.setSelected(PreferenceHelper.getBoolean(model.getId() + "", false));
        // The hot view's selected state above reads the same key that hotClick writes: the item id
        // as a string. So a liked item shows selected on every later bind, and across restarts.
        hotClick(holder, model);
    }

    private void hotClick(RecommendAdapter.PhotoViewHolder holder, RecommendModel model) {

        // The listener is replaced on every bind, so it always refers to the model now shown.
        // setOnClickListener also makes the view clickable again, which undoes the lock set below
        // once the row is rebound.
        holder.hot.setOnClickListener(view -> {
            // Clicks on an item already liked do nothing, because the stored flag is checked, not
            // the view's state.
            if (!PreferenceHelper.getBoolean(model.getId() + "", false)) {
                // No second like is sent while the first waits for its reply.
                view.setClickable(false);
                if (request == null)
                    request = new OKhttpRequest();
                if (params == null)
                    params = new HashMap<>();
                // The map is shared, so stale keys from an earlier like are removed before the new
                // id is put.
                if (params.size() != 0)
                    params.clear();
                params.put("id", model.getId() + "");
                params.put("tid", "0");
                // The reply is parsed as BaseResponse, and its outcome arrives through the
                // CallBack's success or fail.
                request.get(BaseResponse.class, UrlUtils.API_CATEGORY_SETIMGHOT, UrlUtils.API_CATEGORY_SETIMGHOT, params, new CallBack() {
                    @Override
                    public void success(String message, Object data) {
                        // The flag is saved before the redraw, so the rebind marks hot as
                        // selected.
                        PreferenceHelper.putBoolean(model.getId() + "", true);
                        // The count goes to the liked item itself, wherever the list has moved it.
                        model.setGood_count(model.getGood_count() + 1);
                        // If the item is no longer in the list, indexOf gives -1 and nothing is
                        // redrawn, but the flag and the new count are still kept.
                        int at = list.indexOf(model);
                        if (at != -1) {
                            notifyItemChanged(at);
                        }
                    }

                    @Override
                    public void fail(String message, Object data) {
                        // On failure the button is unlocked, so the user can try again.
                        view.setClickable(true);
                    }
                });
            }
        });
    }

    /**
     * Chooses one of four row modes from getIs_ad: 1 and 2 are ad slots that AdUtils fills using
     * the type and position, 3 is a banner image that opens its redirect, and any other value is a
     * normal wallpaper that opens the preview. Every branch sets the image alpha, the visibility
     * of image, adLayout and hot, and the row click, because a recycled holder may still carry the
     * last mode's state.
     */
    private void judgeAd(RecommendAdapter.PhotoViewHolder holder, RecommendModel model, int position) {
        if (model.getIs_ad() == 1) {
            //gg
            holder.image.setImageAlpha(0);
            holder.adLayout.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.GONE);
            holder.hot.setVisibility(View.GONE);
            // Old ad views and the old click are removed first, so a recycled holder never shows
            // two ads stacked or opens the previous row.
            holder.itemView.setOnClickListener(null);
            holder.adLayout.removeAllViews();
            AdUtils.addAd(context, model.getIs_ad(), position, holder.adLayout);
        } else if (model.getIs_ad() == 2) {
            //gg
            holder.image.setImageAlpha(0);
            holder.adLayout.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.GONE);
            holder.hot.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
            holder.adLayout.removeAllViews();
            AdUtils.addAd(context, model.getIs_ad(), position, holder.adLayout);
        } else if (model.getIs_ad() == 3) {
            // Alpha is restored to 255 because an earlier ad bind may have left this holder's
            // image at 0.
            holder.image.setImageAlpha(255);
            holder.adLayout.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
            holder.hot.setVisibility(View.GONE);
            // Banners load getImgUrl, while normal rows load getImg350.
            GlideUtils.loadImg(holder.image, model.getImgUrl());
            MLog.d("myAd", "img=" + model.getImgUrl());
            //跳转
            holder.itemView.setOnClickListener(view -> {
                // An "http" prefix also matches "https", so both go to the web view. Any other
                // non-empty value is handed to Util.goToMarket, and an empty redirect makes the
                // click do nothing.
                if (!TextUtils.isEmpty(model.getRedirect_url()) && model.getRedirect_url().startsWith("http")) {
                    //是网页就跳网页
                    ActivityUtils.toWebViewActivity(context, model.getRedirect_url());
                } else if (!TextUtils.isEmpty(model.getRedirect_url())) {
                    //否则跳转到市场
                    Util.goToMarket(context, model.getRedirect_url());
                }
            });
        } else {
            holder.image.setVisibility(View.VISIBLE);
            holder.hot.setVisibility(View.VISIBLE);
            holder.image.setImageAlpha(255);
            holder.adLayout.setVisibility(View.GONE);
            GlideUtils.loadImg(holder.image, model.getImg350());
            // The preview receives the whole model, not only its image URL.
            holder.itemView.setOnClickListener(view -> ActivityUtils.toPreViewActivity(context, model));
        }
    }

    @Override
    public int getItemCount() {
        // Ad and banner rows are list entries too, so they count toward the size.
        return list.size();
    }

    /**
     * ButterKnife.bind in the constructor fills these fields through
     * RecommendAdapter$PhotoViewHolder_ViewBinding. That class writes them directly, so they
     * cannot be private.
     */
    protected class PhotoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.hot)
        TextView hot;
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.adLayout)
        RelativeLayout adLayout;
        @BindView(R.id.coverLayout)
        RelativeLayout coverLayout;

        public PhotoViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
