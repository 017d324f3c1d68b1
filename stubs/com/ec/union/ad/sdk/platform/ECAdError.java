// Stand-in for the union ad SDK's ad error (an ad service, not rebuilt here): what went wrong.
package com.ec.union.ad.sdk.platform;

public class ECAdError {

    private final String message;

    public ECAdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
