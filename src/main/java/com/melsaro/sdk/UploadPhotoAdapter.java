/*
 * Lists year-check photo slots, one item_upload_photo row per YearCheckUploadExplanBean. Each row
 * shows the slot name and either a placeholder or the picture read from the bean's Uri. The
 * picture and the row's ID button report the row position to OnClickTakePhotoListener. Positions
 * refer to the list given in the last setData.
 */
package com.melsaro.sdk;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.entity.yearcheck.YearCheckUploadExplanBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The photo slots of a year check: each row names the photo and shows it once taken. Tapping the
 * picture takes it with the camera, the row's button with the ID card camera.
 */
public class UploadPhotoAdapter extends BaseAdapter {
    private final Activity activity;
    private List<YearCheckUploadExplanBean> data = new ArrayList<>();
    private OnClickTakePhotoListener listener;

    public interface OnClickTakePhotoListener {
        void onTakePhoto(int position);

        void onTakeIdPhoto(int position);
    }

    public UploadPhotoAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setOnClickTakePhotoListener(OnClickTakePhotoListener listener) {
        this.listener = listener;
    }

    public void setData(List<YearCheckUploadExplanBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public YearCheckUploadExplanBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_upload_photo, parent, false);
        }
        final YearCheckUploadExplanBean bean = data.get(position);
        ((TextView) convertView.findViewById(R.id.upload_photo_name)).setText(bean.getExplanType());
        ImageView photo = convertView.findViewById(R.id.upload_photo_image);
        // The placeholder is set first, so a recycled row never keeps the previous slot's photo
        // when this bean has no Uri or reading it fails.
        photo.setImageResource(R.mipmap.id_photo);
        if (bean.getUri() != null) {
            // try-with-resources closes the stream; the image is decoded at full size on every
            // bind.
            try (InputStream in = activity.getContentResolver().openInputStream(bean.getUri())) {
                photo.setImageBitmap(BitmapFactory.decodeStream(in));
            } catch (IOException e) {
                // A read failure is only logged, and the placeholder stays shown.
                LogUtil.error("UploadPhotoAdapter", e.toString());
            }
        }
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is final, so each anonymous listener captures the value from this bind.
                listener.onTakePhoto(position);
            }
        });
        convertView.findViewById(R.id.upload_photo_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTakeIdPhoto(position);
            }
        });
        return convertView;
    }
}
