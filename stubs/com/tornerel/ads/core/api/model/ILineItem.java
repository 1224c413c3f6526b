// Stand-in for the TorneRel ads (mediation) SDK: the line item (one network's ad unit in a
// mediation waterfall) that filled an ad. The SDK stand-in implements it.
package com.tornerel.ads.core.api.model;

public interface ILineItem {

    double getEcpm();

    AdType getAdType();

    Network getNetwork();

    String getNetworkAdUnitId();

    String getName();
}
