/*
 * Feeds an expandable list whose groups are the entries of the supplied list. Each entry carries
 * one of four type constants, and that type picks which of the entry's child lists supplies the
 * rows and which row layout is used. The type is read again in the count, child, view and
 * view-type callbacks, so the counting in getChildrenCount, the index mapping in getChild and the
 * binding in getChildView must agree. Service-record groups put one header row in front of their
 * records, which shifts every record index by one. The two refresh methods replace a child list at
 * a fixed group position and ask the list to redraw.
 */
package org.alsator.android.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.alsator.android.R;
import org.alsator.android.autolayout.utils.AutoUtils;
import org.alsator.android.bean.ExpandListBean;
import org.alsator.android.bean.NannyBaseInfo;
import org.alsator.android.bean.NannyEvaluateBean;
import org.alsator.android.bean.NannyLogs;
import org.alsator.android.constant.Constant;
import org.alsator.android.utils.DateUtil;
import org.alsator.android.utils.PicassoUtils;
import org.alsator.android.utils.StringUtil;

public class ExpandListAdapter extends BaseExpandableListAdapter {

	/**
	 * Group entries in display order. The field holds the caller's list object itself, and the
	 * refresh methods write into its entries at indexes 1 and 2.
	 */
	private ArrayList<ExpandListBean> listBean;
	private LayoutInflater inflater;
	private Context context;

