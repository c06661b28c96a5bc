// Stand-in for the WeChat SDK (com.tencent.mm.sdk, libammsdk), billing: WeChat is not installed
// here, so nothing is ever paid.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean sendReq(BaseReq req);
}
