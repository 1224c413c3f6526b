// Stand-in for the TorneRel ads (mediation) SDK: the ad networks it mediates, each with its id.
package com.tornerel.ads.core.api.model;

public enum Network {
    TOUTIAO(1),
    GDT(2),
    KUAISHOU(3),
    BAIDU(4),
    // ByteDance's GroMore mediation (com.bytedance.msdk), whose wrapped ads AdNetworkLoader reads
    GROMORE(5);

    public final int networkId;

    Network(int networkId) {
        this.networkId = networkId;
    }

    public int getNetworkId() {
        return networkId;
    }
}
