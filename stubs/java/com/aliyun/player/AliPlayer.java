package com.aliyun.player;

/**
 * Stand-in for the Aliyun player SDK's AliPlayer (made by AliPlayerFactory).
 */
public interface AliPlayer extends IPlayer {
}
