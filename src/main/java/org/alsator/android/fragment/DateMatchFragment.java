/*
 * Collects the first step of an appointment: a start and end date, a count picked from a list, and
 * a region picked in up to three nested levels. The values are written into the host activity's
 * shared NeedPostBean, and then fragment 1 is shown. initView loads the count list through
 * UnionInf and the top region level through RegionInf, and each field's click opens a picker or
 * chooser dialog. Dates are picked in two rounds through one listener, told apart by whether
 * dateStart is null. The region chooser keeps its depth in level, appends each picked name to the
 * address field, and stores an id only at level 3.
 */
package org.alsator.android.fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.alsator.android.R;
import org.alsator.android.activity.AppointmentFragmentActivity;
import org.alsator.android.base.BaseFragment;
import org.alsator.android.bean.NeedPostBean;
import org.alsator.android.bean.RegionBean;
import org.alsator.android.bean.RegionPageBean;
import org.alsator.android.bean.UnionBean;
import org.alsator.android.inf.RegionInf;
import org.alsator.android.inf.UnionInf;
import org.alsator.android.utils.ToastUtil;
import org.alsator.android.view.ChooseAlertDialog;

/**
 * 第一步填写服务期望信息fragment
 */
public class DateMatchFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Inflated root, assigned before findViewById runs so the view lookups have a tree to search.
     */
    private View view;
    /**
     * Host activity, cast without a check, so this fragment must be attached to
     * AppointmentFragmentActivity or the cast throws ClassCastException; its NeedPostBean carries
     * the values to later steps.
     */
    private AppointmentFragmentActivity appointmentFragmentActivity;
    //跳转到第二步
    private Button btNextStep;

    /**
     * Region chooser, built in oncreateDialog; its list is replaced for each level as the pick
     * goes deeper.
     */
    private ChooseAlertDialog<RegionBean> addressDialog = null;
    private ChooseAlertDialog<UnionBean> babynumDialog;

    //日期
    private EditText dateEdit;
    //宝宝数量
    private EditText babynumEdit;
    //服务地址
    private EditText addressEdit;

    /**
     * Today's year, month (0-based, as Calendar gives it) and day, used as the first date picker's
     * initial selection.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Both stay null until picked, and both are cleared on every click of the date field.
     */
    private GregorianCalendar dateStart;
    private GregorianCalendar dateEnd;

    //服务宝宝数量
    private Integer babynum;
    //宝宝数量可以填写的容器
    private List<UnionBean> babynumUnionList;
    //地址选择的层级
    private int level;
    //服务地区id
    private String region;
    //地址容器
    private List<RegionBean> mRegionBeanList;

    //服务开始最短时间
    private long startTimeMin;
    //时间结束最短时间
    private long endTimeMin;
    //结束时间最长时间
    private long endTimeMax;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater
                .inflate(R.layout.fragment_date_match, container, false);
        // findViewById must run before initView, because initView attaches listeners to the views
        // it finds.
        findViewById();
        initView();
        return view;
    }

    @Override
    protected void findViewById() {

        appointmentFragmentActivity = (AppointmentFragmentActivity) getActivity();
        btNextStep = view.findViewById(R.id.bt_next_step);
        dateEdit = (EditText) view
                .findViewById(R.id.et_date);
        babynumEdit = view.findViewById(R.id.et_babynum);
        addressEdit = view.findViewById(R.id.et_address);

    }

    @Override
    protected void initView() {
        Calendar nowCalendar = Calendar.getInstance();
        year = nowCalendar.get(Calendar.YEAR);
        month = nowCalendar.get(Calendar.MONTH);
        day = nowCalendar.get(Calendar.DAY_OF_MONTH);
        // The current moment becomes the start picker's minimum, so no day before today can be
        // chosen.
        startTimeMin = nowCalendar.getTimeInMillis();

        babynumUnionList = new ArrayList<>();
        // The count is the list position plus one, so the first item gives 1 and the third gives
        // 3, whatever the item's name reads.
        babynumDialog = new ChooseAlertDialog<UnionBean>(getContext(), "选择服务胎数", babynumUnionList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UnionBean bean = (UnionBean) parent.getItemAtPosition(position);
                babynumEdit.setText(bean.getName());
                babynum = position + 1;
                babynumDialog.dismissDialog();
            }
        });
        // A failure while issuing the request is only printed, and on an error callback the dialog
        // keeps its empty list.
        try {
            UnionInf.unions(UnionInf.Key.EXPERIENCE, new UnionInf.UnionBeanCallback() {
                @Override
                public void onError(Request request, Response response, Exception e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(List<UnionBean> response) {
                    babynumDialog.refreshDatas(response);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The address dialog must exist before initAddressData, whose callback and the address
        // click both use it.
        oncreateDialog();
        initAddressData();
        btNextStep.setOnClickListener(this);
        dateEdit.setOnClickListener(this);
        babynumEdit.setOnClickListener(this);
        addressEdit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_next_step://跳入下一步
                //当用户点击下一步的时候，就需要跳入到下一个界面
                //在跳入下一个界面之前保存现在的数据，获取跳入第二步的时候需要填写的信息
                NeedPostBean needBean = appointmentFragmentActivity.getNeedPostBean();
                // Checks run in order: start, end, count, region, and the first missing value
                // shows a toast. Values checked earlier are already written into the bean even
                // when a later check fails.
                if (dateStart != null) {
                    // Epoch milliseconds at local midnight are divided by 1000 into whole seconds
                    // and narrowed to int; for example, 1,700,000,000,000 ms becomes
                    // 1,700,000,000.
                    needBean.setDateStart(Long.valueOf(dateStart.getTime().getTime() / 1000).intValue());
                    if (dateEnd != null) {
                        needBean.setDateEnd(Long.valueOf(dateEnd.getTime().getTime() / 1000).intValue());
                        if (babynum != null) {
                            needBean.setNum(babynum);
                            if (region != null) {
                                needBean.setRegion(region);
                                appointmentFragmentActivity.showFragment(1);
                            } else {
                                ToastUtil.show(getContext(), "服务地区不能为空");
                            }
                        } else {
                            ToastUtil.show(getContext(), "服务胞数不能为空");
                        }

                    } else {
                        ToastUtil.show(getContext(), "结束时间不能为空");
                    }

                } else {
                    ToastUtil.show(getContext(), "开始时间不能为空");
                }

                break;
            case R.id.et_date:
                // Clearing the range makes the next date pick count as a new start, so each click
                // restarts the two-step range choice, and an end left from before is not kept.
                dateStart = null;
                dateEnd = null;
                // The start picker opens on today's date.
                DatePickerDialog datePicker = new DatePickerDialog(getContext(), dateSetListener, year, month, day);
                datePicker.getDatePicker().setMinDate(startTimeMin);

                datePicker.show();
                break;
            case R.id.et_babynum:
                babynumDialog.showDialog();
                break;
            case R.id.et_address:
                // The field and the region are cleared here because each address pick appends its
                // name to the field. A pick left half-way starts again from the provinces.
                addressEdit.setText("");
                region = null;
                // The emptied list keeps lower-level entries from being picked while the provinces
                // load again.
                if (level > 1) {
                    addressDialog.refreshDatas(new ArrayList<RegionBean>());
                    initAddressData();
                }
                addressDialog.showDialog();
                break;
        }
    }

    /**
     * Resets level to 1 and asks for the top-level regions with an empty parent id. A null region
     * list leaves the dialog unchanged, and errors are only printed.
     */
    private void initAddressData() {
        try {
            level = 1;
            RegionInf.regions(level, "", new RegionInf.RegionPageCallback() {
                @Override
                public void onError(Request request, Response response, Exception e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(RegionPageBean response) {
                    if (response.getRegions() != null) {
                        addressDialog.refreshDatas(response.getRegions());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the region chooser; its click handler steps down one level per pick until level 3.
     */
    private void oncreateDialog() {
        mRegionBeanList = new ArrayList<>();
        addressDialog = new ChooseAlertDialog<RegionBean>(getContext(), "请选择省份/直辖市", mRegionBeanList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {

                    RegionBean regionBean = (RegionBean) parent.getItemAtPosition(position);
                    // Each name is appended with a leading space, so after picks A then B the
                    // field reads " A B".
                    addressEdit.setText(addressEdit.getText() + " " + regionBean.getName());
                    // At level 3 the picked id becomes region and the dialog closes.
                    // initAddressData then sets level back to 1 and reloads the provinces for the
                    // next use.
                    if (level >= 3) {
                        region = regionBean.getId();
                        addressDialog.dismissDialog();
                        //再次加载
                        initAddressData();
                    } else {
                        // level is raised before the request, and the list is emptied until the
                        // children arrive, so no entry of the old level can be picked as the new.
                        addressDialog.refreshDatas(new ArrayList<RegionBean>());
                        // The pre-increment sends the new level; a pick at level 1 asks for the
                        // level-2 children of the picked id.
                        RegionInf.regions(++level, regionBean.getId(), new RegionInf.RegionPageCallback() {
                            @Override
                            public void onError(Request request, Response response, Exception e) {
                                e.printStackTrace();
                                ToastUtil.show(getContext(), "获取地区失败");
                            }

                            @Override
                            public void onResponse(RegionPageBean response) {
                                if (response.getRegions() != null) {
                                    List<RegionBean> regionList = response.getRegions();
                                    // The first entry of each lower-level list is dropped before
                                    // it is shown; the top-level list loaded by initAddressData is
                                    // shown whole.
                                    regionList.remove(0);
                                    addressDialog.refreshDatas(regionList);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Both date pickers share this listener. A null dateStart marks the first round, in which the
     * end picker is opened; otherwise the end is stored.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            if (dateStart == null) {
                // The start is taken at local midnight of the picked day.
                dateStart = new GregorianCalendar(year, monthOfYear, dayOfMonth);
                DatePickerDialog datePicker = new DatePickerDialog(getContext(), dateSetListener, year, month, day);
                // The end may fall from 10 to 100 days after the start; for a start on 1 March,
                // the end picker allows 11 March through 9 June, since add rolls over month ends.
                GregorianCalendar calendarMax = new GregorianCalendar(year, monthOfYear, dayOfMonth);
                calendarMax.add(Calendar.DAY_OF_MONTH, 100);

                GregorianCalendar calendarMin = new GregorianCalendar(dateStart.get(Calendar.YEAR), dateStart.get(Calendar.MONTH), dateStart.get(Calendar.DAY_OF_MONTH));
                calendarMin.add(Calendar.DAY_OF_MONTH, 10);

                datePicker.getDatePicker().setMinDate(calendarMin.getTimeInMillis());
                datePicker.getDatePicker().setMaxDate(calendarMax.getTimeInMillis());
                datePicker.show();
            } else {
                // If the end picker is dismissed without a choice, this branch never runs:
                // dateStart stays set and dateEnd stays null, so the next step reports the missing
                // end.
                dateEnd = new GregorianCalendar(year, monthOfYear, dayOfMonth);
                // Calendar months are 0-based, hence the +1: MONTH 2 is shown as 3月.
                dateEdit.setText(dateStart.get(Calendar.YEAR) + "年" + (dateStart.get(Calendar.MONTH) + 1) + "月" + dateStart.get(Calendar.DAY_OF_MONTH) + "日  至  " +
                        dateEnd.get(Calendar.YEAR) + "年" + (dateEnd.get(Calendar.MONTH) + 1) + "月" + dateEnd.get(Calendar.DAY_OF_MONTH) + "日");
            }
        }
    };

}
