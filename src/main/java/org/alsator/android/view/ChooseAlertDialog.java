/*
 * Builds a single-choice dialog in the constructor from an inflated layout holding a title and a
 * list, so showDialog and dismissDialog only show or hide that one prebuilt dialog. The list's
 * adapter shares the caller's list object, and refreshDatas rewrites that list in place so an open
 * dialog updates. Picking an item calls the caller's listener, and the dialog stays open until
 * dismissDialog is called.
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
 * 通用弹出窗，用于单项选择：点中一项即回调监听器
 */
public class ChooseAlertDialog<T> {
    private AlertDialog alertDialog = null;
    private Context mContext = null;
    private String mTitle;
    private List<T> mData;
    private AdapterView.OnItemClickListener onItemClickListener = null;
    private ArrayAdapter mAdapter = null;

    public ChooseAlertDialog(Context context, String titleTxt, List<T> mData, AdapterView.OnItemClickListener onItemClickListener) {
        this.mData = mData;
        this.onItemClickListener = onItemClickListener;
        mContext = context;
        mTitle = titleTxt;
        oncreateDialog();
    }

    //初始化对话框
    private void oncreateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.select_address_dialog, null);
        TextView title = view.findViewById(R.id.tv_title);
        title.setText(mTitle);
        ListView addressList = view.findViewById(R.id.addressList);
        // 适配器直接使用mData，refreshDatas原地替换其内容后通知刷新
        mAdapter = new ArrayAdapter<T>(mContext, android.R.layout.simple_list_item_1, mData);
        // Each row shows the item's toString() in the platform's one-line list layout.
        addressList.setAdapter(mAdapter);
        // Without a listener the rows still show, but tapping one does nothing.
        if (null != onItemClickListener) {
            addressList.setOnItemClickListener(onItemClickListener);
        }
        builder.setView(view);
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
        // datas is copied first, since it may be mData itself.
        if (null != mData) {
            // datas must not be null, since copying it would throw; pass an empty list to clear
            // the rows. When mData is null the method does nothing.
            List<T> newDatas = new ArrayList<>(datas);
            mData.clear();
            mData.addAll(newDatas);
            mAdapter.notifyDataSetChanged();
        }
    }

}
