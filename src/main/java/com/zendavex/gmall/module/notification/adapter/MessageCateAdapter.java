package com.zendavex.gmall.module.notification.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendavex.gmall.DateUtils;
import com.zendavex.gmall.R;
import com.zendavex.gmall.base_module.utils.SPUtil;
import com.zendavex.gmall.module.notification.bean.GlobalConfig;
import com.zendavex.gmall.module.notification.bean.MessageCenterCategory;
import com.zendavex.gmall.module.util.ValidateUtils;

public class MessageCateAdapter extends BaseQuickAdapter<MessageCenterCategory, BaseViewHolder> {

    public MessageCateAdapter() {
        super(R.layout.item_message_category, null);
    }

    /**
     * Preview text for a category that has no title of its own. Stored config from "msg_config"
     * wins over the built-in strings; once any config is stored, its field is returned for that
     * id, whatever it holds. Ids outside the six below, and empty ids, give "".
     */
    private String getMessageContent(String type) {
        if (ValidateUtils.isNull(type)) {
            return "";
        }
        // Read from preferences on every call, so each bound row reads it again.
        GlobalConfig globalConfig = (GlobalConfig) SPUtil.readObject(mContext, "msg_config");
        if ("1".equalsIgnoreCase(type)) {
            if (globalConfig != null) {
                return globalConfig.getTzxx_ts();
            }
            return mContext.getString(R.string.message_center_default_content_notify);
        } else if ("2".equalsIgnoreCase(type)) {
            if (globalConfig != null) {
                return globalConfig.getHdtj_ts();
            }
            return mContext.getString(R.string.message_center_default_content_activity);
        } else if ("3".equalsIgnoreCase(type)) {
            if (globalConfig != null) {
                return globalConfig.getHyff_ts();
            }
            return mContext.getString(R.string.message_center_default_content_member);
        } else if ("4".equalsIgnoreCase(type)) {
            if (globalConfig != null) {
                return globalConfig.getXtxx_ts();
            }
            return mContext.getString(R.string.message_center_default_content_system);
        } else if ("9999".equalsIgnoreCase(type)) {
            if (globalConfig != null) {
                return globalConfig.getJygkf_ts();
            }
            return mContext.getString(R.string.message_center_customer_service_time);
        } else if ("9998".equalsIgnoreCase(type)) {
            if (globalConfig != null) {
                return globalConfig.getMdkf_ts();
            }
            return mContext.getString(R.string.message_center_customer_service_mall_format);
        }
        return "";
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageCenterCategory item) {
        // A non-empty id outside the six listed sets no icon in this branch; only an empty id
        // falls back to the trade-notify icon.
        if (!ValidateUtils.isNull(item.getCategory_id())) {
            if ("1".equalsIgnoreCase(item.getCategory_id())) {
                //通知消息
                helper.setImageResource(R.id.iv_logo, R.drawable.icon_msg_chat);
            } else if ("2".equalsIgnoreCase(item.getCategory_id())) {
                //活动推荐
                helper.setImageResource(R.id.iv_logo, R.drawable.icon_msg_activity);
            } else if ("3".equalsIgnoreCase(item.getCategory_id())) {
                //会员服务
                helper.setImageResource(R.id.iv_logo, R.drawable.icon_msg_member_service);
            } else if ("4".equalsIgnoreCase(item.getCategory_id())) {
                //系统消息
                helper.setImageResource(R.id.iv_logo, R.drawable.icon_msg_system);
            } else if ("9999".equalsIgnoreCase(item.getCategory_id())) {
                //客服服务时间
                helper.setImageResource(R.id.iv_logo, R.drawable.icon_message_customer);
            } else if ("9998".equalsIgnoreCase(item.getCategory_id())) {
                //门店联系方式
                helper.setImageResource(R.id.iv_logo, R.drawable.icon_message_phone);
            }
        } else {
            helper.setImageResource(R.id.iv_logo, R.drawable.icon_msg_trade_notify);
        }

        helper.setText(R.id.tv_msg_title, !ValidateUtils.isNull(item.getCategory_name()) ? item.getCategory_name() : "");
        // The category's latest title is preferred; the per-category default text is used only
        // when the title is empty.
        helper.setText(R.id.tv_msg_last_content, !ValidateUtils.isNull(item.getTitle()) ?
                item.getTitle() : getMessageContent(item.getCategory_id()));
        // Keeps only month and day of a "yyyy-MM-dd HH:mm:ss" timestamp.
        helper.setText(R.id.tv_msg_system_date, !ValidateUtils.isNull(item.getCreated_at()) ? DateUtils.formartDate(DateUtils.parseDate(item.getCreated_at(), "yyyy-MM-dd HH:mm:ss"), "MM-dd") : "");

        // Badge rules: 1 to 99 shows the number (7 gives "7"), 100 or more shows "99+", and zero
        // or negative hides the badge with empty text.
        String notifyMSGSum = "";
        if (item.getCount_messages() > 0) {
            helper.setVisible(R.id.tv_msg_system_notify_sum, true);
            if (item.getCount_messages() < 100) {
                notifyMSGSum += item.getCount_messages();
            } else {
                notifyMSGSum = "99+";
            }
        } else {
            helper.setVisible(R.id.tv_msg_system_notify_sum, false);
        }
        helper.setText(R.id.tv_msg_system_notify_sum, notifyMSGSum);
    }
}
