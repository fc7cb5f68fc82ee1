/*
 * Binds either of two card types to wallet_item_row rows, choosing the title and subtitle by the
 * runtime type of each item. The list is held untyped so both kinds share one adapter, and taps
 * report only the row position to the listener.
 */
package com.melsaro.sdk;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.entity.wallet.CardBean;
import com.raltarex.mobilebus.entity.yearcheck.YearCheckCardInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of cards: the user's bank cards (wallet CardBean: bank and number) or the bus cards found
 * for an annual check (YearCheckCardInfo.CardBean: number and holder). A tap reports the row.
 */
public class CardListAdapter extends BaseAdapter {
    private Activity activity;
    private List<?> cards = new ArrayList<>();
    private OnClickItemListener listener;

    public interface OnClickItemListener {
        void onClickItem(int position);
    }

    public CardListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<?> cards) {
        // Copies the caller's list, so reported positions match the list as it was passed here,
        // and later changes to the caller's list do not move the rows.
        this.cards = new ArrayList<>(cards);
        notifyDataSetChanged();
    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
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
        Object item = getItem(position);
        // Rows start blank, so an item of any other type shows an empty title and subtitle.
        String title = "";
        String sub = "";
        if (item instanceof CardBean) {
            title = ((CardBean) item).getBankName();
            sub = ((CardBean) item).getCardNo();
        } else if (item instanceof YearCheckCardInfo.CardBean) {
            title = ((YearCheckCardInfo.CardBean) item).getCardNo();
            sub = ((YearCheckCardInfo.CardBean) item).getUsername();
        }
        ((TextView) convertView.findViewById(R.id.tv_row_title)).setText(title);
        ((TextView) convertView.findViewById(R.id.tv_row_sub)).setText(sub);
        // position is final and captured on each bind, so a recycled view reports the position it
        // shows now.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while no listener is set.
                if (listener != null) {
                    listener.onClickItem(position);
                }
            }
        });
        return convertView;
    }
}
