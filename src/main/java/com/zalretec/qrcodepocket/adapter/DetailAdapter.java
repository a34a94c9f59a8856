/*
 * Lists HomeBean entries, each with a title and an image loaded by Glide, and opens QrCodeActivity
 * for the tapped entry. The entry's type goes in the "type" extra. The shared
 * AppConstant.isButtonClick flag ignores further taps once one has started navigation.
 */
package com.zalretec.qrcodepocket.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalretec.qrcodepocket.R;
import com.zalretec.qrcodepocket.activity.QrCodeActivity;
import com.zalretec.qrcodepocket.bean.HomeBean;
import com.zalretec.qrcodepocket.utils.AppConstant;

import java.util.List;

public class DetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Held as passed; getItemCount and every bind read it directly, so changes the caller makes
     * show only after a notify call.
     */
    private List<HomeBean> list;

    public DetailAdapter(Context context, List<HomeBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        itemHolder.tv_item_detail_name.setText(list.get(position).getTitle());
        // Glide is started with the constructor's context, and the image source comes from getSrc
        // of the bound entry.
        Glide.with(context).load(list.get(position).getSrc()).into(itemHolder.iv_item_detail);
        itemHolder.rl_item_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AppConstant.isButtonClick is a shared flag that blocks repeated taps. This class
                // sets it and MainActivity clears it when it resumes. While it stays true, every
                // guarded click here and in HistoryAdapter is ignored.
                if (AppConstant.isButtonClick) {
                    return;
                }
                // Set before startActivity, so a fast second tap hits the early return above.
                AppConstant.isButtonClick = true;
                Intent intent = new Intent(context, QrCodeActivity.class);
                // position is the value captured when this row was bound, so the click reads the
                // entry at that index when it fires.
                intent.putExtra("type", list.get(position).getType());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout rl_item_detail;
        public ImageView iv_item_detail;
        public TextView tv_item_detail_name;

        public ItemHolder(View view) {
            super(view);
            iv_item_detail = view.findViewById(R.id.iv_item_detail);
            tv_item_detail_name = view.findViewById(R.id.tv_item_detail_name);
            rl_item_detail = view.findViewById(R.id.rl_item_detail);
        }
    }
}
