/*
 * Loads the details of one need and shows them as plain text rows in a ListView. initView takes
 * the need id from one of two possible extras, asks NeedInf.detail for it, and in the callback
 * builds the rows with initNeedInfo and sets a new ArrayAdapter. Section headings and labelled
 * values are mixed in one flat list of strings.
 */
package org.alsator.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.alsator.android.R;
import org.alsator.android.base.BaseActivity;
import org.alsator.android.bean.NeedBean;
import org.alsator.android.bean.NeedDetailBean;
import org.alsator.android.bean.OrderDetailBean;
import org.alsator.android.inf.NeedInf;

/**
 * 需求详情界面
 */
public class NeedDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 左边返回
     */
    private ImageView titleLeftBtnImage;

    /**
     * 需求信息
     */
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_need_detail);
        findViewById();
        initView();
    }

    @Override
    protected void findViewById() {
        titleLeftBtnImage = findViewById(R.id.iv_titleLeftBtn);
        listView = findViewById(R.id.listview);
    }

    @Override
    protected void initView() {
        titleLeftBtnImage.setImageResource(R.mipmap.ic_ab_back_holo_dark);
        titleLeftBtnImage.setOnClickListener(this);

        // Left as set here when the bundle has neither key.
        String needId = "";
        Bundle bundle = getIntent().getExtras();
        // "needBean" wins when both keys are present. "needBean2" holds an order's need entity,
        // whose numeric ID is turned into a string.
        if (bundle.containsKey("needBean")) {
            NeedBean needBean = (NeedBean) bundle.getSerializable("needBean");
            needId = needBean.getId();
        } else if (bundle.containsKey("needBean2")) {
            OrderDetailBean.NeedEntity needBean = (OrderDetailBean.NeedEntity) bundle.getSerializable("needBean2");
            needId = needBean.getID() + "";
        }
        try {
            NeedInf.detail(needId, new NeedInf.NeedDetailCallback() {
                @Override
                public void onError(Request request, Response response, Exception e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(NeedDetailBean response) {
                    // The adapter is created only once a response arrives, so the list stays empty
                    // until then and after an error.
                    listView.setAdapter(new ArrayAdapter<String>(NeedDetailActivity.this, android.R.layout.simple_list_item_1, initNeedInfo(response)));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 初始化显示的列表项
     */
    private List<String> initNeedInfo(NeedDetailBean needBean) {
        // Row order is: a heading followed by schedule, twin count and region; a heading with four
        // preference rows; a heading with nine mother rows; and a heading with three service rows.
        List<String> needInfo = new ArrayList<>();
        needInfo.add("档期匹配");

        GregorianCalendar dateStart = new GregorianCalendar();
        // Times arrive as strings of seconds, and the multiplication by 1000L turns them into
        // milliseconds. The calendar reads them in the device's default time zone.
        dateStart.setTime(new Date(Long.valueOf(needBean.getDateStart()) * 1000L));

        GregorianCalendar dateEnd = new GregorianCalendar();
        dateEnd.setTime(new Date(Long.valueOf(needBean.getDateEnd()) * 1000L));

        // Calendar MONTH is zero-based, hence the +1. For example, a start on 1 March gives MONTH
        // 2, which is shown as 3.
        needInfo.add("服务档期:" + dateStart.get(GregorianCalendar.YEAR) + "年" + (dateStart.get(GregorianCalendar.MONTH) + 1) + "月" + dateStart.get(GregorianCalendar.DATE) + "日  至  " + dateEnd.get(GregorianCalendar.YEAR) + "年" + (dateEnd.get(GregorianCalendar.MONTH) + 1) + "月" + dateEnd.get(GregorianCalendar.DATE) + "日");
        // Any count other than 1 or 2, including 0 or a negative number, falls into the last
        // branch.
        if (needBean.getNum() == 1) {
            needInfo.add("服务胎数:单胞胎");
        } else if (needBean.getNum() == 2) {
            needInfo.add("服务胎数:双胞胎");
        } else {
            needInfo.add("服务胎数:多胞胎");
        }
        needInfo.add("服务区域:" + needBean.getRegionText());
        needInfo.add("需求偏好");
        needInfo.add("能力偏好:" + needBean.getPriorityCondText());
        // Age and price bounds are both printed as start-end, with the unit after each number.
        needInfo.add("年龄偏好:" + needBean.getAgeStart() + "岁-" + needBean.getAgeEnd() + "岁");
        needInfo.add("价格预算:" + needBean.getMoneyStart() + "元-" + needBean.getMoneyEnd() + "元");
        needInfo.add("地域偏好:" + needBean.getRegionCondText());
        needInfo.add("产妇情况");

        GregorianCalendar birthday = new GregorianCalendar();
        birthday.setTime(new Date(Long.valueOf(needBean.getWomanBirthday()) * 1000L));
        needInfo.add("产妇生日:" + birthday.get(GregorianCalendar.YEAR) + "年" + (birthday.get(GregorianCalendar.MONTH) + 1) + "月" + birthday.get(GregorianCalendar.DATE) + "日");
        needInfo.add("产妇家乡:" + needBean.getWomanRegionText());
        needInfo.add("生育方式:" + needBean.getWomanWayText());
        needInfo.add("宗教信仰:" + needBean.getWomanReligiousText());
        needInfo.add("共同生活:" + needBean.getWomanTogetherText());
        needInfo.add("产妇学历:" + needBean.getWomanEduBackgroundText());
        needInfo.add("生育经验:" + needBean.getWomanExperienceText());
        needInfo.add("月子居所:" + needBean.getWomanHouseText());
        needInfo.add("饮食习惯:" + needBean.getWomanEatingHabitsText());

        needInfo.add("服务内容");
        needInfo.add("基础服务:" + needBean.getServiceBaseText());
        needInfo.add("附加服务:" + needBean.getServiceSpecText());
        // Fixed text, not taken from the bean.
        needInfo.add("特殊服务: 无");
        return needInfo;
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow registers this listener.
        int id = v.getId();
        switch (id) {
            case R.id.iv_titleLeftBtn:
                finish();
                break;
            default:
                break;
        }
    }
}
