/*
 * Lists each UnionBean's name with a remove control. If the constructor receives a listener, the
 * remove view is tagged with its row position and that shared listener handles taps; otherwise the
 * adapter removes the item itself. After setAbilityList, binding rows also collects the shown
 * items into that list.
 */
package org.alsator.android.adapter;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.alsator.android.R;
import org.alsator.android.bean.UnionBean;

/**
 * @package：org.alsator.android.adapter
 * @describe：添加特长
 */
public class AblityAdapter extends CommonBaseAdapter<UnionBean> {

    /**
     * Optional list that convert fills with each bound item; while it is null, nothing is
     * collected.
     */
    private ArrayList<UnionBean> abilityList;
    private View.OnClickListener clickListener;

    public ArrayList<UnionBean> getAbilityList() {
        return abilityList;
    }

    public void setAbilityList(ArrayList<UnionBean> abilityList) {
        this.abilityList = abilityList;
    }

    public AblityAdapter(Context context, int mLayoutid, List<UnionBean> mDatas) {
        super(context, mLayoutid, mDatas);
    }

    public AblityAdapter(Context context, int mLayoutid, List<UnionBean> mDatas, View.OnClickListener onClickListener) {
        super(context, mLayoutid, mDatas);
        clickListener = onClickListener;
    }

    @Override
    public void convert(final int position, CommonViewHolder mHolder) {
        mHolder.setText(R.id.tv_ablityName, getItem(position).getName());
        if (clickListener != null) {
            // The position tag lets the shared listener tell which row's remove view was tapped.
            mHolder.setTag(R.id.tv_removeTV, position);
            mHolder.setOnclickListener(R.id.tv_removeTV, clickListener);
        } else {
            mHolder.setOnclickListener(R.id.tv_removeTV, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks up the item at the bound position when tapped and removes it from the
                    // adapter's data.
                    removeData(getItem(position));
                }
            });
        }
        // When a list is set, each item is added to it once, however often its row is bound.
        if (getAbilityList() != null && !abilityList.contains(getItem(position))) {
            abilityList.add(getItem(position));
        }
    }
}
