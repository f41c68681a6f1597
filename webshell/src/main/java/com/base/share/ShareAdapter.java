/*
 * Binds a list of share entries to grid cells that show an icon and a title, and reports a tap on
 * an icon to the ShareCallback set by its owner. The list is held by reference, so later changes
 * to it show only after a notify call.
 */
package com.base.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.share.bean.PlatformBean;

import java.util.List;

public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ViewHolder> {

    private List<PlatformBean> infos;
    private Context context;
    private ShareCallback callback;

    public ShareAdapter(List<PlatformBean> infos) {
        this.infos = infos;
    }

    public void setCallback(ShareCallback callback) {
        this.callback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.share_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // The listener captures the bound position i, so the list must not be reordered without
        // rebinding. setCallback must run before any tap.
        viewHolder.tv.setText(infos.get(i).getTitle());
        viewHolder.iv.setImageResource(infos.get(i).getIcon());
        viewHolder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.click(infos.get(i));
            }
        });
    }

    @Override
    public int getItemCount() {
        return infos.size();
    }

    /**
     * Looks up the icon and title views once per cell, so binding only sets data.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv;
        TextView tv;

        public ViewHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.share_icon);
            tv = (TextView) itemView.findViewById(R.id.share_title);
        }
    }

    /**
     * Implemented by ShareView to route the tapped entry.
     */
    public interface ShareCallback {
        void click(PlatformBean bean);
    }
}
