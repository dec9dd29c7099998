/*
 * Shows one matched offer and the requested service period, then collects the family's contact
 * details to place an order. initView reads a MatchBean and a NeedBean from the intent extras and
 * fills the summary views from them. On next step, five text fields are checked for emptiness in a
 * fixed order. The field values, the match id and the need's region are copied into an
 * OrderPostBean and sent with OrderInf.add. Success opens OrderListActivity and closes this
 * screen. A failure shows the server's "message" when the response body has one.
 */
package org.alsator.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.alsator.android.R;
import org.alsator.android.base.BaseActivity;
import org.alsator.android.bean.MatchBean;
import org.alsator.android.bean.NeedBean;
import org.alsator.android.bean.OrderPostBean;
import org.alsator.android.inf.OrderInf;
import org.alsator.android.utils.LogUtils;
import org.alsator.android.utils.ToastUtil;

/**
 * 雇佣信息获取界面
 */
public class EmploymentInfoActivity extends BaseActivity implements View.OnClickListener{

    private TextView endDateText;
    private TextView moneyText;
    private TextView companyText;
    private TextView nameText;
    private TextView descriptText;
    private ImageView ysPhotoImage;
    private EditText backMobileEdit;
    private EditText addressEdit;
    private EditText mobileEdit;
    private EditText idcardEdit;
    private EditText nameEdit;
    private Button nextStepButton;
    private ImageView titleLeftBtnImage;
    private View view;
    private MatchBean matchBean;
    private NeedBean needBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employment_info);

        findViewById();
        initView();
    }

    @Override
    protected void findViewById() {
        titleLeftBtnImage = findViewById(R.id.iv_titleLeftBtn);
        nextStepButton = findViewById(R.id.bt_next_step);
        endDateText = findViewById(R.id.tv_end_date);
        moneyText = findViewById(R.id.tv_money);
        companyText = findViewById(R.id.tv_company);
        nameText = findViewById(R.id.tv_name);
        descriptText = findViewById(R.id.tv_descript);
        ysPhotoImage = findViewById(R.id.iv_ysPhoto);
        backMobileEdit = findViewById(R.id.et_back_mobile);
        addressEdit = findViewById(R.id.et_address);
        mobileEdit = findViewById(R.id.et_mobile);
        idcardEdit = findViewById(R.id.et_idcard);
        nameEdit = findViewById(R.id.et_name);
    }

    @Override
    protected void initView() {
        // The title's left image becomes a back arrow, and tapping it closes the screen.
        titleLeftBtnImage.setImageResource(R.mipmap.ic_ab_back_holo_dark);
        titleLeftBtnImage.setOnClickListener(this);

        // Requires extras with "matchBean" and "needBean". Without them, getExtras() is null or
        // the beans are null, and the reads below throw.
        Bundle bundle = getIntent().getExtras();
        matchBean = (MatchBean) bundle.getSerializable("matchBean");
        needBean = (NeedBean) bundle.getSerializable("needBean");

        nextStepButton.setOnClickListener(this);

        // The price is prefixed with the quote label.
        moneyText.setText("报价:"+matchBean.getMatchMoney());
        companyText.setText(matchBean.getDealerName()+"");
        // Joins the qualification level, the origin region and the age with commas, followed by
        // the age unit.
        descriptText.setText(matchBean.getQualLevelText()+","+matchBean.getOriginRegionText()+","+matchBean.getAge()+"岁");
        nameText.setText(matchBean.getName()+"");

        GregorianCalendar start= new GregorianCalendar();
        // dateStart and dateEnd are taken as seconds and multiplied by 1000 for the millisecond
        // Date constructor. Long.valueOf keeps the product in long range.
        start.setTime(new Date(Long.valueOf(needBean.getDateStart()) *1000));
        GregorianCalendar end =new GregorianCalendar();
        end.setTime(new Date(Long.valueOf(needBean.getDateEnd()) *1000));
        // Calendar.MONTH is zero-based, so 1 is added: a MONTH of 0 prints as 1月. Both dates use
        // the device's default time zone, because each GregorianCalendar is created without one.
        endDateText.setText(start.get(Calendar.YEAR)+"年"+(start.get(Calendar.MONTH)+1)+"月"+start.get(Calendar.DAY_OF_MONTH)+"日  "+"至  "+end.get(Calendar.YEAR)+"年"+(end.get(Calendar.MONTH)+1)+"月"+end.get(Calendar.DAY_OF_MONTH)+"日");
        Picasso.with(this).load(matchBean.getAvatar().replace("\\u0026","&")).into(ysPhotoImage);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.bt_next_step:
                String familyTel = backMobileEdit.getText().toString();
                String  address = addressEdit.getText().toString();
                String  mobile = mobileEdit.getText().toString();
                String  idcard = idcardEdit.getText().toString();
                String  name = nameEdit.getText().toString();

                // Each field is checked in turn, and the first empty one shows its toast and
                // returns. Only emptiness is tested, so text made only of spaces passes.
                if(familyTel.equals("")){
                    ToastUtil.show(this,"家庭电话不能为空");
                    return;
                }

                if(address.equals("")){
                    ToastUtil.show(this,"地址不能为空");
                    return;
                }

                if(mobile.equals("")){
                    ToastUtil.show(this,"手机号码不能为空");
                    return;
                }

                if(idcard.equals("")){
                    ToastUtil.show(this,"身份证号不能为空");
                    return;
                }
                if(name.equals("")){
                    ToastUtil.show(this,"产妇姓名不能为空");
                    return;
                }
                OrderPostBean orderPostBean = new OrderPostBean();
                orderPostBean.setFamilyTel(familyTel);
                orderPostBean.setServiceAddress(address);
                orderPostBean.setMotherMobile(mobile);
                orderPostBean.setMotherName(name);
                orderPostBean.setMotherCardID(idcard);
                // The additional-notes field is always sent as an empty string.
                orderPostBean.setAddtional("");
                // The match id is converted to an Integer.
                orderPostBean.setMatchID(Integer.valueOf(matchBean.getMatchID()));
                // The service region comes from the need, not from the form.
                orderPostBean.setServiceRegion(needBean.getRegion());

                OrderInf.add(orderPostBean, new StringCallback() {
                    @Override
                    public void onError(Request request, Response response, Exception e) {
                        e.printStackTrace();
                       if(response != null)
                       {
                            // The message starts as the generic failure text. If the body is read,
                            // it becomes the raw body, and then the JSON "message" if present. If
                            // the body is not JSON, or has no "message", getString throws
                            // JSONException and the raw body is shown.
                            String errorMsg = "提交订单失败";
                           try {
                               errorMsg = response.body().string();
                               LogUtils.d(errorMsg);
                               JSONObject jsonObject = new JSONObject(errorMsg);
                               errorMsg = jsonObject.getString("message");
                           } catch (IOException e1) {
                               e1.printStackTrace();
                           } catch (JSONException e1) {
                               e1.printStackTrace();
                           }
                           ToastUtil.show(EmploymentInfoActivity.this, errorMsg, Toast.LENGTH_LONG);
                       }
                        else
                       {
                           // A null response shows only the generic failure message.
                           ToastUtil.show(EmploymentInfoActivity.this, "提交订单失败", Toast.LENGTH_LONG);
                       }

                    }

                    @Override
                    public void onResponse(String response) {
                        ToastUtil.show(EmploymentInfoActivity.this, "提交订单成功", Toast.LENGTH_LONG);
                        // The order list opens first, then this screen finishes, so back from the
                        // list does not return to the completed form.
                        openActivity(OrderListActivity.class);
                        finish();
                    }
                });
                break;
            case R.id.iv_titleLeftBtn:
                // The back arrow closes the form without submitting.
                finish();
                break;
        }
    }
}
