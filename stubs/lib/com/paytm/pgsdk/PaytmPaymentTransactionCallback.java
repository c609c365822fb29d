// Stand-in for the Paytm payment gateway SDK (com.paytm.pgsdk), a billing service no registry here
// serves: every transaction answers unpaid.
package com.paytm.pgsdk;

import android.os.Bundle;

/**
 * Told how a transaction ended.
 */
public interface PaytmPaymentTransactionCallback {
    void onTransactionResponse(Bundle inResponse);

    void networkNotAvailable();

    void clientAuthenticationFailed(String inErrorMessage);

    void someUIErrorOccurred(String inErrorMessage);

    void onErrorLoadingWebPage(int iniErrorCode, String inErrorMessage, String inFailingUrl);

    void onBackPressedCancelTransaction();

    void onTransactionCancel(String inErrorMessage, Bundle inResponse);
}
