package com.quavenia.ui.view.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quavenia.im.chat.common.message.JXConversation;
import com.quavenia.ui.R;
import com.quavenia.ui.utils.JXCommonUtils;
import com.quavenia.ui.utils.JXSmileUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Conversation rows show the avatar, subject, last-message preview, time and unread badge.
 */
public class JXConversationAdatpter extends JXBasicAdapter<JXConversation, ListView>{

    private LayoutInflater layoutInflater;
    private Context context;
    //定义正则表达式
    private static final String regEx_html = "<[^>]+>"; // 定义HTML标签的正则表达式
    /**
     * Matched before the generic tag pass so the block's content is removed along with its tags.
     */
    private static final String regEx_w = "<w[^>]*?>[\\s\\S]*?<\\/w[^>]*?>"; //定义w标签的正则表达式
    private static final String regEx_script = "<script[^>]*?>[\\s\\S]*?<\\/script>"; // 定义script的正则表达式
    private static final String regEx_style = "<style[^>]*?>[\\s\\S]*?<\\/style>"; // 定义style的正则表达式
    /**
     * The first alternative also matches the empty string, so replaceAll removes every whitespace
     * run, not only single spaces.
     */
    private static final String regEx_space = "\\s*|\t|\r|\n";//定义空格回车换行符

    public JXConversationAdatpter(Context context, List<JXConversation> list) {
        super(context, list);
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * 去除HTML标签及空白字符
     */
    public static String delHTMLTag(String htmlStr){
        //添加去除 w 开头标签的代码
        Pattern ptw = Pattern.compile(regEx_w, Pattern.CASE_INSENSITIVE);
        // Order matters here. The w, script and style blocks are dropped with their contents
        // before the generic tag pass, which would otherwise strip only their tags and keep their
        // text. htmlStr must not be null. Example: "<p>Hi <b>you</b></p><script>x()</script>"
        // becomes "Hiyou".
        Matcher mw = ptw.matcher(htmlStr);
        htmlStr = mw.replaceAll("");
        Pattern p_script=Pattern.compile(regEx_script,Pattern.CASE_INSENSITIVE);
        Matcher m_script=p_script.matcher(htmlStr);
        htmlStr=m_script.replaceAll(""); //过滤script标签
        Pattern p_style=Pattern.compile(regEx_style,Pattern.CASE_INSENSITIVE);
        Matcher m_style=p_style.matcher(htmlStr);
        htmlStr=m_style.replaceAll(""); //过滤style标签
        Pattern p_html=Pattern.compile(regEx_html,Pattern.CASE_INSENSITIVE);
        Matcher m_html=p_html.matcher(htmlStr);
        htmlStr=m_html.replaceAll(""); //过滤html标签
        /**
         * 过滤空格回车标签
         */
        Pattern p_space=Pattern.compile(regEx_space,Pattern.CASE_INSENSITIVE);
        Matcher m_space=p_space.matcher(htmlStr);
        htmlStr=m_space.replaceAll(""); //过滤空格回车标签
        /**
         * 去除空格
         */
        htmlStr = htmlStr.replaceAll(" ","");
        return htmlStr.trim(); //返回文本字符串
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Viewholder viewholder = null;
        if (convertView == null) {
            viewholder = new Viewholder();
            convertView = layoutInflater.inflate(
                    R.layout.jx_conversation_item, parent, false);
            viewholder.headImageView = (ImageView) convertView
                    .findViewById(R.id.iv_headimg);
            viewholder.titleView = (TextView) convertView
                    .findViewById(R.id.tv_title);
            viewholder.lastMsgView = (TextView) convertView
                    .findViewById(R.id.tv_lastmessage);
            viewholder.timeStampView = (TextView) convertView
                    .findViewById(R.id.tv_timestamp);
            viewholder.unReadCountTextView = (TextView) convertView
                    .findViewById(R.id.tv_unreadcount);
            viewholder.unReadImageView = (ImageView) convertView
                    .findViewById(R.id.iv_unreadmsg);
            convertView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) convertView.getTag();
        }
        JXConversation conversation = list.get(position);
        int unreadCount = conversation.getUnreadCount();
        // Hide the badge first so a recycled row from an unread conversation does not keep showing
        // it. It is shown again only for a count above zero.
        viewholder.unReadImageView.setVisibility(View.INVISIBLE);
        viewholder.unReadCountTextView.setVisibility(View.INVISIBLE);
        if (unreadCount > 0) {
            viewholder.unReadImageView.setVisibility(View.VISIBLE);
            viewholder.unReadCountTextView.setVisibility(View.VISIBLE);
            viewholder.unReadCountTextView.setText(unreadCount + "");
        }

        // A null or empty logo URL uses the default contact image directly. Otherwise the same
        // image is the placeholder while Glide loads.
        if (TextUtils.isEmpty(conversation.getLogoUrl())) {
            viewholder.headImageView.setImageResource(R.drawable.jx_ic_chat_default_contact);
        } else {
            Glide.with(context).load(conversation.getLogoUrl()).apply(new RequestOptions().placeholder(R.drawable.jx_ic_chat_default_contact)).into(viewholder.headImageView);
        }
        viewholder.titleView.setText(conversation.getSubject());

        if (conversation.getMessageType() != null) {
            switch (conversation.getMessageType()) {
                case TEXT:
                    String name = conversation.getBody();
                    // Text bodies may carry HTML, so it is stripped before smiley spans are
                    // applied.
                    String lastMsg = delHTMLTag(name);

                    Spannable span = JXSmileUtils.getSmiledText(context,lastMsg);
                    viewholder.lastMsgView.setText(span,TextView.BufferType.SPANNABLE);
                    break;
                case IMAGE:
                    viewholder.lastMsgView
                            .setText(context.getResources().getString(R.string.jx_image_message));
                    break;
                case VOICE:
                    viewholder.lastMsgView
                            .setText(context.getResources().getString(R.string.jx_voice_message));
                    break;
                case VIDEO:
                    viewholder.lastMsgView
                            .setText(context.getResources().getString(R.string.jx_video_message));
                    break;
                case NOTIFICATION:
                    // Notification bodies are shown as they are, with no HTML stripping or
                    // smileys.
                    viewholder.lastMsgView
                            .setText(conversation.getBody());
                    break;
                case FILE:
                    viewholder.lastMsgView
                            .setText(context.getString(R.string.jx_file_message));
                    break;
                case LOCATION:
                    viewholder.lastMsgView
                            .setText(context.getString(R.string.jx_location_message));
                    break;
                case RICHTEXT:
                    viewholder.lastMsgView
                            .setText(context.getResources().getString(R.string.jx_rich_message));
                    break;
                default:
                    // Cleared so a recycled row does not show the previous conversation's preview.
                    viewholder.lastMsgView.setText("");
                    break;
            }
        } else {
            // A null message type also clears the preview, for the same reason.
            viewholder.lastMsgView.setText("");

        }

        String timeStr = JXCommonUtils.readableTimeDifferenceFull(context,
                conversation.getDate());
        viewholder.timeStampView.setText(timeStr);

        return convertView;
    }

    /**
     * Caches the child views in the row's tag so findViewById runs only when a row is first
     * inflated.
     */
    static class Viewholder {
        ImageView headImageView;
        TextView titleView;
        TextView lastMsgView;
        TextView timeStampView;
        TextView unReadCountTextView;
        ImageView unReadImageView;
    }
}
