/*
 * Receives JPush wake results and passes each unchanged to the superclass.
 */
package com.mirevo.shengyang.suishoupai;

import cn.jpush.android.service.WakedResultReceiver;

public class MyWakedResultReceiver  extends WakedResultReceiver {
    @Override
    public void onWake(int i) {
        super.onWake(i);
    }
}
