/*
 * Game activity that hands its lifecycle to SdkMain's singleton, each call made after the matching
 * superclass method: initSdk on create, then onResume and onPause.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import com.jy.sdk.SdkMain;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkMain.Instance().initSdk(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SdkMain.Instance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SdkMain.Instance().onPause();
    }
}