	public ExpandListAdapter(Context context, ArrayList<ExpandListBean> listBeen) {
		this.context = context;
		this.listBean = listBeen;
		// The inflater is built once from the given context and reused for every group and child
		// view.
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getGroupCount() {
		return listBean.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Returns the size of the child list chosen by the group's type; a type outside the four
		// constants falls through to 0, so that group expands to nothing.
		int type = getGroup(groupPosition).getType();
		if (listBean != null && listBean.size() > 0) {
			switch (type) {
				case Constant.EXPAND_LIST_TYPE_YSJJ://月嫂简介
					// The intro, rating and plan groups show exactly one row per list entry.
					return listBean.get(groupPosition).getInfoBeans().size();
				case Constant.EXPAND_LIST_TYPE_YHPJ://用户评价
					return listBean.get(groupPosition).getEvaluateBeans().size();
				// A service-record group counts one extra row for its header: 3 records give 4
				// children. A null record list gives 0, so no header is shown either.
				case Constant.EXPAND_LIST_TYPE_FWJL://服务记录
					if (listBean.get(groupPosition).getServiceRecords() != null) {
						return listBean.get(groupPosition).getServiceRecords().size() + 1;
					} else {
						return 0;
					}
				case Constant.EXPAND_LIST_TYPE_FWPQ://服务排期
					return listBean.get(groupPosition).getServicePlans().size();
			}
		}

		return 0;
	}

	public void refreshServiceRecords(List<NannyLogs.LogsEntity> serviceRecords) {
		// Assumes the service-record group sits at position 2. The new list replaces the old one
		// there, and notifyDataSetChanged makes the view recount children and rebind the visible
		// rows.
		listBean.get(2).setServiceRecords(serviceRecords);
		notifyDataSetChanged();
	}

	public void refreshNannyEvalute(List<NannyEvaluateBean.CommentsEntity> commentsEntities) {
		// Same pattern for the rating group, which must sit at position 1.
		listBean.get(1).setEvaluateBeans(commentsEntities);
		notifyDataSetChanged();
	}

	@Override
	public ExpandListBean getGroup(int groupPosition) {
		return listBean.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Maps a row to its data object by the group's type. getChildView casts the result to a
		// bean class per type, so each type's list must hold that class.
		int type = getGroup(groupPosition).getType();
		if (listBean == null && listBean.size() < 0) return null;
		switch (type) {
			case Constant.EXPAND_LIST_TYPE_YSJJ://月嫂简介
				return listBean.get(groupPosition).getInfoBeans().get(childPosition);
			case Constant.EXPAND_LIST_TYPE_YHPJ://用户评价
				return listBean.get(groupPosition).getEvaluateBeans().get(childPosition);
			case Constant.EXPAND_LIST_TYPE_FWJL://服务记录
				// Child 0 is the header, so row n reads record n-1; row 1 returns record 0. Row 0
				// would ask for index -1, and getChildView never calls this for the header row.
				return listBean.get(groupPosition).getServiceRecords().get(childPosition - 1);

			case Constant.EXPAND_LIST_TYPE_FWPQ://服务排期
				return listBean.get(groupPosition).getServicePlans().get(childPosition);
		}
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, which fits hasStableIds returning false: after a refresh the
		// same id may stand for different data.
		return groupPosition;

	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}


	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// Inflates the group row only when no recycled view is given and keeps its title view in a
		// tag holder. The title is then set from the group's type on every call, because a
		// recycled view may have shown another group. A type outside the four cases leaves
		// whatever title the recycled view carried.
		int type = getGroup(groupPosition).getType();
		GroupListViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new GroupListViewHolder();
			convertView = inflater.inflate(R.layout.item_service_expand_list, parent, false);
			viewHolder.title = convertView.findViewById(R.id.tv_groupTitle);
			convertView.setTag(viewHolder);
			// Sizing runs only on freshly inflated views; recycled ones keep the sizing they
			// already got.
			AutoUtils.autoSize(convertView);
		} else {
			viewHolder = (GroupListViewHolder) convertView.getTag();
		}
		switch (type) {

			case Constant.EXPAND_LIST_TYPE_YSJJ:
				viewHolder.title.setText("月嫂简介");
				break;
			case Constant.EXPAND_LIST_TYPE_YHPJ:
				viewHolder.title.setText("用户评价");
				break;
			case Constant.EXPAND_LIST_TYPE_FWJL:
				viewHolder.title.setText("服务记录");
				break;
			case Constant.EXPAND_LIST_TYPE_FWPQ:
				viewHolder.title.setText("服务排期");
				break;
		}
		return convertView;

	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
							 View convertView, ViewGroup parent) {
		// Only the holder matching the type gets set; the other two stay null and are not touched
		// in this call.
		YSJJViewHolder ysjjViewHolder = null;
		YHPJViewHolder yhpjViewHolder = null;
		FWJLViewHolder fwjlViewHolder = null;
		// Builds or reuses a row view for the group's type and fills it from getChild. The tag is
		// cast by type because the recycler hands back views of the same child type, and
		// getChildType makes that type the group's type.
		int type = getGroup(groupPosition).getType();
		Log.d("type", type + "");
		// Only child 0 of a service-record group takes the else branch, which builds the header row.
		if (type != Constant.EXPAND_LIST_TYPE_FWJL || childPosition != 0) {

			// Fresh view: inflate the type's layout, look up its child views once and store them
			// in the tag, so recycled views skip the lookups.
			if (convertView == null) {
				switch (type) {
					case Constant.EXPAND_LIST_TYPE_YSJJ:
						ysjjViewHolder = new YSJJViewHolder();
						convertView = inflater.inflate(R.layout.item_ysjj_child_list, parent, false);
						ysjjViewHolder.addressRegionName = convertView.findViewById(R.id.addressRegionName);
						ysjjViewHolder.age = convertView.findViewById(R.id.age);
						ysjjViewHolder.babies = convertView.findViewById(R.id.babies);
						ysjjViewHolder.canServiceMultBirth = convertView.findViewById(R.id.canServiceMultBirth);
						ysjjViewHolder.eduBackgroundText = convertView.findViewById(R.id.eduBackgroundText);
						ysjjViewHolder.languages = convertView.findViewById(R.id.languages);
						ysjjViewHolder.maritalStatusText = convertView.findViewById(R.id.maritalStatusText);
						ysjjViewHolder.religious = convertView.findViewById(R.id.religious);
						ysjjViewHolder.addressRegionText = convertView.findViewById(R.id.addressRegionText);
						ysjjViewHolder.restAtNewyear = convertView.findViewById(R.id.restAtNewyear);
						ysjjViewHolder.serviceRegionText = convertView.findViewById(R.id.serviceRegionText);
						ysjjViewHolder.workTime = convertView.findViewById(R.id.workTime);
						convertView.setTag(ysjjViewHolder);
						break;
					case Constant.EXPAND_LIST_TYPE_YHPJ:
						yhpjViewHolder = new YHPJViewHolder();
						convertView = inflater.inflate(R.layout.item_yhpj_child_list, parent, false);
						yhpjViewHolder.contentTV = convertView.findViewById(R.id.contentTV);
						yhpjViewHolder.createTimeTV = convertView.findViewById(R.id.createTimeTV);
						yhpjViewHolder.iv_userPhoto = convertView.findViewById(R.id.iv_userPhoto);
						yhpjViewHolder.ratingbar = convertView.findViewById(R.id.ratingbar);
						yhpjViewHolder.tv_userName = convertView.findViewById(R.id.tv_userName);
						convertView.setTag(yhpjViewHolder);
						break;
					case Constant.EXPAND_LIST_TYPE_FWJL:
						fwjlViewHolder = new FWJLViewHolder();
						convertView = inflater.inflate(R.layout.item_fwjl_child_list, parent, false);
						fwjlViewHolder.tv_address = convertView.findViewById(R.id.tv_address);
						fwjlViewHolder.tv_timeCount = convertView.findViewById(R.id.tv_timeCount);
						fwjlViewHolder.tv_timeCycle = convertView.findViewById(R.id.tv_timeCycle);
						fwjlViewHolder.tv_userName = convertView.findViewById(R.id.tv_userName);
						convertView.setTag(fwjlViewHolder);
						break;
					case Constant.EXPAND_LIST_TYPE_FWPQ:
						// Service-plan rows get no holder, and nothing is bound to them below. They show
						// the layout as inflated.
						convertView = inflater.inflate(R.layout.item_fwpq_child_list, parent, false);
				}
				AutoUtils.autoSize(convertView);
			} else {
				// Recycled view: the holder comes back from the tag. Service-plan rows need
				// nothing from it, since nothing is bound to them.
				switch (type) {
					case Constant.EXPAND_LIST_TYPE_YSJJ:
						ysjjViewHolder = (YSJJViewHolder) convertView.getTag();
						break;
					case Constant.EXPAND_LIST_TYPE_YHPJ:
						yhpjViewHolder = (YHPJViewHolder) convertView.getTag();
						break;
					case Constant.EXPAND_LIST_TYPE_FWJL:
						fwjlViewHolder = (FWJLViewHolder) convertView.getTag();
						// a recycled header view carries no holder, so inflate a record view instead
						if (fwjlViewHolder == null) {
							convertView = inflater.inflate(R.layout.item_fwjl_child_list, parent, false);
							fwjlViewHolder = new FWJLViewHolder();
							fwjlViewHolder.tv_address = convertView.findViewById(R.id.tv_address);
							fwjlViewHolder.tv_timeCount = convertView.findViewById(R.id.tv_timeCount);
							fwjlViewHolder.tv_timeCycle = convertView.findViewById(R.id.tv_timeCycle);
							fwjlViewHolder.tv_userName = convertView.findViewById(R.id.tv_userName);
							convertView.setTag(fwjlViewHolder);
							AutoUtils.autoSize(convertView);
						}
						break;
				}
			}
			// Binding runs on every call, fresh or recycled, so each field a row shows must be set
			// here or it keeps the text of the row the view showed before.
			switch (type) {
				case Constant.EXPAND_LIST_TYPE_YSJJ:
					NannyBaseInfo baseInfo = (NannyBaseInfo) getChild(groupPosition,
							childPosition);
					ysjjViewHolder.serviceRegionText.setText(baseInfo.getServiceRegionText());
					// The working time is turned into a string before it goes to the date helper
					// with a day-precision pattern.
					ysjjViewHolder.workTime.setText(DateUtil.timeStamp2Date(
							baseInfo.getWorkingTime() + "",
							"yyyy-MM-dd"));
					// Boolean flags are shown as the yes or no character.
					ysjjViewHolder.restAtNewyear.setText(baseInfo.isRestAtNewyear() ? "是" :
							"否");
					ysjjViewHolder.addressRegionText.setText(baseInfo.getAddressRegionText());
					ysjjViewHolder.addressRegionName.setText(baseInfo.getOriginRegionText());
					ysjjViewHolder.age.setText(baseInfo.getAge() + "");
					ysjjViewHolder.babies.setText(baseInfo.getBabies() + "");
					ysjjViewHolder.canServiceMultBirth.setText(baseInfo.isCanServiceMultBirth ()?"是":"否");
					ysjjViewHolder.languages.setText(baseInfo.getLanguages());
					ysjjViewHolder.eduBackgroundText.setText(baseInfo.getEduBackgroundText());
					ysjjViewHolder.maritalStatusText.setText(baseInfo.getMaritalStatusText());
					ysjjViewHolder.religious.setText(baseInfo.getReligiousText());
					break;
				case Constant.EXPAND_LIST_TYPE_YHPJ:
					NannyEvaluateBean.CommentsEntity comment = (NannyEvaluateBean.CommentsEntity) getChild(groupPosition,
							childPosition);
					yhpjViewHolder.tv_userName.setText(comment.getNickname());
					PicassoUtils.loadImage(context, comment.getAvatar(), yhpjViewHolder
							.iv_userPhoto, true);
					// The creation time is formatted by the friendly-date helper with a slash
					// pattern, and the rating value is converted to a float for the rating bar.
					yhpjViewHolder.createTimeTV.setText(DateUtil.friendlyDate(
							(comment.getCreated()), "yyyy/MM/dd"));
					yhpjViewHolder.ratingbar.setRating(StringUtil.toFloat(comment
							.getServiceRate()));
					yhpjViewHolder.contentTV.setText(StringUtil.toString(comment
							.getContent()));
					break;
				case Constant.EXPAND_LIST_TYPE_FWJL:
					NannyLogs.LogsEntity entity = (NannyLogs.LogsEntity) getChild(groupPosition,
							childPosition);
					fwjlViewHolder.tv_userName.setText(entity.getNickname());
					fwjlViewHolder.tv_address.setText(entity.getRegion());
					// Start and end are taken as seconds since the epoch and multiplied by 1000 to
					// get the milliseconds Date expects.
					Date startDate = new Date(Long.valueOf(entity.getStart()) * 1000);
					Date endDate = new Date(Long.valueOf(entity.getEnd()) * 1000);
					// Whole days between start and end, truncated by integer division. A span of
					// 259,200 seconds gives 259,200,000 ms / 1000 / 60 / 60 / 24 = 3, and a span
					// of 216,000 seconds, two and a half days, gives 2.
					int count = (int) ((endDate.getTime() - startDate.getTime()) / 1000 /
							60 / 60 / 24);
					// A new formatter is made for each row. The cycle shows as start-end in
					// year/month/day form, and the count gets the day suffix.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
					String start = sdf.format(startDate);
					String end = sdf.format(endDate);

					fwjlViewHolder.tv_timeCycle.setText(start + "-" + end);
					fwjlViewHolder.tv_timeCount.setText(count + "天");
					break;
			}
		} else {
			// The header row is inflated anew each time and never tagged. The null tag is how the
			// reuse branch above recognizes a recycled header and replaces it with a record view.
			convertView = inflater.inflate(R.layout.item_fwjl_child_head_list, parent,

					false);
			AutoUtils.autoSize(convertView);
		}

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// No child row is selectable, so child taps do not select rows.
		return false;
	}

	@Override
	public int getChildTypeCount() {
		// One child view type per group type. Android requires getChildType to return values from
		// 0 to 3 here, so the four type constants must fall in that range.
		return 4;
	}

	@Override
	public int getChildType(int groupPosition, int childPosition) {
		// The header and the record rows of a service-record group share view type 2, which is why the tag
		// is checked on reuse.
		return getGroup(groupPosition).getType();
	}


	class GroupListViewHolder {
		/**
		 * Holds the title view of a group row across recycles.
		 */
		TextView title;
	}

	/**
	 * 月嫂简介
	 */
	class YSJJViewHolder {
		TextView addressRegionName;
		TextView age;
		TextView babies;
		TextView canServiceMultBirth;
		TextView eduBackgroundText;
		TextView languages;
		TextView maritalStatusText;
		TextView religious;
		TextView addressRegionText;
		TextView restAtNewyear;
		TextView serviceRegionText;
		TextView workTime;
	}

	/**
	 * 用户评价
	 */
	class YHPJViewHolder {
		TextView contentTV;
		TextView createTimeTV;
		ImageView iv_userPhoto;
		RatingBar ratingbar;
		TextView tv_userName;
	}

	/**
	 * 服务记录
	 */
	class FWJLViewHolder {
		TextView tv_address;
		TextView tv_timeCount;
		TextView tv_timeCycle;
		TextView tv_userName;
	}

}
