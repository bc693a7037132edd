/*
 * Binds a list of common questions to rows whose answers expand and collapse like an accordion.
 * Tapping a question row calls switchQuestion, which keeps at most one question id in
 * openQuestionCache, and then notifyDataSetChanged makes getView redraw every row from that set.
 * Long-pressing an answer opens a dialog that passes the answer text to the chat presenter for
 * copying.
 */
package com.quavenia.ui.view.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavenia.im.chat.common.entity.JXCommonQuestion;
import com.quavenia.ui.R;
import com.quavenia.ui.presenter.JXChatPresenter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class JXCommonQuestionListAdapter extends JXBasicAdapter<JXCommonQuestion,ListView> {

    private LayoutInflater mInflater;

    /**
     * Ids of questions whose answers are expanded; switchQuestion keeps it at zero or one entry,
     * and refresh does not clear it.
     */
    private Set<String> openQuestionCache = new HashSet<>();

    /**
     * May be null, in which case long-pressing an answer shows no dialog.
     */
    private JXChatPresenter chatPresenter;

    public JXCommonQuestionListAdapter(Context context, List<JXCommonQuestion> list, JXChatPresenter chatPresenter) {
        super(context, list);

        mInflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        this.chatPresenter = chatPresenter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every field below is reset on each bind, including both visibility
        // branches, so no row shows the open state of a question it held before.
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.jx_common_question_item, null);
        }

        final JXCommonQuestion commonQuestion = list.get(position);
        RelativeLayout questionLayout = (RelativeLayout) convertView.findViewById(R.id.rl_question);
        TextView questionTv = (TextView) convertView.findViewById(R.id.tv_question);
        final ImageView arrowImg = (ImageView) convertView.findViewById(R.id.img_arrow);
        final TextView answerTv = (TextView) convertView.findViewById(R.id.tv_answer);

        // Numbers questions from 1, e.g. position 0 shows "1、" followed by the question text.
        questionTv.setText((position + 1) + "、" + commonQuestion.getQuestion());
        answerTv.setText(commonQuestion.getAnswer());
        if (openQuestionCache.contains(commonQuestion.getId())) {
            answerTv.setVisibility(View.VISIBLE);
            arrowImg.setImageResource(R.drawable.jx_ic_arr_up);
        } else {
            answerTv.setVisibility(View.GONE);
            arrowImg.setImageResource(R.drawable.jx_ic_arr_down);
        }

        questionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchQuestion(commonQuestion.getId());
                // Redraws all rows, not just this one, because opening one question may close
                // another.
                notifyDataSetChanged();
            }
        });

        answerTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (chatPresenter != null) {
                    AlertDialog alertDialog = new AlertDialog.Builder(context).setItems(R.array.jx_text_message_operation_item2, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            chatPresenter.copyTextMessage(commonQuestion.getAnswer());
                        }
                    }).create();
                    alertDialog.setCanceledOnTouchOutside(true);
                    alertDialog.show();
                }
                return false;
            }
        });

        return convertView;
    }

    public void refresh(List<JXCommonQuestion> list){
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 清空问题显示（全部关闭）
     */
    public void removeAllCache(){
        // Does not notify the list; call notifyDataSetChanged or refresh afterwards for the rows
        // to collapse on screen.
        openQuestionCache.clear();
    }

    /**
     * 切换问题状态，打开/关闭
     */
    public void switchQuestion(String commonQuestionId){
        // Tapping the open question closes it, and tapping another one replaces the open one: with
        // {A} open, tapping B gives {B}, and tapping B again gives {}.
        if (openQuestionCache.contains(commonQuestionId)) {
            openQuestionCache.remove(commonQuestionId);
        } else {
            openQuestionCache.clear();
            openQuestionCache.add(commonQuestionId);
        }

    }
}
