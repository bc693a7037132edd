/*
 * Lists activity images followed by one trailing "more" cell. setNewData copies the given images
 * and appends an empty HomePureImg. getItemViewType recognises that entry because both its image
 * and URL are empty, and onCreateViewHolder inflates a separate layout for it. Image clicks go to
 * an OnImgClickListener with the clicked item, and a click on the more cell goes to a plain
 * View.OnClickListener. The context is captured in onCreateViewHolder, so the view holders depend
 * on it being set there before they are built.
 */
package com.zendavex.gmall.home_module.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.zendavex.gmall.home_module.R;
import com.zendavex.gmall.home_module.model.HomePureImg;

import java.util.ArrayList;
import java.util.List;

public class HomeActsImgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<HomePureImg> mData = new ArrayList<>();
    private static final int TYPE_IMG = 0;
    // trailing empty item that opens the "more" page
    private static final int TYPE_MORE = 1;
    private OnImgClickListener onImgClickListener;
    private View.OnClickListener onMoreClickListener;

    /**
     * Width-to-height ratio of each image; the height is the width divided by this value.
     */
    double imgScale;

    public HomeActsImgAdapter(double imgScale) {
        this.imgScale = imgScale;
    }

    @Override
    public int getItemViewType(int position) {
        // Any item with both fields empty is treated as the more cell, not only the one appended
        // by setNewData.
        if(TextUtils.isEmpty(mData.get(position).getImg()) &&
                TextUtils.isEmpty(mData.get(position).getUrl())){
            return TYPE_MORE;
        }
        return TYPE_IMG;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The more cell has nothing to bind; its click handler is set once in its constructor.
        if(getItemViewType(position) == TYPE_IMG){
            HomeActImgViewHolder homeActImgViewHolder = (HomeActImgViewHolder) holder;
            homeActImgViewHolder.bindData(mData.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored for the view holders, which read mContext in their constructor and in bindData.
        mContext = parent.getContext();
        if(viewType == TYPE_IMG){
            return new HomeActImgViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_act_img,parent,false));
        }else if(viewType == TYPE_MORE){
            return new HomeImgMoreViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_goods_ad,parent,false));
        }
        return null;
    }

    public void setNewData(List<HomePureImg> data){
        // data must not be null, because addAll would throw. Its elements are copied into mData,
        // so later changes to the caller's list do not show here.
        mData.clear();
        mData.addAll(data);
        mData.add(new HomePureImg());
        notifyDataSetChanged();
    }

    class HomeActImgViewHolder extends RecyclerView.ViewHolder{
        private RequestOptions resizeOption;
        public ImageView ivActs;
        public HomeActImgViewHolder(View itemView) {
            super(itemView);
            ivActs = itemView.findViewById(R.id.ivActs);
            resizeOption = new RequestOptions();
            // For example, a width of 300 px with imgScale 1.5 gives an override of 300 x 200, so
            // Glide loads the image at that size.
            int imgWidth = mContext.getResources().getDimensionPixelSize(R.dimen.home_goods_img_height);
            int imgHeight = (int) (imgWidth / imgScale);
            resizeOption.override(imgWidth,imgHeight);
        }

        public void bindData(final HomePureImg homeImg) {
            Glide.with(mContext).load(homeImg.getImg())
                    .apply(resizeOption)
                    .into(ivActs);

            // The listener field is read at click time, not at bind time, so a listener set after
            // binding still applies.
            ivActs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onImgClickListener != null){
                        onImgClickListener.onClick(homeImg);
                    }
                }
            });
        }
    }

    class HomeImgMoreViewHolder extends RecyclerView.ViewHolder{
        public HomeImgMoreViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onMoreClickListener != null){
                        onMoreClickListener.onClick(v);
                    }
                }
            });
        }
    }

    public void setOnImgClickListener(OnImgClickListener onImgClickListener) {
        this.onImgClickListener = onImgClickListener;
    }

    public void setOnMoreClickListener(View.OnClickListener onMoreClickListener) {
        this.onMoreClickListener = onMoreClickListener;
    }

    public interface OnImgClickListener{
        void onClick(HomePureImg homeImg);
    }

}
