/*
 * Binds each matched nanny to a row showing name, profile summary, agency contact, quoted price
 * and photo, and wires two buttons per row. The pay button passes the row's match and the
 * adapter's need to the employment screen. The appointment button opens a chat link in another
 * app.
 */
package org.alsator.android.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import java.util.List;

import org.alsator.android.R;
import org.alsator.android.activity.EmploymentInfoActivity;
import org.alsator.android.bean.MatchBean;
import org.alsator.android.bean.NeedBean;
import org.alsator.android.utils.ToastUtil;

/**
 * 参与月嫂数据适配器
 */
public class NannyAdapter extends CommonBaseAdapter<MatchBean> {
	private Context context;
	/**
	 * Set only by the four-argument constructor; with the other constructor it stays null and is
	 * passed on as null.
	 */
	private NeedBean needBean;

	public NannyAdapter(Context context, int mLayoutid, List<MatchBean> mDatas) {
		super(context, mLayoutid, mDatas);
		this.context = context;
	}

	public NannyAdapter(Context context, int mLayoutid, List<MatchBean> mDatas, NeedBean needBean) {
		super(context, mLayoutid, mDatas);
		this.context = context;
		this.needBean = needBean;
	}

	@Override
	public void convert(int position, CommonViewHolder mHolder) {
		final MatchBean matchBean = getItem(position);
		mHolder.setText(R.id.tv_name, matchBean.getName());

		// The summary is level, origin and age joined by commas, with the years suffix after the
		// age.
		mHolder.setText(R.id.tv_descript,matchBean.getQualLevelText() + "," + matchBean
				.getOriginRegionText() + "," + matchBean.getAge() + "岁");
		mHolder.setText(R.id.tv_company, matchBean.getDealerName() + ": " + matchBean.getDealerTel());

		mHolder.setText(R.id.tv_money, "报价：" + matchBean.getMatchMoney());
		// The literal text backslash-u0026 in the avatar address is replaced by an ampersand
		// before loading.
		mHolder.loadImage(R.id.iv_ysPhoto, matchBean.getAvatar().replace("\\u0026", "&"));

		// 支付按钮的点击事件
		mHolder.setOnclickListener(R.id.tv_payment, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// matchBean is final, so each row's listener keeps its own item. Both beans go
				// into the bundle as Serializable extras under fixed keys.
				Bundle bundle = new Bundle();
				bundle.putSerializable("matchBean", matchBean);
				bundle.putSerializable("needBean", needBean);
				openActivity(EmploymentInfoActivity.class, bundle);
			}
		});
		// 预约按钮的点击事件
		mHolder.setOnclickListener(R.id.tv_appointment, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If no installed app handles this URI scheme, the user is told so.
				String url = "mqqwpa://im/chat?chat_type=wpa&uin=123456789";
				try {
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (ActivityNotFoundException e) {
					ToastUtil.show(context, "没有可以打开聊天的应用");
				}
			}
		});

	}

	//打开Activity
	protected void openActivity(Class<?> pClass, Bundle pBundle) {
		// Extras are attached only when a bundle is given.
		Intent intent = new Intent(context, pClass);
		if (pBundle != null) {
			intent.putExtras(pBundle);
		}
		context.startActivity(intent);
	}
}
