// Stand-in for the ad network SDK, which is not served anywhere.
package com.anythink.core.api;

public class AdError {
    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /** The error as text. */
    public String printStackTrace() {
        return "code:[ " + code + " ] desc:[ " + desc + " ]";
    }

    /** The network refuses a load for a placement it does not know. */
    public static AdError unknownPlacement(String placementId) {
        return new AdError("4001", "unknown placement '" + placementId + "'");
    }

    public static AdError notReady() {
        return new AdError("4002", "no ad loaded");
    }
}
