package com.qq.e.ads.splash;

// Test input under the GDT SDK's class name.
public class SplashAD {
    /**
     * A fixed value, so whatever reads this object gets a known title.
     */
    public String title = "gdt";
}
