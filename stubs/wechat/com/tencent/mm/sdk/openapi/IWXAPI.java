/*
 * Stand-in for the WeChat SDK's IWXAPI (the SDK is not served by any registry): the app's handle on
 * the WeChat client of the device.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    /** The SDK level of the WeChat client on the device, 0 when there is none. */
    int getWXAppSupportAPI();

    boolean sendReq(BaseReq req);
}
