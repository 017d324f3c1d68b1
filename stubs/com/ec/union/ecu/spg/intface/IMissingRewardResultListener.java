// Stand-in for the union SDK's missing order listener (a billing service, not rebuilt here).
package com.ec.union.ecu.spg.intface;

import com.ec.union.ecu.spg.model.PaymentResultInfo;

public interface IMissingRewardResultListener {

    void onSuccess(PaymentResultInfo paymentResultInfo);

    void onFailure(String msg);
}
