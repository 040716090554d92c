/*
 * Wraps the TelephonyManager service to read the line-1 phone number and to map the subscriber
 * ID's five-digit prefix to one of three carrier names.
 */
package com.zenteno.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public final class OperatorInfo {

    private TelephonyManager telephonyManager;

    private String subscriberId;

    public OperatorInfo(Context cxt) {
        telephonyManager = (TelephonyManager) cxt
                .getSystemService(Context.TELEPHONY_SERVICE);
    }

    public final String getPhoneNumber() {
        // May be null or empty when the SIM stores no number.
        return telephonyManager.getLine1Number();
    }

    public final String getOperatorName() {
        // Re-read on every call; the field only keeps the last value.
        subscriberId = telephonyManager.getSubscriberId();
        System.out.println(subscriberId);
        String operatorName = null;
        // null is also returned for any prefix not listed below.
        if (subscriberId == null) {
            return operatorName;
        }
        // Two prefixes map to the same name.
        if (subscriberId.startsWith("46000")
                || subscriberId.startsWith("46002")) {
            operatorName = "中国移动";
        } else if (subscriberId.startsWith("46001")) {
            operatorName = "中国联通";
        } else if (subscriberId.startsWith("46003")) {
            operatorName = "中国电信";
        }
        return operatorName;
    }

}
