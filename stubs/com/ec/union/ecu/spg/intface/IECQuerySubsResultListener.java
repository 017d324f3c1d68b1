// Stand-in for the union SDK's subscription query listener (a billing service, not rebuilt here).
package com.ec.union.ecu.spg.intface;

import com.ec.union.ecu.spg.model.EPSubscriptionInfo;

import java.util.List;

public interface IECQuerySubsResultListener {

    void onSuccess(List<EPSubscriptionInfo> list);

    void onFailure(String errMsg);
}
