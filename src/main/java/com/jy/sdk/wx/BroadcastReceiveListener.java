/*
 * Callback that BaseReceiver calls with each intent, before doReceive.
 */
package com.jy.sdk.wx;

import android.content.Intent;

public interface BroadcastReceiveListener {
    void onReceive(Intent intent);
}
