// Stand-in for the MP SDK's init callback (the SDK is not available here).
package com.qmo.game.mpsdk.utils;

public interface OnInitCallbackListener {
    void complete();
}
