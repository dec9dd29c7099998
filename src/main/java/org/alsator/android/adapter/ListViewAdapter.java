/*
 * Shows UnionBean items by writing each item's name into the row's preference text view through
 * the shared base adapter holder.
 */
package org.alsator.android.adapter;

import android.content.Context;

import java.util.List;

import org.alsator.android.R;
import org.alsator.android.bean.UnionBean;

public class ListViewAdapter extends CommonBaseAdapter<UnionBean> {

	public ListViewAdapter(Context context, int mLayoutid, List<UnionBean> mDatas) {
		super(context, mLayoutid, mDatas);
	}

	@Override
	public void convert(int position, CommonViewHolder mHolder) {
		mHolder.setText(R.id.preference,getItem(position).getName());
	}
}
