/*
 * Generic list adapter over a caller-owned List. The count and items come straight from that list.
 * Each row is made by fetching a holder for the shared layout and letting the subclass's convert
 * fill it. The mutators change the list in place and then ask the view to redraw.
 */
package org.alsator.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用Adapter：每行使用同一个布局，子类在convert中绑定数据。
 * 数据操作都在构造时传入的那个List上进行，调用方持有的List与列表内容保持一致。
 */
public abstract class CommonBaseAdapter<T> extends BaseAdapter {

    private Context mContext;
    private int mLayoutId;
    private List<T> mDatas;

    public CommonBaseAdapter(Context context, int layoutId, List<T> mDatas) {
        this.mContext = context;
        this.mLayoutId = layoutId;
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id shifts when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convert is called on every getView, so it must set each field the row shows, not only
        // the ones that differ.
        CommonViewHolder holder = CommonViewHolder.getHolder(mContext, mLayoutId, position, convertView, parent);
        convert(position, holder);
        return holder.getConvertView();
    }

    /**
     * 绑定一行数据
     */
    public abstract void convert(int position, CommonViewHolder mHolder);

    /**
     * 用新数据替换全部数据
     */
    public void refreshDatas(List<T> datas) {
        // 先复制一份，传入的就是mDatas本身时也不会被清空
        List<T> newDatas = new ArrayList<T>(datas);
        mDatas.clear();
        mDatas.addAll(newDatas);
        notifyDataSetChanged();
    }

    /**
     * 追加数据
     */
    public void addDatas(List<T> datas) {
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * 删除一条数据
     */
    public void removeData(T data) {
        // List.remove drops only the first element equal to data. When none matches, the list is
        // unchanged but the view is still told to redraw.
        mDatas.remove(data);
        notifyDataSetChanged();
    }
}
