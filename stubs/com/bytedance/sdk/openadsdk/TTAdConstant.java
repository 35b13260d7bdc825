// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk, not served): init succeeds and
// every ad load answers that there is no ad; written for this project.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    /** Interaction type of an ad that downloads an app. */
    int INTERACTION_TYPE_DOWNLOAD = 4;
}
