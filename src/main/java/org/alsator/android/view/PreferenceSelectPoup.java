/*
 * Shows the names of a list of UnionBean items in a focusable PopupWindow of a given size, placed
 * below an anchor or at a computed screen point. The constructor inflates the list, binds the
 * items through the inner adapter and creates the window. By default, a tap on a row passes the
 * bean and its position to the PopupSelectedListener, if one is set, and then closes the popup.
 * Replacing the click listener or adapter through the setters changes the list directly and drops
 * that default handling.
 */
package org.alsator.android.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

import org.alsator.android.R;
import org.alsator.android.adapter.CommonBaseAdapter;
import org.alsator.android.adapter.CommonViewHolder;
import org.alsator.android.bean.UnionBean;

/**
 * Description: 通用的选择框PopupWindow
 */
public class PreferenceSelectPoup {
    private PopupWindow popupWindow;
    private View containerView;
    private ListView listView;
    private ListAdapter listAdapter;
    private int width;
    private int height;
    private Context context;
    //数据适配
    private List mDatas;
    private int selectedPos = 0;

    /**
     * width and height go straight to the PopupWindow in pixels. Every element of mDatas must be a
     * UnionBean, because the default click handler casts each tapped item.
     */
    public PreferenceSelectPoup(Context context, int width, int height, List mDatas) {
        this.context = context;
        this.width = width;
        this.height = height;
        this.mDatas = mDatas;
        // On a new object containerView and popupWindow are still null, so both blocks always run.
        if (containerView == null ) {
                    containerView = LayoutInflater.from(context).inflate(R.layout.preference_list, null);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    containerView.setLayoutParams(lp);
                    listView = containerView.findViewById(R.id.list_preference);
                    listAdapter = new ListViewAdapter(context, R.layout.item_preference_select_layout, this.mDatas);
                    listView.setAdapter(listAdapter);
                    // Field initializers run before this body, so the listener below is already
                    // set. setOnItemClickListener hands a later one to the list.
                    listView.setOnItemClickListener(onItemClickListener);
                }
        if(popupWindow == null){
                    popupWindow = new PopupWindow(containerView,width,height);
                    popupWindow.setFocusable(true);
        }
    }
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The list has no header, so position is also the item's index in mDatas.
            UnionBean bean = (UnionBean) parent.getItemAtPosition(position);
            if(popupSelectedListener != null){
                popupSelectedListener.selectedItem(bean,position);
            }
           // The popup closes after the listener runs, so the listener sees it still showing.
           dismiss();
        }
    };

    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    /**
     * Call this only after construction, when listView exists. The new listener replaces the
     * default one, so selectedItem is no longer called and the popup no longer closes on a tap
     * unless this listener does so.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        listView.setOnItemClickListener(onItemClickListener);
    }

    public void showAsDropDown(View parent) {
        // A background is set so that outside touches and the back key can dismiss the popup on
        // versions where PopupWindow needs one for that.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.showAsDropDown(parent);
        popupWindow.setOutsideTouchable(true);
        // update() applies the outside-touch setting, which was changed after the window was
        // shown.
        popupWindow.update();
    }

    public void showAtLocation(View parent) {
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        containerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // The popup's left edge sits half the anchor's width to the left of the anchor's left
        // edge, just below it. For example, an anchor at screen (400, 300) that is 200 wide and 60
        // tall puts the popup's top-left at (300, 360).
        int x = location[0] - parent.getWidth() / 2;
        int y = location[1] + parent.getHeight();
        popupWindow.showAtLocation(parent, Gravity.TOP | Gravity.LEFT, x, y);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.update();
    }

    /**
     * This does nothing when the popup was never created or is not showing.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    class ListViewAdapter extends CommonBaseAdapter<UnionBean>{

        public ListViewAdapter(Context context, int mLayoutid, List<UnionBean> mDatas) {
            super(context, mLayoutid, mDatas);
        }

        @Override
        public void convert(int position, CommonViewHolder mHolder) {
            // Each row shows only the bean's name, in the preference text view.
            mHolder.setText(R.id.preference,getItem(position).getName());
        }
    }

    public ListAdapter getListAdapter() {
        return listAdapter;
    }

    public void setListAdapter(ListAdapter listAdapter) {
        this.listAdapter = listAdapter;
        // An adapter set here must still yield UnionBean items while the default click handler is
        // in place.
        listView.setAdapter(listAdapter);
    }

    /**
     *
     * 通用的点击监听
     */
    public interface PopupSelectedListener{
        void selectedItem(UnionBean bean,int position);
    }

    /**
     * This is public, so it can be assigned directly as well as through the setter. It stays null
     * until set, and the default handler then only dismisses.
     */
    public PopupSelectedListener popupSelectedListener;

    public PopupSelectedListener getPopupSelectedListener() {
        return popupSelectedListener;
    }

    public void setPopupSelectedListener(PopupSelectedListener popupSelectedListener) {
        this.popupSelectedListener = popupSelectedListener;
    }
}
