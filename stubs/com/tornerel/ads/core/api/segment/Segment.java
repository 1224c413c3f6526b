// Stand-in for the TorneRel ads (mediation) SDK's user segment (the channel ads are served under).
package com.tornerel.ads.core.api.segment;

public class Segment {
    public String channel;

    public static Builder Builder() {
        return new Builder();
    }

    public static class Builder {
        private final Segment segment = new Segment();

        public Builder setChannel(String channel) {
            segment.channel = channel;
            return this;
        }

        public Segment build() {
            return segment;
        }
    }
}
