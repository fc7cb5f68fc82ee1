/*
 * Lists help articles as title rows, each opening or closing its HTML body when tapped. Whether a
 * body shows is kept in the article bean's own bShow flag, not in the row. A tap flips that flag
 * and redraws, so the state stays correct when rows are recycled and for as long as the same bean
 * objects stay in the list.
 */
package com.melsaro.sdk;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.entity.qrhelp.ArtsResultInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The help articles of a category: the title, and the article (HTML) under it once tapped.
 */
public class HelpArticleAdapter extends BaseAdapter {
    private Activity activity;
    private List<ArtsResultInfo.ResultDataBean> arts = new ArrayList<>();

    public HelpArticleAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<ArtsResultInfo.ResultDataBean> arts) {
        // Null becomes an empty list so getCount never fails; a non-null list is kept as given,
        // not copied.
        this.arts = arts == null ? new ArrayList<ArtsResultInfo.ResultDataBean>() : arts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return arts.size();
    }

    @Override
    public ArtsResultInfo.ResultDataBean getItem(int position) {
        return arts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against parent without attaching, so the row keeps its layout params and
            // the ListView does the adding.
            convertView = LayoutInflater.from(activity).inflate(R.layout.wallet_item_row, parent, false);
        }
        final ArtsResultInfo.ResultDataBean art = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_row_title)).setText(art.getTitle());
        TextView content = convertView.findViewById(R.id.tv_row_sub);
        // A null content is treated as no text, so Html.fromHtml always gets a string.
        content.setText(Html.fromHtml(art.getContent() == null ? "" : art.getContent()));
        // Visibility comes only from the bean, so a recycled view always shows its current
        // article's state.
        content.setVisibility(art.isbShow() ? View.VISIBLE : View.GONE);
        // The listener is set again on every bind because the view may belong to a different
        // article than last time.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag on the data and redraws the whole list; no view is changed by
                // hand.
                art.setbShow(!art.isbShow());
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
