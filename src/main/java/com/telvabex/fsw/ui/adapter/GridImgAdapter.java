/*
 * Shows a grid of picked images plus an upload button. Image paths come from the static list
 * `MultipleChoiceUtils.drr`. The last cell is the upload button, hidden when its position equals
 * `MultipleChoiceUtils.can_check`. `update` starts a background thread that advances the static
 * counter `MultipleChoiceUtils.max` until it equals `drr.size()`, posting a message for each step
 * and one at the end. The handler turns every message into `notifyDataSetChanged`.
 */
package com.telvabex.fsw.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telvabex.fsw.R;
import com.telvabex.fsw.uitls.MultipleChoiceUtils;

public class GridImgAdapter extends BaseAdapter {
    private Context context;

    public GridImgAdapter(Context context) {
        this.context = context;
    }

    public void update() {
        loading();
    }

    // one extra cell for the upload button
    public int getCount() {
        return MultipleChoiceUtils.drr.size() + 1;
    }

    /**
     * Returns null for every position; cells are identified only by position.
     */
    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_choose_image, parent, false);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Visibility is reset each bind because a recycled cell may have been the hidden upload
        // button.
        holder.icon.setVisibility(View.VISIBLE);
        if (position == MultipleChoiceUtils.drr.size()) {
            Glide.with(context).load(R.drawable.icon_upload).into(holder.icon);
            // For example, with `can_check` 9 and nine images, the upload cell at position 9 is
            // hidden; with eight images it sits at position 8 and stays visible.
            if (position == MultipleChoiceUtils.can_check) {
                holder.icon.setVisibility(View.GONE);
            }
        } else {
            Glide.with(context).load(MultipleChoiceUtils.drr.get(position))
                    .into(holder.icon);
        }
        return convertView;
    }

    public class ViewHolder {
        public ImageView icon;
    }

    /**
     * Starting with `max` 1 and three paths, the loop steps `max` to 2 and then 3, then sees `max
     * == size`. That sends three messages in total. The state is static and shared, so each call
     * resumes from wherever `max` was left.
     */
    public void loading() {
        new Thread(new Runnable() {
            public void run() {
                while (true) {
                    if (MultipleChoiceUtils.max == MultipleChoiceUtils.drr.size()) {
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                        break;
                    } else {
                        String path = MultipleChoiceUtils.drr.get(MultipleChoiceUtils.max);
                        MultipleChoiceUtils.max += 1;
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                }
            }
        }).start();
    }

    /**
     * A `Handler` made with no looper argument binds to the looper of the thread that builds the
     * adapter. This runs `notifyDataSetChanged` there rather than on the worker thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    notifyDataSetChanged();
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
