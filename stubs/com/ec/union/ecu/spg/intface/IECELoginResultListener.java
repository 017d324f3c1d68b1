// Stand-in for the union SDK's login listener (a sign-in service, not rebuilt here).
package com.ec.union.ecu.spg.intface;

import com.ec.union.ecu.spg.model.UserInfo;

public interface IECELoginResultListener {

    void onSuccess(UserInfo userInfo);

    void onFailure(String msg);
}
