/*
 * Fills the fields from a raw Alipay result map. The three top-level values are copied as they
 * are; then the result string is split on '&', each pair is split at its first '=', and four known
 * keys are copied into their fields.
 */
package com.calvomex.mt.bean;

import android.text.TextUtils;

import java.util.Map;

/**
 * The result of an Alipay authorisation: resultStatus, memo and the result string, whose
 * "key=value&..." pairs give resultCode, userId and authCode.
 */
public class AuthResult {

    public String resultStatus;
    public String result;
    public String memo;
    public String resultCode;
    public String authCode;
    public String alipayOpenId;
    public String userId;

    /**
     * @param removeBrackets strips the quotes that some result values carry.
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map leaves every field null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        // With an empty or null result, only the three top-level fields are set and the four
        // parsed fields stay null.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        for (String pair : result.split("&")) {
            // The split is at the first '=', so "a=b=c" gives key "a" and value "b=c"; a pair with
            // no '=' is skipped.
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            // The length check stops a lone quote from counting as both quotes; "\"abc\"" becomes
            // abc.
            if (removeBrackets && value.startsWith("\"") && value.endsWith("\"") && value.length() > 1) {
                value = value.substring(1, value.length() - 1);
            }
            // Unknown keys are ignored, and for a repeated key the last value wins.
            switch (key) {
                case "result_code":
                    resultCode = value;
                    break;
                case "auth_code":
                    authCode = value;
                    break;
                case "alipay_open_id":
                    alipayOpenId = value;
                    break;
                case "user_id":
                    userId = value;
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public String toString() {
        // Only the three raw values are printed; the parsed fields are left out.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
