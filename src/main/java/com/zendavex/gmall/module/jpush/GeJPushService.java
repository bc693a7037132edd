/*
 * Extends the JPush SDK's JCommonService without overriding anything, keeping all inherited
 * behaviour.
 */
package com.zendavex.gmall.module.jpush;

import cn.jpush.android.service.JCommonService;

public class GeJPushService extends JCommonService {
}
