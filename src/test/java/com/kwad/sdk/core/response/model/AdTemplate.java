package com.kwad.sdk.core.response.model;

// Test input under the Kuaishou SDK's class name: the ad's raw JSON response.
public class AdTemplate {
    /**
     * The title is held only inside this raw JSON string, as "ks".
     */
    public String mOriginJString = "{\"title\":\"ks\"}";
}
