/*
 * Receives numbered messages; SensorSteeringSystem registers for id 3500 through race.addListener.
 */
package com.belletra.jsbc.play;

/**
 * 数据通信，接收消息并处理
 *
 */
public interface MessageReceiver {

    void handleMessage(int msgID, Object[] args);

}
