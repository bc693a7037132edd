package com.zendavex.gmall.base_module.apptrack;

/**
 * umeng统计服务
 */

public abstract class AbstractUmengAppTrack implements AppTrackInterface {


}
