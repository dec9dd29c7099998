/*
 * Feeds the side menu list and gives each entry one of two row layouts: a plain row with icon and
 * name, or a row that also shows two sub-entries. A row is inflated only when no recycled view is
 * given, and its child views are cached in a tag holder chosen by view type; the row is then
 * rebound on every call. Taps on the two sub-entries go through one shared listener that opens a
 * screen according to the id of the tapped view.
 */
package org.alsator.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.alsator.android.R;
import org.alsator.android.activity.NeedListActivity;
import org.alsator.android.activity.OrderListActivity;
import org.alsator.android.bean.LeftMenuBean;

public class LeftMenuAdater extends BaseAdapter {

	// 侧拉菜单数据集合
	private List<LeftMenuBean> mDatas;
	/**
	 * Used to inflate rows and to start the screens that the sub-entries open.
	 */
	private Context context;

	public LeftMenuAdater(Context context, List<LeftMenuBean> mDatas) {
		this.context = context;
		this.mDatas = mDatas;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public LeftMenuBean getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 0 is for entries with sub-entries and 1 for the rest. These match the two types
		// declared below, so a recycled view always has the layout and holder of its own type.
		return getItem(position).isHasChild() ? 0 : 1;
	}
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		LeftMenuBean menuBean = getItem(position);
		HasChildHolder childHolder = null;
		NormalViewHolder viewHolder = null;

		if (convertView == null) {
			switch (type) {
				case 0:
					childHolder = new HasChildHolder();
					convertView = LayoutInflater.from(context).inflate(R.layout.item_left_menu_haschild, parent,
							false);

					childHolder.childOneLL = convertView.findViewById(R.id.ll_myNeed);
					childHolder.childTwoLL = convertView.findViewById(R.id.ll_myOrder);

					childHolder.childOneTV = convertView.findViewById(R.id.tv_myNeed);
					childHolder.childTwoTV = convertView.findViewById(R.id.tv_myOrder);

					childHolder.menuNameTV = convertView.findViewById(R.id.tv_menuName);
					childHolder.menuIcon = (ImageView) convertView
							.findViewById(R.id.iv_menuIcon);
					convertView.setTag(childHolder);
					break;
				case 1:
					viewHolder = new NormalViewHolder();
					convertView = LayoutInflater.from(context).inflate(R.layout.item_left_menu_normal, parent,
							false);
					viewHolder.menuNameTV = convertView.findViewById(R.id.tv_menuName);
					viewHolder.menuIcon = convertView.findViewById(R.id.iv_menuIcon);
					convertView.setTag(viewHolder);
					break;
				default:
					break;
			}
		} else {
			switch (type) {
				case 0:
					childHolder = (HasChildHolder) convertView.getTag();
					break;
				case 1:
					viewHolder = (NormalViewHolder) convertView.getTag();
					break;
				default:
					break;
			}
		}
		// Binding runs for fresh and recycled rows alike. Type 0 reads the first two sub-menu
		// entries, so such an entry needs at least two; their names come from the data, but the
		// screens they open are fixed by view id in the listener.
		switch (type) {
			case 0:
				childHolder.menuNameTV.setText(menuBean.getMenuName());
				childHolder.menuIcon.setImageResource(menuBean.getMenuIcon());
				childHolder.childOneTV.setText(menuBean.getChildMenu().get(0).getMenuName());
				childHolder.childTwoTV.setText(menuBean.getChildMenu().get(1).getMenuName());
				childHolder.childOneLL.setOnClickListener(onClickListener);
				childHolder.childTwoLL.setOnClickListener(onClickListener);
				break;
			case 1:
				viewHolder.menuNameTV.setText(menuBean.getMenuName());
				viewHolder.menuIcon.setImageResource(menuBean.getMenuIcon());
				break;
			default:
				break;
		}
		return convertView;
	}


	/**
	 * One listener for all rows: the clicked view's id picks the target screen, and any other id
	 * does nothing.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.ll_myNeed:
					context.startActivity(new Intent(context,NeedListActivity.class));
					break;
				case R.id.ll_myOrder:
					context.startActivity(new Intent(context,OrderListActivity.class));
					break;
			}

		}
	};


	// 刷新
	public void refreshDatas(List<LeftMenuBean> mDatas) {
		// Empties the held list and refills it in place, so the list given to the constructor
		// changes as well. Passing that same list object here clears it before the copy and leaves
		// the menu empty.
		this.mDatas.clear();
		this.mDatas.addAll(mDatas);
		notifyDataSetChanged();
	}

	/**
	 * 没有二级子菜单时的ViewHolder
	 */
	class NormalViewHolder {
		ImageView menuIcon;
		TextView menuNameTV;
	}

	/**
	 * 有二级子菜单的VIewHolder
	 */
	class HasChildHolder {
		LinearLayout childOneLL;
		LinearLayout childTwoLL;
		ImageView menuIcon;
		TextView childOneTV;
		TextView childTwoTV;
		TextView menuNameTV;
	}

}
