/*
 * Collects the mother's (产妇) details for one step of a multi-step appointment flow and writes them
 * into the NeedPostBean of the host AppointmentFragmentActivity. initView wires the click handlers
 * and builds one dialog per choice. Each dialog starts with an empty list and is filled when its
 * asynchronous RegionInf or UnionInf request answers. Picks are kept in the woman* fields, where
 * null means not chosen yet. The next-step button checks the required fields in a fixed order,
 * copies them into the bean and moves the activity to step 3, while the previous-step text goes
 * back to step 1.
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
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedList;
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
import org.alsator.android.view.MutilChooseAlertDialog;

public class PuerperaStatusFragment extends BaseFragment implements View.OnClickListener {
    private EditText ageEdit, hometownEdit, childbearingWayEdit, lifeEdit, beliefEdit, dietEdit;
    private AppointmentFragmentActivity appointmentFragmentActivity;
    /**
     * Picked values, null until chosen and then tested by the next-step checks. The birthday is in
     * seconds since the epoch; the way, religion and eating-habit values are option ids.
     */
    private Long womanBirthday, womanEduBackground, womanExperience, womanWay, womanReligious, womanEatingHabits;
    private Button btNextStep;
    /**
     * Id of the region picked at the third level; it is set only when a hometown pick runs through
     * all three levels.
     */
    private String womanRegion;
    private ChooseAlertDialog hometownDialog = null;
    private ChooseAlertDialog childbearingWayDialog = null;
    private MutilChooseAlertDialog lifeDialog = null;
    private ChooseAlertDialog beliefDialog = null;
    private ChooseAlertDialog dietDialog = null;
    private TextView preStepText;
    private List<RegionBean> mRegionBeanList;
    /**
     * womanTogetherList holds the living-together picks in the order they were clicked; the other
     * lists are the empty starting data given to the dialogs.
     */
    private List<UnionBean> womanTogetherList, childbearingWayUnionList, beliefUnionList, dietUnionList, lifeUnionList;
    /**
     * Depth of the hometown dialog: 1 for provinces, raised by one per pick up to 3, and set back
     * to 1 by initAddressData.
     */
    private int level;
    private View view;
    private DatePickerDialog.OnDateSetListener ageSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // monthOfYear is zero-based: picking 15 May arrives as (year, 4, 15) and shows 5月15日.
            // The same zero-based month goes straight into GregorianCalendar, and the stored
            // birthday is local midnight of that day in seconds.
            ageEdit.setText(year + "年" + (monthOfYear + 1 + "月" + dayOfMonth + "日"));
            womanBirthday = new GregorianCalendar(year, monthOfYear, dayOfMonth).getTime().getTime() / 1000;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_puerpera_status, container, false);
        findViewById();
        initView();
        return view;
    }

    @Override
    protected void findViewById() {
        btNextStep = (Button) view
                .findViewById(R.id.bt_next_step);
        preStepText = (TextView) view
                .findViewById(R.id.tv_pre_step);
        ageEdit = (EditText) view
                .findViewById(R.id.et_age);
        hometownEdit = (EditText) view
                .findViewById(R.id.et_hometown);
        childbearingWayEdit = (EditText) view
                .findViewById(R.id.et_childbearing_way);
        lifeEdit = (EditText) view
                .findViewById(R.id.et_life);
        beliefEdit = (EditText) view
                .findViewById(R.id.et_belief);
        dietEdit = (EditText) view
                .findViewById(R.id.et_diet);
    }

    @Override
    protected void initView() {
        // The cast requires an AppointmentFragmentActivity host. Each create method below sends
        // its request at once, so options may arrive before or after the user opens a dialog.
        appointmentFragmentActivity = (AppointmentFragmentActivity) getActivity();
        btNextStep.setOnClickListener(this);
        preStepText.setOnClickListener(this);
        ageEdit.setOnClickListener(this);
        hometownEdit.setOnClickListener(this);
        childbearingWayEdit.setOnClickListener(this);
        lifeEdit.setOnClickListener(this);
        beliefEdit.setOnClickListener(this);
        dietEdit.setOnClickListener(this);
        //创建地址对话框
        createHometown();
        //创建生育方式对话框
        createChildbearingWay();
        //创建生活对话框
        createLife();
        //创建信仰对话框
        createBelief();
        //创建饮食对话框
        createDiet();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Fields are checked one at a time, so only the first missing one is reported, and
            // nothing is written to the bean until all of them pass.
            case R.id.bt_next_step:
                if (womanBirthday == null) {
                    ToastUtil.show(getContext(), "请选择产妇生日");
                } else if (womanRegion == null) {
                    ToastUtil.show(getContext(), "请选择产妇家乡");
                } else if (womanWay == null) {
                    ToastUtil.show(getContext(), "请选择生育方式");
                } else if (womanTogetherList == null || womanTogetherList.size() <= 0) {
                    ToastUtil.show(getContext(), "请选择共同生活");
                } else if (womanReligious == null) {
                    ToastUtil.show(getContext(), "请选择宗教信仰");
                } else if (womanEatingHabits == null) {
                    ToastUtil.show(getContext(), "请选择饮食习惯");
                } else {
                    NeedPostBean needBean = appointmentFragmentActivity.getNeedPostBean();
                    needBean.setWomanBirthday(womanBirthday);
                    needBean.setWomanEduBackground(womanEduBackground);
                    needBean.setWomanRegion(womanRegion);
                    needBean.setWomanExperience(womanExperience);
                    needBean.setWomanWay(womanWay);
                    if (womanTogetherList != null && womanTogetherList.size() > 0) {
                        // Each id is appended with a leading comma and the first character is cut:
                        // ids 2 and 5 give ",2,5" and then "2,5".
                        StringBuilder womanTogether = new StringBuilder();
                        for (UnionBean companion : womanTogetherList) {
                            womanTogether.append("," + companion.getId());
                        }
                        needBean.setWomanTogether(womanTogether.toString().substring(1));
                    }
                    needBean.setWomanReligious(womanReligious);
                    needBean.setWomanEatingHabits(womanEatingHabits);
                    // Values are written into the bean returned by the activity before it switches
                    // to step 3.
                    appointmentFragmentActivity.showFragment(3);
                }
                break;
            case R.id.tv_pre_step:
                appointmentFragmentActivity.showFragment(1);
                break;
            case R.id.et_age:
                // The latest birthday allowed is today 14 years back. The same calendar is then
                // moved 60 more years back for the earliest date, so setMaxDate has to read it
                // before that second add. The picker opens a year before the latest allowed year,
                // on 1 February, since month index 1 is February.
                Calendar nowCalendar = Calendar.getInstance();
                nowCalendar.add(Calendar.YEAR, -14);
                int year = nowCalendar.get(Calendar.YEAR);
                int month = nowCalendar.get(Calendar.MONTH);
                int day = nowCalendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePicker = new DatePickerDialog(getContext(), ageSetListener, year - 1, 1, 1);
                datePicker.getDatePicker().setMaxDate(nowCalendar.getTimeInMillis());
                nowCalendar.add(Calendar.YEAR, -60);
                datePicker.getDatePicker().setMinDate(nowCalendar.getTimeInMillis());
                datePicker.show();
                break;
            case R.id.et_hometown:
                // Region names are appended at each level, so the text and the region are cleared
                // before a new pick starts. A pick left half-way starts again from the provinces.
                hometownEdit.setText("");
                womanRegion = null;
                if (level > 1) {
                    hometownDialog.refreshDatas(new ArrayList<RegionBean>());
                    initAddressData();
                }
                hometownDialog.showDialog();
                break;
            case R.id.et_childbearing_way:
                childbearingWayDialog.showDialog();
                break;
            case R.id.et_life:
                lifeDialog.showDialog();
                break;
            case R.id.et_belief:
                beliefDialog.showDialog();
                break;
            case R.id.et_diet:
                dietDialog.showDialog();
                break;
        }
    }

    private void initAddressData() {
        try {
            // Sets the depth back to provinces and asks for the top level with an empty parent id.
            // A failure is only logged, so the dialog keeps whatever list it had.
            level = 1;
            RegionInf.regions(level, "", new RegionInf.RegionPageCallback() {
                @Override
                public void onError(Request request, Response response, Exception e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(RegionPageBean response) {
                    if (response.getRegions() != null) {
                        hometownDialog.refreshDatas(response.getRegions());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createHometown() {
        mRegionBeanList = new ArrayList<>();
        // Every pick appends its name after a space, so a full pick reads " province city
        // district" with a leading space. The old text is cleared only when the field is tapped
        // again.
        hometownDialog = new ChooseAlertDialog<>(getContext(), "请选择省份/直辖市", mRegionBeanList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    final RegionBean regionBean = (RegionBean) parent.getItemAtPosition(position);
                    hometownEdit.setText(hometownEdit.getText() + " " + regionBean.getName());
                    //当对话框为第三级时,选择完即消失
                    if (level >= 3) {
                        womanRegion = regionBean.getId();
                        hometownDialog.dismissDialog();
                        // Reloads the provinces and sets level back to 1, so the next opening of
                        // the dialog starts from the top.
                        initAddressData();
                    } else {
                        // level is raised before the request, and the list is emptied until the
                        // children arrive, so no entry of the old level can be picked as the new.
                        hometownDialog.refreshDatas(new ArrayList<RegionBean>());
                        RegionInf.regions(++level, regionBean.getId(), new RegionInf.RegionPageCallback() {
                            @Override
                            public void onError(Request request, Response response, Exception e) {
                                // After a failed child request the list stays empty and level
                                // stays raised. Tapping the hometown field again clears the text
                                // and reloads the provinces.
                                e.printStackTrace();
                                ToastUtil.show(getContext(), "获取地区失败");
                            }

                            @Override
                            public void onResponse(RegionPageBean response) {
                                if (response.getRegions() != null) {
                                    List<RegionBean> regionList = response.getRegions();
                                    // The first entry of each child list is dropped before
                                    // display, while the province list from initAddressData is
                                    // shown whole.
                                    regionList.remove(0);
                                    hometownDialog.refreshDatas(regionList);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        initAddressData();
    }

    private void createLife() {
        womanTogetherList = new LinkedList<>();
        lifeUnionList = new ArrayList<>();
        lifeDialog = new MutilChooseAlertDialog<UnionBean>(getContext(), "选择生活", lifeUnionList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UnionBean bean = (UnionBean) parent.getItemAtPosition(position);
                // Membership goes by UnionBean.equals. Clicking a chosen entry again removes it,
                // so the list never holds the same entry twice.
                if (womanTogetherList.contains(bean)) {
                    womanTogetherList.remove(bean);
                } else {
                    womanTogetherList.add(bean);
                }
                if (womanTogetherList != null && womanTogetherList.size() > 0) {
                    // Each name is appended with a leading space and the first space is cut:
                    // picking A then B shows "A B". Removing the last pick empties the field.
                    StringBuilder womanTogether = new StringBuilder();
                    for (UnionBean companion : womanTogetherList) {
                        womanTogether.append(" " + companion.getName());
                    }
                    lifeEdit.setText(womanTogether.toString().substring(1));
                } else {
                    lifeEdit.setText("");
                }
            }
        });
        try {
            // Options for the living-together dialog arrive asynchronously. On failure the error
            // is only logged and no options are loaded.
            UnionInf.unions(UnionInf.Key.TOGETHER, new UnionInf.UnionBeanCallback() {
                @Override
                public void onError(Request request, Response response, Exception e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(List<UnionBean> response) {
                    lifeDialog.refreshDatas(response);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createBelief() {
        beliefUnionList = new ArrayList<>();
        beliefDialog = new ChooseAlertDialog<>(getContext(), "选择宗教", beliefUnionList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A pick shows the religion name, keeps its id as a Long and closes the dialog;
                // picking again overwrites both.
                UnionBean bean = (UnionBean) parent.getItemAtPosition(position);
                beliefEdit.setText(bean.getName());
                womanReligious = Long.valueOf(bean.getId());
                beliefDialog.dismissDialog();
            }
        });
        try {
            // Religion options are fetched once here, and a failed request is only logged.
            UnionInf.unions(UnionInf.Key.RELIGIOUS, new UnionInf.UnionBeanCallback() {
                @Override
                public void onError(Request request, Response response, Exception e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(List<UnionBean> response) {
                    beliefDialog.refreshDatas(response);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createChildbearingWay() {
        childbearingWayUnionList = new ArrayList<>();
        childbearingWayDialog = new ChooseAlertDialog<>(getContext(), "选择生育方式", childbearingWayUnionList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same single-choice pattern: the name goes to the field, the id to womanWay, and
                // the dialog closes.
                UnionBean bean = (UnionBean) parent.getItemAtPosition(position);
                childbearingWayEdit.setText(bean.getName());
                womanWay = Long.valueOf(bean.getId());
                childbearingWayDialog.dismissDialog();
            }
        });
        try {
            // Childbearing-way options load asynchronously; on error they stay unloaded.
            UnionInf.unions(UnionInf.Key.WAY, new UnionInf.UnionBeanCallback() {
                @Override
                public void onError(Request request, Response response, Exception e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(List<UnionBean> response) {
                    childbearingWayDialog.refreshDatas(response);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createDiet() {
        dietUnionList = new ArrayList<>();
        dietDialog = new ChooseAlertDialog<>(getContext(), "选择饮食习惯", dietUnionList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A pick sets the eating habit the same way, replacing any earlier choice.
                UnionBean bean = (UnionBean) parent.getItemAtPosition(position);
                dietEdit.setText(bean.getName());
                womanEatingHabits = Long.valueOf(bean.getId());
                dietDialog.dismissDialog();
            }
        });
        try {
            // Eating-habit options load asynchronously, and an error leaves the dialog without
            // entries.
            UnionInf.unions(UnionInf.Key.EATING_HABITS, new UnionInf.UnionBeanCallback() {
                @Override
                public void onError(Request request, Response response, Exception e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(List<UnionBean> response) {
                    dietDialog.refreshDatas(response);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
