/*
 * Shows each certificate entry's name in a grid cell's ys_crt view; concatenating with "" makes a
 * null name display as the text "null".
 */
package org.alsator.android.adapter;

import android.content.Context;

import java.util.List;

import org.alsator.android.R;
import org.alsator.android.bean.NannyCertBean;

public class YSCrtGridViewAdapter extends CommonBaseAdapter<NannyCertBean.CertEntity>{


    public YSCrtGridViewAdapter(Context context, int mLayoutid, List<NannyCertBean.CertEntity> mDatas) {
        super(context, mLayoutid, mDatas);
    }

    @Override
    public void convert(int position, CommonViewHolder mHolder) {
        NannyCertBean.CertEntity certEntity = getItem(position);
        mHolder.setText(R.id.ys_crt, "" + certEntity.getName());
    }

}
