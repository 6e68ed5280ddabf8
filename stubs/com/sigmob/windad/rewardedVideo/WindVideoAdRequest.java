/*
 * Stand-in for the Sigmob SDK, an ad service that can't be had here: a load or show request.
 */
package com.sigmob.windad.rewardedVideo;

import java.util.Map;

public class WindVideoAdRequest {

    final String placementId;
    final String userId;
    final boolean rewarded;

    public WindVideoAdRequest(String placementId, String userId, boolean rewarded, Map<String, Object> options) {
        this.placementId = placementId;
        this.userId = userId;
        this.rewarded = rewarded;
    }
}
