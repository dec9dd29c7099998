/*
 * Shown when the order list comes back without an order list; its one button closes this screen
 * and opens AppointmentFragmentActivity.
 */
package org.alsator.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import org.alsator.android.R;
import org.alsator.android.base.BaseDragLayoutActivity;

/**
 * 无订单界面
 */
public class OrderNothingActivity extends BaseDragLayoutActivity implements View.OnClickListener {
    /**
     * 提交按钮
     */
    private Button submitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHomeView(R.layout.activity_order_nothing);
		findViewById();
		initView();
	}

	@Override
	protected void findViewById() {
	    this.submitButton = this.findViewById(R.id.bt_submit);
	}

	@Override
	protected void initView() {
	    this.submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
        // There is no id check because submitButton is the only view given this listener.
        finish();
        openActivity(AppointmentFragmentActivity.class);
	}

}
