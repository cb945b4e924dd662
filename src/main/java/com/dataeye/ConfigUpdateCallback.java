package com.dataeye;

/**
 * 云控结果服务器更新回调接口, 每次服务器端的配置参数更新后, 会调用此接口
 **/
public abstract interface ConfigUpdateCallback
{
  /**
   * Called after the fetched config is stored and reloaded, so getters already return the new
   * values.
   */
  public abstract void onUpdate();
}
