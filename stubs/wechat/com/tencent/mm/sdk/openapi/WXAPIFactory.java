/*
 * Stand-in for the WeChat SDK's WXAPIFactory (the SDK is not served by any registry). Its IWXAPI
 * sees WeChat installed, at a level that can pay, when the device has the WeChat package
 * (com.tencent.mm), and hands a request on to it only then: the requests handed on are kept in SENT,
 * where a test reads them. This WeChat never pays and never answers: a payment sent to it stays
 * unpaid.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {
    /** The first SDK level whose WeChat client can pay. */
    static final int PAY_SUPPORTED_SDK_INT = 0x22000001;

    public static final List<BaseReq> SENT = new ArrayList<>();

    /**
     * checkSignature is ignored here; the WeChat SDK uses it to decide whether to verify the
     * WeChat client's signature.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return createWXAPI(context, appId);
    }

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return isWXAppInstalled();
            }

            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public int getWXAppSupportAPI() {
                return isWXAppInstalled() ? PAY_SUPPORTED_SDK_INT : 0;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!isWXAppInstalled()) {
                    return false;
                }
                SENT.add(req);
                return true;
            }
        };
    }
}
