/*
 * Fills wallet_item_row rows from WalletPaySelectBean options: getType, compared ignoring case,
 * decides how title and subtitle are built, the right column shows a tick for the selected option,
 * and a row tap reports its position. For account options whose channel has an activity URL, the
 * subtitle also gets a click that asks the listener to open that page. setData copies the list and
 * refreshes.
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
import com.raltarex.mobilebus.entity.wallet.WalletChannelsResult;
import com.raltarex.mobilebus.entity.wallet.WalletPaySelectBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The pay modes to choose the default from: wallet accounts (with balance), Alipay, bank cards
 * and the discount balance. The selected one is ticked; a channel's campaign opens as a web page.
 */
public class PaySelectAdapter extends BaseAdapter {
    private Activity activity;
    private List<WalletPaySelectBean> options = new ArrayList<>();
    private OnClickNewListener listener;

    public interface OnClickNewListener {
        void onItemClick(int position);

        void openWebPage(String url, String title);
    }

    public PaySelectAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<WalletPaySelectBean> options) {
        this.options = new ArrayList<>(options);
        notifyDataSetChanged();
    }

    public void setOnClickNewListener(OnClickNewListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public WalletPaySelectBean getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.wallet_item_row, parent, false);
        }
        WalletPaySelectBean option = getItem(position);
        // Blank by default, so an unknown type shows an empty title and subtitle rather than a
        // recycled row's old text.
        String title = "";
        String sub = "";
        if ("account".equalsIgnoreCase(option.getType())) {
            final WalletChannelsResult.ChannelsBean channel = option.getWalletChannel().getChannelsBean();
            title = channel.getName();
            // Balances are in hundredths: a balance of 1250 reads as the wallet_balance text then
            // "12.50", with the channel's activity text added after two spaces when it is not
            // empty.
            sub = activity.getString(R.string.wallet_balance) + MoneyUtil.format(option.getWalletChannel().getBalance() * 0.01);
            if (!TextUtils.isEmpty(channel.getActivity())) {
                sub = sub + "  " + channel.getActivity();
            }
        } else if ("card".equalsIgnoreCase(option.getType())) {
            // A card row reads the bank name with the card number in brackets, e.g. "Bank(1234)",
            // and has no subtitle.
            title = option.getBankCard().getBankName() + "(" + option.getBankCard().getCardNo() + ")";
        } else if ("accountDiscount".equalsIgnoreCase(option.getType())) {
            title = activity.getString(R.string.wallet_discount_balance);
            // Same hundredths rule as the wallet balance: 300 gives "3.00".
            sub = MoneyUtil.format(option.getDiscountBalance() * 0.01);
        } else if ("alipay".equalsIgnoreCase(option.getType())) {
            title = activity.getString(R.string.wallet_alipay);
        }
        ((TextView) convertView.findViewById(R.id.tv_row_title)).setText(title);
        TextView subText = convertView.findViewById(R.id.tv_row_sub);
        subText.setText(sub);
        // Cleared on each bind so a recycled row does not keep the link of the channel it showed
        // before; it is set again only in the case below.
        subText.setOnClickListener(null);
        if ("account".equalsIgnoreCase(option.getType())
                && !TextUtils.isEmpty(option.getWalletChannel().getChannelsBean().getActivityUrl())) {
            final WalletChannelsResult.ChannelsBean channel = option.getWalletChannel().getChannelsBean();
            subText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the channel's URL and its activity text, which serves as the page
                    // title.
                    listener.openWebPage(channel.getActivityUrl(), channel.getActivity());
                }
            });
        }
        ((TextView) convertView.findViewById(R.id.tv_row_right)).setText(option.isSelected() ? "✔" : "");
        // Set on every bind so a recycled row reports the position it now shows; with no listener
        // the tap is ignored.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        return convertView;
    }
}
