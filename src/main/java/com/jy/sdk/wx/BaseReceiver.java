/*
 * A BroadcastReceiver that hands each broadcast first to a listener and then to the doReceive
 * hook. onReceive is final, so subclasses can only extend behaviour through doReceive. The action
 * and filter constructors register with the given context at once. The listener-only constructor
 * just stores its arguments, so register must be called before any broadcast arrives.
 */
package com.jy.sdk.wx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class BaseReceiver extends BroadcastReceiver {
    private BroadcastReceiveListener receiveListener;
    private Context context = null;

    public BaseReceiver(Context context, String action, BroadcastReceiveListener broadcastReceiveListener){
        this.receiveListener = broadcastReceiveListener;
        this.context = context;
        register(new String[] {action});
    }
    public BaseReceiver(Context context, IntentFilter filter, BroadcastReceiveListener broadcastReceiveListener){
        this.receiveListener = broadcastReceiveListener;
        this.context = context;
        register(filter);
    }
    public BaseReceiver(Context context,BroadcastReceiveListener broadcastReceiveListener){
        this.receiveListener = broadcastReceiveListener;
        this.context = context;
    }
    public void doReceive(Context context, Intent intent) {

    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The listener is called without a null check, so it must be set before the first
        // broadcast. It always runs before doReceive.
        receiveListener.onReceive(intent);
        doReceive(context, intent);
    }

    /**
     * All actions go into one filter, so one registration covers them all.
     */
    public void register(String[] actions) {
        IntentFilter intentFilter = new IntentFilter();
        for (String action : actions) {
            intentFilter.addAction(action);
        }
        register(intentFilter);
    }

    public void register(IntentFilter intentFilter) {
        context.registerReceiver(this, intentFilter);
    }
    public void setReceiveListener(BroadcastReceiveListener receiveListener){
        this.receiveListener = receiveListener;
    }
}
