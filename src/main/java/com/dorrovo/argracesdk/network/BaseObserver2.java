package com.dorrovo.argracesdk.network;

/**
 * 子设备绑定使用的观察者: 与 BaseObserver 同样处理 BaseResponse 外壳.
 */
public abstract class BaseObserver2<T> extends BaseObserver<T> {
}
