// Stand-in for the Alipay payment SDK (com.alipay.sdk.app.PayTask), a billing service that no registry
// here serves and that is not rebuilt: this stand-in never takes a payment and always answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * The app calls pay off the main thread and parses the answer with PayResult. This stand-in answers
 * at once that the user cancelled (status 6001), so no order is ever paid through it.
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
