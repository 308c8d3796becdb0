package com.telvabex.fsw.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.utils.glideroundutils.GlideRoundUtil;
import com.hyphenate.util.DateUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.telvabex.fsw.R;
import com.telvabex.fsw.db.ContactsDao;
import com.telvabex.fsw.pojo.HxContacts;
import com.telvabex.fsw.ui.BusinessCardActivity;
import com.telvabex.fsw.uitls.StringUtil;
import com.telvabex.fsw.uitls.ToastUtil;

import java.util.Date;
import java.util.List;

/**
 * Lists chat conversations with unread badge, last message, time and contact name and avatar.
 */
public class SessionAdapter extends BaseAdapter{

    private Context context;
    private List<EMConversation> list;
    private ContactsDao contactsDao;

    public SessionAdapter(Context context, List<EMConversation> list) {
        this.context = context;
        this.list = list;
        // One DAO per adapter; each row queries it on the UI thread while binding.
        contactsDao = new ContactsDao();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public EMConversation getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder ViewHolder;
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_session,null);
            ViewHolder = new ViewHolder(convertView);
            convertView.setTag(ViewHolder);
        }else {
            ViewHolder = (ViewHolder) convertView.getTag();
        }

        final EMConversation conversation = list.get(position);
        // The badge caps at "99+" for counts above 99 and is hidden with INVISIBLE, so it keeps
        // its space in the layout.
        if (conversation.getUnreadMsgCount() > 0){
            if (conversation.getUnreadMsgCount() > 99){
                ViewHolder.unReadNum.setText(String.valueOf("99+"));
            }else {
                ViewHolder.unReadNum.setText(String.valueOf(conversation.getUnreadMsgCount()));
            }
            ViewHolder.unReadNum.setVisibility(View.VISIBLE);
        }else {
            ViewHolder.unReadNum.setVisibility(View.INVISIBLE);
        }


        // Empty conversations have no last message, so message and time are left unset, and a
        // recycled row keeps the old text.
        if (conversation.getAllMsgCount() != 0) {
            EMMessage lastMessage = conversation.getLastMessage();
            ViewHolder.lastMessage.setText(getMessageDigest(lastMessage, context));
            ViewHolder.time.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
        }


        // Uses the local nickname when known, otherwise the raw user name.
        HxContacts contact = contactsDao.queryHxContact(conversation.getUserName());

        if (contact != null && contact.getNickName() != null){
            ViewHolder.personName.setText(contact.getNickName());
        }else {
            ViewHolder.personName.setText(conversation.getUserName());
        }

        // The avatar loads only for known contacts; otherwise the recycled image view keeps what
        // it last showed.
        if (contact != null) {
            Glide.with(context).load("http://www.cardserver.example/" + contact.getAvatar())
                    .placeholder(R.drawable.ic_launcher)
                    .transform(new BitmapTransformation[]{new GlideRoundUtil(context, 8)})
                    .into(ViewHolder.personAvatar);
        }

        // A new listener is set on every bind so it captures this row's conversation, not the one
        // the recycled view first showed.
        ViewHolder.personAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtil.isNullOrEmpty(conversation.getUserName())){
                    Intent intent = new Intent(context, BusinessCardActivity.class);
                    intent.putExtra("loginName",conversation.getUserName());
                    context.startActivity(intent);
                }else {
                    ToastUtil.show(context,"不存在该用户!");
                }
            }
        });

        return convertView;
    }
    class ViewHolder {

        @InjectView(R.id.personAvatar)
        RoundedImageView personAvatar;
        @InjectView(R.id.personName)
        TextView personName;
        @InjectView(R.id.unReadNum)
        TextView unReadNum;
        @InjectView(R.id.time)
        TextView time;
        @InjectView(R.id.lastMessage)
        TextView lastMessage;

        public ViewHolder(View contentView) {
            ButterKnife.inject(this, contentView);
        }
    }

    /**
     * Builds a one-line preview by message type; unhandled types yield an empty string.
     */
    private String getMessageDigest(EMMessage message, Context context) {
        String digest = "";
        switch (message.getType()) {
            case IMAGE: // 图片消息
                EMImageMessageBody imageBody = (EMImageMessageBody) message.getBody();
                digest = getString(context, R.string.picture) + imageBody.getFileName();
                break;
            case VOICE:// 语音消息
                digest = getString(context, R.string.voice);
                break;
            case VIDEO: // 视频消息
                digest = getString(context, R.string.video);
                break;
            case TXT: // 文本消息
                // A text message flagged as a voice call gets the voice-call label as a prefix.
                if (message.getBooleanAttribute("is_voice_call", false)) {
                    EMTextMessageBody txtBody2 = (EMTextMessageBody) message.getBody();
                    digest = getString(context, R.string.voice_call) + txtBody2.getMessage();
                } else {
                    EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
                    digest = txtBody.getMessage();
                }
                break;
            case FILE: // 普通文件消息
                digest = getString(context, R.string.file);
                break;
            default:
                break;
        }

        return digest;
    }

    String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }
}
