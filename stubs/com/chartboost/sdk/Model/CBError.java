// Stand-in for the Chartboost SDK: only the members that the project calls.
package com.chartboost.sdk.Model;

public final class CBError {
    private CBError() {
    }

    public enum CBImpressionError {
        NO_AD_FOUND
    }

    public enum CBClickError {
    }
}
