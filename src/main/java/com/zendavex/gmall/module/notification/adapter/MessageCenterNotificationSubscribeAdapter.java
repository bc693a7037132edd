/*
 * Binds each notification category to a row with its name and an on/off switch. Clicks on the
 * switch are registered as child clicks, so the activity's item-child listener receives them along
 * with the row position.
 */
package com.zendavex.gmall.module.notification.adapter;

import androidx.annotation.Nullable;

import ch.ielse.view.SwitchView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendavex.gmall.R;
import com.zendavex.gmall.module.notification.bean.MessageCenterNotificationSubscribe;
import com.zendavex.gmall.module.util.ValidateUtils;

import java.util.List;

public class MessageCenterNotificationSubscribeAdapter extends
        BaseQuickAdapter<MessageCenterNotificationSubscribe, BaseViewHolder> {

    public MessageCenterNotificationSubscribeAdapter(@Nullable List<MessageCenterNotificationSubscribe> data) {
        super(R.layout.item_message_center_setting, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageCenterNotificationSubscribe item) {
        helper.setText(R.id.tv_title, !ValidateUtils.isNull(item.getCategory_name()) ? item.getCategory_name() : "");
        SwitchView switchView = helper.getView(R.id.sb_subscribe);
        // Without this registration, the activity's child click handler does not fire for the
        // switch.
        helper.addOnClickListener(R.id.sb_subscribe);
        if (!ValidateUtils.isNull(item.getStatus())) {
            // Status 1 opens the switch; any other non-empty value closes it.
            switchView.setOpened("1".equals(item.getStatus()));
            // The listener carries out each tap by calling toggleSwitch, so a tap moves the switch
            // to the requested side.
            switchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
                @Override
                public void toggleToOn(SwitchView view) {
                    view.toggleSwitch(true);
                }

                @Override
                public void toggleToOff(SwitchView view) {
                    view.toggleSwitch(false);
                }
            });

        } else {
            // With no status, the title is blanked and the switch shows off.
            helper.setText(R.id.tv_title, "");
            // Set explicitly because rows are reused and could still show an earlier item's opened
            // state.
            switchView.setOpened(false);
        }
    }
}
