/*
 * Shows CodeColor background swatches in a RecyclerView and leaves at most one marked after any
 * tap. A tap clears every item's select flag, marks the tapped item, rebinds all rows so the old
 * marker disappears, and sends the item's color string to the listener. The selection state lives
 * in the CodeColor objects of the list passed in.
 */
package com.zalretec.qrcodepocket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zalretec.qrcodepocket.R;
import com.zalretec.qrcodepocket.bean.CodeColor;
import com.zalretec.qrcodepocket.listener.RecyclerClickListener;

import java.util.List;

public class ColorBgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Kept as passed, so the select flags written by taps change the caller's objects.
     */
    private List<CodeColor> list;
    private RecyclerClickListener mRecyclerClickListener;

    public ColorBgAdapter(Context context, List<CodeColor> list, RecyclerClickListener recyclerClickListener) {
        this.context = context;
        this.list = list;
        this.mRecyclerClickListener = recyclerClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color_bg, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        itemHolder.iv_item_color.setImageResource(list.get(position).getBgSrc());
        itemHolder.rl_item_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clear all selections first, then select this one
                setAllCancel();
                list.get(position).setSelect(true);
                // A full refresh is needed because both the previously selected row and the new
                // one must rebind to change their markers.
                notifyDataSetChanged();
                // The listener runs after the flags are updated, so it sees the new selection.
                mRecyclerClickListener.onRecyclerClickListener(list.get(position).getColorStr());
            }
        });
        // Both branches are needed because holders are recycled; otherwise a reused holder would
        // keep the previous row's marker.
        if (list.get(position).isSelect()) {
            itemHolder.iv_item_select.setVisibility(View.VISIBLE);
        } else {
            itemHolder.iv_item_select.setVisibility(View.GONE);
        }
    }

    /**
     * Clears every item, including the one about to be selected, so no earlier selection survives
     * a tap.
     */
    private void setAllCancel() {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelect(false);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rl_item_color;
        public ImageView iv_item_color;
        public ImageView iv_item_select;

        public ItemHolder(View view) {
            super(view);
            iv_item_color = view.findViewById(R.id.iv_item_color);
            iv_item_select = view.findViewById(R.id.iv_item_select);
            rl_item_color = view.findViewById(R.id.rl_item_color);
        }
    }
}
