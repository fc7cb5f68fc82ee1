/*
 * Shows the banks a wallet channel supports, one wallet_item_row per BanksBean with the bank name
 * as its title. setBanks copies the list, so later changes by the caller reach the rows only when
 * setBanks is called again.
 */
package com.melsaro.sdk;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.BaseAdapter;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.entity.wallet.WalletBankSupportResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The banks a wallet channel accepts, one row each.
 */
public class SupportBankAdapter extends BaseAdapter {
    private Activity activity;
    private List<WalletBankSupportResult.BanksBean> banks = new ArrayList<>();

    public SupportBankAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setBanks(List<WalletBankSupportResult.BanksBean> banks) {
        // Copying reads the argument here, so a null list throws at this point rather than later
        // in getCount.
        this.banks = new ArrayList<>(banks);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return banks.size();
    }

    @Override
    public WalletBankSupportResult.BanksBean getItem(int position) {
        return banks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.wallet_item_row, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_row_title)).setText(getItem(position).getBankName());
        return convertView;
    }
}
