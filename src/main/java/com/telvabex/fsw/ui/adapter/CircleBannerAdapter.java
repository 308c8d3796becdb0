/*
 * Feeds a list of banner posts into an Android list view, filling one recycled row per post with
 * the author, a star rating, text fields, counters, an optional red-packet block and up to four
 * pictures. getView reuses a ViewHolder stored in the row's tag and writes a default into each
 * field before writing the post's value. It also wires click handlers: pictures open
 * PriPhotoActivity, the avatar opens BusinessCardActivity, and the support and favorite buttons
 * either call supportBanner or favoriteBanner or send the user to login. Those two methods post
 * asynchronously and, when resultCode is zero, raise the counter shown in the row by one.
 */
package com.telvabex.fsw.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.utils.glideroundutils.GlideRoundUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.telvabex.fsw.R;
import com.telvabex.fsw.pojo.ListBanner;
import com.telvabex.fsw.ui.BusinessCardActivity;
import com.telvabex.fsw.ui.LoginActivity;
import com.telvabex.fsw.ui.PriPhotoActivity;
import com.telvabex.fsw.uitls.AccountUtil;
import com.telvabex.fsw.uitls.DateUtil;
import com.telvabex.fsw.uitls.ProcessParameter;
import com.telvabex.fsw.uitls.StringUtil;
import com.telvabex.fsw.uitls.ToastUtil;
import com.telvabex.fsw.view.MyGridView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CircleBannerAdapter extends BaseAdapter {
    private Context context;
    private List<ListBanner> list;
    /**
     * This field is replaced on every getView call. Each row's grid keeps its own adapter
     * instance, and this field holds only the most recent one.
     */
    private CirclePhotoAdapter circlePhotoAdapter;

    public CircleBannerAdapter(Context context, List<ListBanner> list) {
        super();
        this.context = context;
        this.list = list;
    }

    /**
     * The list is read live, so additions or removals in the caller's list appear only after
     * notifyDataSetChanged is called.
     */
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ListBanner getItem(int position) {
        return list.get(position);
    }

    /**
     * The position also serves as the id, so an item's id changes when items before it are
     * inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no row is available for reuse, so the layout is inflated once
        // and its holder is stored in the tag. Otherwise the holder from the earlier inflation is
        // read back. Because of that reuse, every field below is first reset to a default so a
        // missing value never shows the previous post's text.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_circle_banner, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // This variable is final because the click listeners created below capture it.
        final ListBanner listBanner = list.get(position);
        // 头像
        Glide.with(context)
                .load("http://www.bizcard.example/" + listBanner.getPhoto())
                .placeholder(R.drawable.ic_launcher)
                .transform(new GlideRoundUtil(context, 6))
                .into(holder.personAvatar);
        // 名字
        holder.personName.setText("");
        if (!StringUtil.isNullOrEmpty(listBanner.getRealname())) {
            holder.personName.setText(listBanner.getRealname());
        }
        // 用户等级
        holder.memberLevel.setRating(0f);
        // Later checks overwrite earlier ones, so the highest threshold reached wins, and the vip
        // flag only matters when member_type is exactly 3. For example, type 3 without vip gives 1
        // star, type 3 with isvip "1" gives 2, type 4 gives 3 whatever the vip flag, and type 6 or
        // above gives 5. Below 3, the reset value of 0 stays. member_type must be an integer
        // string, because Integer.parseInt throws otherwise.
        if (!StringUtil.isNullOrEmpty(listBanner.getMember_type())) {
            if (Integer.parseInt(listBanner.getMember_type()) >= 3) {
                holder.memberLevel.setRating(1f);
            }
            if (Integer.parseInt(listBanner.getMember_type()) >= 3 && "1".equals(listBanner.getIsvip())) {
                holder.memberLevel.setRating(2f);
            }
            if (Integer.parseInt(listBanner.getMember_type()) >= 4) {
                holder.memberLevel.setRating(3f);
            }
            if (Integer.parseInt(listBanner.getMember_type()) >= 5) {
                holder.memberLevel.setRating(4f);
            }
            if (Integer.parseInt(listBanner.getMember_type()) >= 6) {
                holder.memberLevel.setRating(5f);
            }
        }
        // 日期
        holder.date.setText("");
        if (!StringUtil.isNullOrEmpty(listBanner.getAdd_time())) {
            // new Date(String) parses the text with Date.parse, so add_time must be in a form that
            // method accepts, or the constructor throws IllegalArgumentException.
            holder.date.setText(DateUtil.getTimestampString(new Date(listBanner.getAdd_time())));
        }
        // 行业
        holder.job.setText("");
        if (!StringUtil.isNullOrEmpty(listBanner.getJob())) {
            holder.job.setText(listBanner.getJob());
        }
        // 标题
        holder.title.setText("");
        if (!StringUtil.isNullOrEmpty(listBanner.getD_title())) {
            holder.title.setText(listBanner.getD_title());
        }
        // 内容
        holder.content.setText("");
        if (!StringUtil.isNullOrEmpty(listBanner.getD_content())) {
            holder.content.setText(listBanner.getD_content());
        }
        // 点赞
        holder.supportNum.setText("0");
        // Counters default to "0" rather than blank. supportBanner and favoriteBanner later parse
        // this text as an integer when they increment it.
        if (!StringUtil.isNullOrEmpty(listBanner.getZan())) {
            holder.supportNum.setText(listBanner.getZan());
        }
        // 收藏
        holder.favoriteNum.setText("0");
        if (!StringUtil.isNullOrEmpty(listBanner.getScid())) {
            holder.favoriteNum.setText(listBanner.getScid());
        }
        // 评论
        holder.commentNum.setText("0");
        if (!StringUtil.isNullOrEmpty(listBanner.getComencount())) {
            holder.commentNum.setText(listBanner.getComencount());
        }
        // 转发
        holder.forwardNum.setText("0");
        if (!StringUtil.isNullOrEmpty(listBanner.getTransmit())) {
            holder.forwardNum.setText(listBanner.getTransmit());
        }
        // 判断红包
        if (!StringUtil.isNullOrEmpty(listBanner.getTotalMoney())
                && !(Double.parseDouble(listBanner.getTotalMoney()) <= 0)) {
            holder.redPacketView.setVisibility(View.VISIBLE);
            // 红包 金额
            if (!StringUtil.isNullOrEmpty(listBanner.getTotalMoney())) {
                holder.redPacketAmount.setText(" 红包  " + listBanner.getTotalMoney() + "元");
            }
            // 发出
            if (!StringUtil.isNullOrEmpty(listBanner.getRestMoney())) {
                holder.sendOutNum.setText("发出  " + listBanner.getRestMoney() + "元");
            }
            // 剩余
            if (!StringUtil.isNullOrEmpty(listBanner.getYue())) {
                holder.surplusNum.setText("剩余  " + listBanner.getYue() + "元");
            }
        } else {
            holder.redPacketView.setVisibility(View.GONE);
        }
        // 显示图片
        final List<String> images = new ArrayList<>();
        if (!StringUtil.isNullOrEmpty(listBanner.getD_picurl1())) {
            images.add(listBanner.getD_picurl1());
        }
        if (!StringUtil.isNullOrEmpty(listBanner.getD_picurl2())) {
            images.add(listBanner.getD_picurl2());
        }
        if (!StringUtil.isNullOrEmpty(listBanner.getD_picurl3())) {
            images.add(listBanner.getD_picurl3());
        }
        if (!StringUtil.isNullOrEmpty(listBanner.getD_picurl4())) {
            images.add(listBanner.getD_picurl4());
        }
        // A new grid adapter is built on every bind, so a reused row never shows the previous
        // post's pictures.
        circlePhotoAdapter = new CirclePhotoAdapter(context, images);
        holder.circlePhotoGridView.setAdapter(circlePhotoAdapter);
        holder.circlePhotoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Here position is the tapped picture's index within images, not the row's
                // position. Tapping the second picture sends id 1 together with the whole list.
                Intent intent = new Intent(context, PriPhotoActivity.class);
                intent.putExtra("id", position);
                // The cast holds because images is created as an ArrayList above. Building it as
                // another List type would make this line throw ClassCastException.
                intent.putStringArrayListExtra("priImgList", (ArrayList<String>) images);
                context.startActivity(intent);
            }
        });
        // holder is assigned in two branches, so the anonymous listeners cannot capture it. This
        // final copy gives them access to the row's counter views.
        final ViewHolder finalHolder = holder;
        holder.supportView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Comparing from the literal side treats a null login flag as logged out, so the
                // user is sent to LoginActivity instead of triggering the request.
                if ("true".equals(AccountUtil.getIsLogin())) {
                    supportBanner(listBanner.getId(), finalHolder.supportNum);
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
            }
        });
        holder.favoriteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("true".equals(AccountUtil.getIsLogin())) {
                    favoriteBanner(listBanner.getId(), finalHolder.favoriteNum);
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
            }
        });
        holder.personAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BusinessCardActivity.class);
                intent.putExtra("loginName", listBanner.getLoginname());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * 支持品牌实力信息
     */
    private void supportBanner(String id, final TextView textView) {
        // The current user's login name and the post id are encoded by ProcessParameter.getQuery
        // and posted. The call returns at once, and the callback runs when the response arrives.
        Map<String, String> valueMap = new HashMap<>();
        valueMap.put("LoginName", AccountUtil.getUserinfo());
        valueMap.put("ID", id);
        OkGo.post("http://api.bizcard.example/api/apphome/Set/BusinessDZ")
                .params(ProcessParameter.getQuery(valueMap))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // On resultCode 0 the count is raised locally rather than reloaded, so
                            // a view showing "12" becomes "13". The increment parses the view's
                            // current text, which getView sets to "0" when the server value is
                            // empty.
                            if (jsonObject.getInt("resultCode") == 0) {
                                textView.setText(String.valueOf(Integer.parseInt(textView.getText().toString()) + 1));
                            } else {
                                // Any other code shows the server's message field as a toast. A
                                // body that is not JSON, or that lacks resultCode, only prints a
                                // stack trace and leaves the count as it was.
                                ToastUtil.show(context, jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Transport failures show a fixed network-error toast and leave the count
                        // unchanged.
                        ToastUtil.show(context, "网络异常");
                    }
                });
    }

    /**
     * 收藏品牌实力信息
     */
    private void favoriteBanner(String id, final TextView textView) {
        // This method builds the same request and callback as supportBanner but posts to the
        // favorite endpoint, and on success it raises the favorite counter passed in.
        Map<String, String> valueMap = new HashMap<>();
        valueMap.put("LoginName", AccountUtil.getUserinfo());
        valueMap.put("ID", id);
        OkGo.post("http://api.bizcard.example/api/apphome/Set/BusinessSC")
                .params(ProcessParameter.getQuery(valueMap))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("resultCode") == 0) {
                                textView.setText(String.valueOf(Integer.parseInt(textView.getText().toString()) + 1));
                            } else {
                                ToastUtil.show(context, jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        ToastUtil.show(context, "网络异常");
                    }
                });
    }

    /**
     * ViewHolder keeps the row's child views so getView avoids repeated lookups. Its constructor
     * fills every annotated field through ButterKnife, which throws if the inflated layout lacks
     * any of these ids.
     */
    class ViewHolder {
        @InjectView(R.id.personAvatar)
        ImageView personAvatar;
        @InjectView(R.id.personName)
        TextView personName;
        @InjectView(R.id.memberLevel)
        RatingBar memberLevel;
        @InjectView(R.id.date)
        TextView date;
        @InjectView(R.id.job)
        TextView job;
        @InjectView(R.id.area)
        TextView area;
        @InjectView(R.id.title)
        TextView title;
        @InjectView(R.id.content)
        TextView content;
        @InjectView(R.id.supportNum)
        TextView supportNum;
        @InjectView(R.id.favoriteNum)
        TextView favoriteNum;
        @InjectView(R.id.commentNum)
        TextView commentNum;
        @InjectView(R.id.forwardNum)
        TextView forwardNum;
        @InjectView(R.id.redPacketView)
        View redPacketView;
        @InjectView(R.id.redPacketAmount)
        TextView redPacketAmount;
        @InjectView(R.id.sendOutNum)
        TextView sendOutNum;
        @InjectView(R.id.surplusNum)
        TextView surplusNum;
        @InjectView(R.id.circlePhotoGridView)
        MyGridView circlePhotoGridView;
        @InjectView(R.id.supportView)
        View supportView;
        @InjectView(R.id.favoriteView)
        View favoriteView;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
