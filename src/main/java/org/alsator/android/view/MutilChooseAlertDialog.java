/*
 * Shows the items of a caller-supplied list as checkable rows in a dialog that allows several
 * ticks at once and has one confirm button. The constructor stores its arguments and then builds
 * the dialog exactly once. showDialog and dismissDialog only forward to that dialog. refreshDatas
 * rewrites the same list object the adapter reads from, so the caller's list changes too and an
 * open dialog redraws.
 */
package org.alsator.android.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.alsator.android.R;

/**
 * 通用弹出窗，带确定按钮，用于多项选择
 */
public class MutilChooseAlertDialog<T> {
    private AlertDialog alertDialog = null;
    private Context mContext = null;
    private String mTitle;
    private List<T> mData;
    private AdapterView.OnItemClickListener onItemClickListener = null;
    private ArrayAdapter mAdapter = null;

    public MutilChooseAlertDialog(Context context, String titleTxt, List<T> mData, AdapterView.OnItemClickListener onItemClickListener) {
        this.mData = mData;
        this.onItemClickListener = onItemClickListener;
        mContext = context;
        mTitle = titleTxt;
        // oncreateDialog reads all four fields, so they must be assigned before this call.
        oncreateDialog();
    }

    //初始化对话框
    private void oncreateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.select_address_dialog, null);
        TextView title = view.findViewById(R.id.tv_title);
        title.setText(mTitle);
        ListView addressList = view.findViewById(R.id.addressList);
        // ArrayAdapter labels each row with the item's toString() and reads mData directly instead
        // of a copy.
        mAdapter = new ArrayAdapter<T>(mContext, android.R.layout.simple_list_item_checked, mData);
        addressList.setAdapter(mAdapter);
        //这个属性就是用来修改CheckedTextView的呈现样式的
        addressList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // Without a listener the rows still toggle their ticks, but the caller is not told which
        // items were ticked.
        if (null != onItemClickListener) {
            addressList.setOnItemClickListener(onItemClickListener);
        }
        builder.setView(view);
        // A null listener still closes the dialog when the button is tapped, since AlertDialog
        // buttons dismiss by default.
        builder.setPositiveButton("确定", null);
        alertDialog = builder.create();
    }

    /**
     * 消失Dialog
     */
    public void dismissDialog() {
        if (null != alertDialog) {
            alertDialog.dismiss();
        }
    }

    /**
     * 展示Dialog
     */
    public void showDialog() {
        if (null != alertDialog) {
            alertDialog.show();
        }
    }

    /**
     * 刷新Dialog中的数据
     */
    public void refreshDatas(List<T> datas) {
        // Contents are replaced, not appended. With a null initial list nothing changes. datas is
        // copied first, since it may be mData itself.
        if (null != mData) {
            // A null datas makes this constructor throw NullPointerException.
            List<T> newDatas = new ArrayList<>(datas);
            mData.clear();
            mData.addAll(newDatas);
            mAdapter.notifyDataSetChanged();
        }
    }

}
