// Stand-in for the ad network SDK, which is not served anywhere.
// The shown ad's placement and scenario.
package com.anythink.core.api;

public class ATAdInfo {
    private final String placementId;
    private final String scenario;

    public ATAdInfo(String placementId, String scenario) {
        this.placementId = placementId;
        this.scenario = scenario;
    }

    @Override
    public String toString() {
        return "ATAdInfo{placementId=" + placementId + ", scenario=" + scenario + "}";
    }
}
