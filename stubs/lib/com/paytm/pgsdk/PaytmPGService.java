// Stand-in for the Paytm payment gateway SDK (com.paytm.pgsdk), a billing service no registry here
// serves: every transaction answers unpaid.
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * The gateway. No payment can be taken here, so each transaction ends, on the main thread, with a
 * response whose STATUS is TXN_FAILURE, for the order's id and amount and with no TXNID.
 */
public class PaytmPGService {
    private PaytmOrder order;

    public static PaytmPGService getProductionService() {
        return new PaytmPGService();
    }

    /**
     * Takes the order. The client certificate is not used by the stand-in.
     */
    public void initialize(PaytmOrder order, Object clientCertificate) {
        this.order = order;
    }

    public void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksumResponseParamsToPG,
                                        final PaytmPaymentTransactionCallback callback) {
        // Always TXN_FAILURE with no payment page, unlike the real gateway.
        final Bundle response = new Bundle();
        response.putString("STATUS", "TXN_FAILURE");
        response.putString("RESPCODE", "0");
        response.putString("RESPMSG", "No payment was taken");
        response.putString("ORDERID", order.requestParamMap.get("ORDER_ID"));
        response.putString("TXNAMOUNT", order.requestParamMap.get("TXN_AMOUNT"));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onTransactionResponse(response);
            }
        });
    }
}
