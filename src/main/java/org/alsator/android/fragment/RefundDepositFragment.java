/*
 * Fills a deposit-refund page with the nanny's avatar, name, deposit and order number taken from
 * the host activity's order bean, and lets the user choose a start and an end date through two
 * date dialogs. The date listeners store the picks in calendar fields, and the next-step click
 * reads those fields. It writes each chosen date into the host's execution bean as Unix seconds,
 * then asks the host to show page index 1. onCreateView runs findViewById before initView, because
 * initView uses the found views.
 */
package org.alsator.android.fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.alsator.android.R;
import org.alsator.android.activity.BackmoneyFragmentActivity;
import org.alsator.android.base.BaseFragment;
import org.alsator.android.bean.OrderDetailBean;
import org.alsator.android.bean.OrderExecutionBean;
import org.alsator.android.utils.PicassoUtils;

/**
 * 宝宝申请退定金页
 *
 * @PackageName org.alsator.android.fragment
 * @ClassName RefundDepositFragment
 */
public class RefundDepositFragment extends BaseFragment implements View.OnClickListener {

    private View view;
    private BackmoneyFragmentActivity fatherActivity;
    private EditText workSituationEdit;
    private EditText dateStartEdit;
    private DatePickerDialog startDatePicker;
    private EditText dateEndEdit;
    private DatePickerDialog endDatePicker;
    private EditText serviceSituationEdit;
    private EditText paiedEdit;
    private EditText moneyEdit;
    /**
     * Keeps the picked day as a calendar at local midnight. monthOfYear is zero-based in both
     * DatePicker and GregorianCalendar, so picking 5 March stores month 2 but displays "3" because
     * of the +1.
     */
    private DatePickerDialog.OnDateSetListener startDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            dateStart = new GregorianCalendar(year, monthOfYear, dayOfMonth);
            dateStartEdit.setText(year + "年" + (monthOfYear + 1) + "月"
                    + dayOfMonth + "日");
        }
    };
    /**
     * Does the same as the start listener for the end date. dateEnd stays null until the user
     * confirms a date in the end dialog.
     */
    private DatePickerDialog.OnDateSetListener endDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            dateEnd = new GregorianCalendar(year, monthOfYear, dayOfMonth);
            dateEndEdit.setText(year + "年" + (monthOfYear + 1) + "月"
                    + dayOfMonth + "日");
        }
    };
    /**
     * A null value means the user has not picked that date yet, and onClick then leaves the
     * matching execution-bean field untouched.
     */
    private GregorianCalendar dateStart;
    private GregorianCalendar dateEnd;

    private Button nextStepButton;
    private ImageView ysPhoto;
    private TextView nameText;
    private TextView depositText;
    private TextView idText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout must be inflated into view first, because findViewById looks up every widget
        // from it.
        view = inflater.inflate(R.layout.fragment_refund_deposit, container,
                false);
        findViewById();
        initView();
        return view;
    }

    @Override
    protected void findViewById() {
        nextStepButton = view.findViewById(R.id.bt_next_step);
        ysPhoto = view.findViewById(R.id.iv_ysPhoto);
        nameText = view.findViewById(R.id.tv_name);
        depositText = view.findViewById(R.id.tv_deposit);
        idText = view.findViewById(R.id.tv_id);
        workSituationEdit = view.findViewById(R.id.et_work_situation);
        dateStartEdit = view.findViewById(R.id.et_date_start);
        serviceSituationEdit = view.findViewById(R.id.et_service_situation);
        dateEndEdit = view.findViewById(R.id.et_date_end);
        paiedEdit = view.findViewById(R.id.et_paied);
        moneyEdit = view.findViewById(R.id.et_money);
    }

    @Override
    protected void initView() {
        // The host must be a BackmoneyFragmentActivity, or the cast throws. Its order bean, nanny
        // and order are dereferenced without null checks, so they must already be loaded.
        fatherActivity = (BackmoneyFragmentActivity) getActivity();
        OrderDetailBean orderBean = fatherActivity.getOrderBean();
        PicassoUtils.loadImage(fatherActivity, orderBean.getNanny().getAvatar().replace("\\u0026", "&"), ysPhoto, true);
        nameText.setText(orderBean.getNanny().getName());
        depositText.setText(orderBean.getOrder().getAccount() + "");
        idText.setText(orderBean.getOrder().getNO());
        // Both dialogs open on today's date until the user picks one.
        final Calendar nowCalendar = Calendar.getInstance();
        int year = nowCalendar.get(Calendar.YEAR);
        int month = nowCalendar.get(Calendar.MONTH);
        int day = nowCalendar.get(Calendar.DAY_OF_MONTH);
        startDatePicker = new DatePickerDialog(getContext(), startDateSetListener, year, month, day);
        endDatePicker = new DatePickerDialog(getContext(), endDateSetListener, year, month, day);
        nextStepButton.setOnClickListener(this);
        dateStartEdit.setOnClickListener(this);
        dateEndEdit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.bt_next_step:
                OrderExecutionBean executionBean = fatherActivity.getExecutionBean();
                if (dateStart != null) {
                    // Divides milliseconds by 1000 and narrows the result to int seconds. For
                    // example, 1,500,000,000,000 ms becomes 1,500,000,000.
                    executionBean.setStart(Long.valueOf(dateStart.getTime().getTime() / 1000).intValue());
                }
                if (dateEnd != null) {
                    executionBean.setEnd(Long.valueOf(dateEnd.getTime().getTime() / 1000).intValue());
                }
                // Moves on to host page 1 whether or not both dates were chosen.
                fatherActivity.showFragment(1);
                break;
            case R.id.et_date_start:
                startDatePicker.show();
                break;
            case R.id.et_date_end:
                endDatePicker.show();
                break;
            default:
                break;
        }
    }
}
