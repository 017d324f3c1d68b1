// Stand-in for the union SDK's quit listener (not rebuilt here).
package com.ec.union.ecu.spg.intface;

public interface IECQuitResultListener {

    void onQuit();

    void onCancel();
}
