// Stand-in for the bafenyi SDK's BFYMethodListener: the callbacks of BFYMethod.
package com.bafenyi.zh.bafenyilib;

import com.bafenyi.zh.bafenyilib.util.Enum;

public interface BFYMethodListener {

    interface ITenseCityCallback {
        void onShowResult(boolean success, boolean tense, String popTitle, String popTips);
    }

    interface GetUpdateTypeCallback {
        void onResult(Enum.ShowUpdateType showUpdateType);
    }
}
