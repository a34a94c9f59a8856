/*
 * Supplies ViewPager pages, one per ProBean, each with an image loaded by Glide, a title and a
 * content text. instantiateItem adds the new page to the container and returns the view itself as
 * the page key. That is why destroyItem removes that object and isViewFromObject compares by
 * identity.
 */
package com.zalretec.qrcodepocket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.zalretec.qrcodepocket.R;
import com.zalretec.qrcodepocket.bean.ProBean;

import java.util.ArrayList;
import java.util.List;

public class ProAdapter extends PagerAdapter {
    /**
     * The empty initial list is replaced by the constructor argument.
     */
    private List<ProBean> list = new ArrayList<>();
    private LayoutInflater inflater = null;
    private Context mContext;

    public ProAdapter(List<ProBean> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent, so the layout root's XML layout params are not applied;
        // addView below attaches it.
        View view = inflater.inflate(R.layout.layout_pro_vp, null);
        ImageView iv_pro_item = view.findViewById(R.id.iv_pro_item);
        TextView tv_pro_item_title = view.findViewById(R.id.tv_pro_item_title);
        TextView tv_pro_item_content = view.findViewById(R.id.tv_pro_item_content);
        Glide.with(mContext).load(list.get(position).getSrc()).into(iv_pro_item);
        tv_pro_item_title.setText(list.get(position).getTitle());
        tv_pro_item_content.setText(list.get(position).getContent());
        container.addView(view);
        return view;

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public class ViewHolder {
        private ImageView iv_pro_item;
        private TextView tv_item_title;
        private TextView tv_item_content;
    }
}
