// Stand-in for MobSDK (com.mob), not the real library: takes the privacy-consent result; there is
// no Mob service here to send it to.
package com.mob;

public class MobSDK {
    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
    }
}
