/*
 * Backs a GridView of face images named by a list of asset file names. Each cell loads its image
 * from the face.png/ asset folder on every bind and stores the same asset path as the cell's text.
 */
package com.zaldavia.reader.ui.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldavia.reader.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 表情格: each cell shows the face image from assets face.png/ and keeps its asset path in the
 * hidden text that CommentEditView inserts.
 */
public class FaceGVAdapter extends BaseAdapter {
    private final List<String> list;
    private final Context mContext;

    public FaceGVAdapter(List<String> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused when given; only a missing one is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.face_image, parent, false);
        }
        // For example, an entry "a.png" gives the path face.png/a.png, used both to open the asset
        // and as the cell's text.
        String png = "face.png/" + list.get(position);
        try (InputStream in = mContext.getAssets().open(png)) {
            ((ImageView) convertView.findViewById(R.id.face_img)).setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            // A failed open is only logged; the text below is still set.
            e.printStackTrace();
        }
        ((TextView) convertView.findViewById(R.id.face_text)).setText(png);
        return convertView;
    }
}
