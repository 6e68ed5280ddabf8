/*
 * Stand-in for the Sigmob SDK, an ad service that can't be had here: the start options.
 */
package com.sigmob.windad;

public class WindAdOptions {

    final String appId;
    final String appKey;

    public WindAdOptions(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }
}
