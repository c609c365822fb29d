// Stand-in for the Paytm payment gateway SDK (com.paytm.pgsdk), a billing service no registry here
// serves: every transaction answers unpaid.
package com.paytm.pgsdk;

import java.util.HashMap;

/**
 * The order's request parameters (ORDER_ID, TXN_AMOUNT, CHECKSUMHASH and the rest).
 */
public class PaytmOrder {
    final HashMap<String, String> requestParamMap;

    public PaytmOrder(HashMap<String, String> requestParamMap) {
        this.requestParamMap = requestParamMap;
    }
}
