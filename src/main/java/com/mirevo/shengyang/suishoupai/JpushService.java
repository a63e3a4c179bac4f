/*
 * Subclasses JPush's JCommonService, only calling its constructor.
 */
package com.mirevo.shengyang.suishoupai;

import cn.jpush.android.service.JCommonService;

public class JpushService extends JCommonService {
    public JpushService(){
        super();
    }
}
