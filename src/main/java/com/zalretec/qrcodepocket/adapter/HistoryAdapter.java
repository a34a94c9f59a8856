/*
 * Shows saved HistoryInfo records as rows with a short title, an image, a start date and an expiry
 * state. The title field depends on type 0 to 6 and is cut to 12 characters. faidTime picks one of
 * three states: permanent (0), expired (at or before now) or a future expiry date. That state sets
 * the end-time text and color, the share icon, and the extra sent on tap. Taps open
 * QrDetailActivity for a result, guarded by the shared AppConstant.isButtonClick flag, and the
 * share icon passes the record's code to the listener.
 */
package com.zalretec.qrcodepocket.adapter;

import android.app.Activity;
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
import com.zalretec.qrcodepocket.activity.QrDetailActivity;
import com.zalretec.qrcodepocket.bean.HistoryInfo;
import com.zalretec.qrcodepocket.listener.RecyclerClickListener;
import com.zalretec.qrcodepocket.utils.AppConstant;
import com.zalretec.qrcodepocket.utils.CommonUtil;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<HistoryInfo> list;
    private RecyclerClickListener mRecyclerClickListener;

    public HistoryAdapter(Context context, List<HistoryInfo> list, RecyclerClickListener mRecyclerClickListener) {
        this.context = context;
        this.list = list;
        this.mRecyclerClickListener = mRecyclerClickListener;
    }

    /**
     * Returns the held list itself, not a copy, so changes to it show after the next notify.
     */
    public List<HistoryInfo> getList() {
        return this.list;
    }

    /**
     * Swaps in a new list and rebinds every row.
     */
    public void setList(List<HistoryInfo> list ) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Type picks the title field; a type outside 0 to 6 sets no title here.
        if (list.get(position).getType() == 0) {
            // Texts longer than 12 characters are cut to the first 12; for example, a 20-character
            // text shows characters 0 to 11.
            if (list.get(position).getCodeText().length() <= 12) {
                ((ItemHolder) holder).tv_history_title.setText(list.get(position).getCodeText());
            } else {
                ((ItemHolder) holder).tv_history_title.setText(list.get(position).getCodeText().substring(0, 12));
            }
        } else if (1 == list.get(position).getType()) {
            if (list.get(position).getCodeUrl().length() <= 12) {
                ((ItemHolder) holder).tv_history_title.setText(list.get(position).getCodeUrl());
            } else {
                ((ItemHolder) holder).tv_history_title.setText(list.get(position).getCodeUrl().substring(0, 12));
            }
        } else if (2 == list.get(position).getType()) {
            if (list.get(position).getCodePhone().length() <= 12) {
                ((ItemHolder) holder).tv_history_title.setText(list.get(position).getCodePhone());
            } else {
                ((ItemHolder) holder).tv_history_title.setText(list.get(position).getCodePhone().substring(0, 12));
            }
        } else if (3 == list.get(position).getType()) {
            if (list.get(position).getCodeSmg().length() <= 12) {
                ((ItemHolder) holder).tv_history_title.setText(list.get(position).getCodeSmg());
            } else {
                ((ItemHolder) holder).tv_history_title.setText(list.get(position).getCodeSmg().substring(0, 12));
            }
        } else if (4 == list.get(position).getType()) {
            if (list.get(position).getCardName().length() <= 12) {
                ((ItemHolder) holder).tv_history_title.setText(list.get(position).getCardName());
            } else {
                ((ItemHolder) holder).tv_history_title.setText(list.get(position).getCardName().substring(0, 12));
            }
        } else if (5 == list.get(position).getType()) {
            if (list.get(position).getWifiName().length() <= 12) {
                ((ItemHolder) holder).tv_history_title.setText(list.get(position).getWifiName());
            } else {
                ((ItemHolder) holder).tv_history_title.setText(list.get(position).getWifiName().substring(0, 12));
            }
        } else if (6 == list.get(position).getType()) {
            // Type 6 keeps the last 12 characters instead; for example, a 30-character image URL
            // shows substring(18, 30).
            if (list.get(position).getImgUrl().length() <= 12) {
                ((ItemHolder) holder).tv_history_title.setText(list.get(position).getImgUrl());
            } else {
                ((ItemHolder) holder).tv_history_title.setText(list.get(position).getImgUrl().substring(list.get(position).getImgUrl().length() - 12, list.get(position).getImgUrl().length()));
            }
        }
        // The image and start text are set for every type, with the start text built from
        // effectTime.
        Glide.with(context).load(list.get(position).getImgSrc()).into(((ItemHolder) holder).iv_history_item);
        ((ItemHolder) holder).tv_history_starttime.setText(CommonUtil.getDateToString(list.get(position).getEffectTime()));
        // Live codes get the btn_get_started background and others get btn_not_now; the same flag
        // picks black or green end-time text below.
        if (list.get(position).isLiveCode()) {
            ((ItemHolder) holder).csl_history.setBackgroundResource(R.drawable.btn_get_started);
        } else {
            ((ItemHolder) holder).csl_history.setBackgroundResource(R.drawable.btn_not_now);
        }
        // A faidTime of 0 marks a permanent code: the share icon is shown, the permanent text is
        // used, and taps send type 0.
        if (list.get(position).getFaidTime() == 0) {
            ((ItemHolder) holder).iv_history_share.setVisibility(View.VISIBLE);
            ((ItemHolder) holder).tv_history_endtime.setText(context.getString(R.string.code_permanent));
            if (list.get(position).isLiveCode()) {
                ((ItemHolder) holder).tv_history_endtime.setTextColor(context.getResources().getColor(R.color.black));
            } else {
                ((ItemHolder) holder).tv_history_endtime.setTextColor(context.getResources().getColor(R.color.green_text));
            }
            ((ItemHolder) holder).csl_history.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppConstant.isButtonClick) {
                        return;
                    }
                    AppConstant.isButtonClick = true;
                    Intent intent = new Intent(context, QrDetailActivity.class);
                    intent.putExtra("historyInfo", list.get(position));
                    // context is cast to Activity for startActivityForResult with request code 0,
                    // so this adapter needs an Activity context.
                    intent.putExtra("type", 0);
                    ((Activity) context).startActivityForResult(intent, 0);
                }
            });
        } else {
            // Remaining milliseconds, taken at bind time only. For example, a faidTime one hour
            // ahead gives 3,600,000 and the future branch; a row that expires while shown changes
            // only when rebound.
            long time = list.get(position).getFaidTime() - System.currentTimeMillis();
            // Expired: red invalid text, share icon hidden, and taps send type 1 instead of 0.
            if (time <= 0) {
                ((ItemHolder) holder).tv_history_endtime.setText(context.getString(R.string.code_invalid));
                ((ItemHolder) holder).tv_history_endtime.setTextColor(context.getResources().getColor(R.color.red_text));
                ((ItemHolder) holder).iv_history_share.setVisibility(View.GONE);
                ((ItemHolder) holder).csl_history.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppConstant.isButtonClick) {
                            return;
                        }
                        AppConstant.isButtonClick = true;
                        Intent intent = new Intent(context, QrDetailActivity.class);
                        intent.putExtra("historyInfo", list.get(position));
                        intent.putExtra("type", 1);
                        ((Activity) context).startActivityForResult(intent, 0);
                    }
                });
            } else {
                ((ItemHolder) holder).iv_history_share.setVisibility(View.VISIBLE);
                // A "zh" locale appends a fixed suffix after the date; any other locale uses the
                // "Expired on " prefix.
                if ("zh".equals(CommonUtil.localeLanguage())) {
                    ((ItemHolder) holder).tv_history_endtime.setText(CommonUtil.getTimeToString(list.get(position).getFaidTime()) + "\u5230\u671f");
                } else {
                    ((ItemHolder) holder).tv_history_endtime.setText("Expired on " + CommonUtil.getTimeToString(list.get(position).getFaidTime()));
                }
                if (list.get(position).isLiveCode()) {
                    ((ItemHolder) holder).tv_history_endtime.setTextColor(context.getResources().getColor(R.color.black));
                } else {
                    ((ItemHolder) holder).tv_history_endtime.setTextColor(context.getResources().getColor(R.color.green_text));
                }
                ((ItemHolder) holder).csl_history.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppConstant.isButtonClick) {
                            return;
                        }
                        AppConstant.isButtonClick = true;
                        Intent intent = new Intent(context, QrDetailActivity.class);
                        intent.putExtra("historyInfo", list.get(position));
                        intent.putExtra("type", 0);
                        ((Activity) context).startActivityForResult(intent, 0);
                    }
                });
            }
        }
        ((ItemHolder) holder).iv_history_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set for every row, including those whose share icon is hidden; it hands getCode
                // of the bound record to the listener.
                mRecyclerClickListener.onRecyclerShare(list.get(position).getCode());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout csl_history;
        public ImageView iv_history_item;
        public ImageView iv_history_share;
        public TextView tv_history_title;
        public TextView tv_history_starttime;
        public TextView tv_history_endtime;

        public ItemHolder(View view) {
            super(view);
            iv_history_item = view.findViewById(R.id.iv_history_item);
            iv_history_share = view.findViewById(R.id.iv_history_share);
            tv_history_title = view.findViewById(R.id.tv_history_title);
            tv_history_starttime = view.findViewById(R.id.tv_history_starttime);
            tv_history_endtime = view.findViewById(R.id.tv_history_endtime);
            csl_history = view.findViewById(R.id.csl_history);
        }
    }
}
