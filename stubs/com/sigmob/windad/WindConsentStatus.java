/*
 * Stand-in for the Sigmob SDK, an ad service that can't be had here: the GDPR consent status.
 */
package com.sigmob.windad;

public enum WindConsentStatus {
    UNKNOW
}
