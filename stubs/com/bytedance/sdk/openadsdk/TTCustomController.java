// Stand-in for the TT (ByteDance / Pangle) ad SDK's privacy controller: what the SDK may read itself.
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {
    public boolean isCanUsePhoneState() {
        return true;
    }

    public String getDevImei() {
        return null;
    }
}
