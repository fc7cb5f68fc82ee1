// Stands in for the WeChat open SDK's JumpToBizProfile (open an official account's profile in WeChat),
// which the SDK version on the class path (6.8.34) no longer has.
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class JumpToBizProfile {

    /**
     * Unlike the SDK's Req, this has no toBundle override, so its fields never reach WeChat.
     */
    public static class Req extends BaseReq {
        public String toUserName;
        public String extMsg;
        public int profileType;

        @Override
        public int getType() {
            return 7;
        }

        @Override
        public boolean checkArgs() {
            return toUserName != null && toUserName.length() > 0;
        }
    }
}
