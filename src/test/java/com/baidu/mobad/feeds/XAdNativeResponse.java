package com.baidu.mobad.feeds;

// Test input under the Baidu SDK's class name.
public class XAdNativeResponse {
    /**
     * Each of these SDK classes carries a different title, so a result shows which SDK's class it
     * came from.
     */
    public String title = "baidu";
}
