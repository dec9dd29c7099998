/*
 * Shows each tag string in a grid cell's ys_tag view; the "" + prefix makes a null entry display
 * as "null".
 */
package org.alsator.android.adapter;

import android.content.Context;

import java.util.List;

import org.alsator.android.R;

public class YSTagGridViewAdapter extends CommonBaseAdapter<String> {

    public YSTagGridViewAdapter(Context context, int mLayoutid, List<String> mDatas) {
        super(context, mLayoutid, mDatas);
    }

    @Override
    public void convert(int position, CommonViewHolder mHolder) {
        String tagName = getItem(position);
        mHolder.setText(R.id.ys_tag, "" + tagName);
    }
}
