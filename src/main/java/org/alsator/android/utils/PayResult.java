package org.alsator.android.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付结果. Reads the string the payment service returns, in the form
 * "resultStatus={9000};memo={...};result={...}". A part that is missing reads as null.
 */
public class PayResult {

    // A value runs to the "}" that ends the string or is followed by ";name={", so braces inside
    // a value (e.g. JSON in result) are kept.
    private static final Pattern PART = Pattern.compile("(\\w+)=\\{(.*?)\\}(?=;\\w+=\\{|$)", Pattern.DOTALL);

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        Matcher matcher = PART.matcher(rawResult);
        while (matcher.find()) {
            if ("resultStatus".equals(matcher.group(1))) {
                resultStatus = matcher.group(2);
            } else if ("result".equals(matcher.group(1))) {
                result = matcher.group(2);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
