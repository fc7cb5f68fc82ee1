/*
 * Shows wallet channels in wallet_item_channel rows; a channel counts as opened when it has an
 * OpenedBean. An opened row shows its balance, any other row shows the open button, and the
 * campaign text appears only when the channel's activity text is non-empty. Each visible target
 * passes its channel to the single OnChannelClickListener.
 */
package com.melsaro.sdk;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.entity.wallet.WalletChannelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallet channels: name and issuer; an opened one shows its balance (tap: the balance page),
 * another offers to open it; a campaign link when the channel has one.
 */
public class WalletChannelAdapter extends BaseAdapter {
    private Activity activity;
    private List<WalletChannelBean> channels = new ArrayList<>();
    private OnChannelClickListener listener;

    public interface OnChannelClickListener {
        void onActivityClick(WalletChannelBean channelBean);

        void onOpenClick(WalletChannelBean channelBean);

        void onBalanceClick(WalletChannelBean channelBean);
    }

    public WalletChannelAdapter(Activity activity) {
        this.activity = activity;
    }

    /** The list is kept (not copied): the caller fills it and calls notifyDataSetChanged. */
    public void setData(List<WalletChannelBean> channels) {
        this.channels = channels;
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnChannelClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public WalletChannelBean getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.wallet_item_channel, parent, false);
        }
        final WalletChannelBean channel = getItem(position);
        // This flag decides which of the balance and the open button is visible; exactly one of
        // the two shows.
        boolean opened = channel.getOpenedBean() != null;
        ((TextView) convertView.findViewById(R.id.tv_channel_name)).setText(channel.getChannelsBean().getName());
        ((TextView) convertView.findViewById(R.id.tv_channel_issuer)).setText(channel.getChannelsBean().getIssuer());
        TextView balance = convertView.findViewById(R.id.tv_channel_balance);
        balance.setVisibility(opened ? View.VISIBLE : View.GONE);
        // The balance is scaled by 0.01 before formatting; for example, 1234 gives 12.34 to
        // MoneyUtil.format. The text is set even when the view is hidden.
        balance.setText(activity.getString(R.string.wallet_balance) + MoneyUtil.format(channel.getBalance() * 0.01));
        balance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBalanceClick(channel);
            }
        });
        View open = convertView.findViewById(R.id.bt_channel_open);
        // Visibility is set on every bind because a recycled row keeps the previous channel's
        // state.
        open.setVisibility(opened ? View.GONE : View.VISIBLE);
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOpenClick(channel);
            }
        });
        TextView campaign = convertView.findViewById(R.id.tv_channel_activity);
        // TextUtils.isEmpty treats null and "" alike, so the campaign link is hidden in both
        // cases.
        campaign.setVisibility(TextUtils.isEmpty(channel.getChannelsBean().getActivity()) ? View.GONE : View.VISIBLE);
        campaign.setText(channel.getChannelsBean().getActivity());
        campaign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onActivityClick(channel);
            }
        });
        return convertView;
    }
}
