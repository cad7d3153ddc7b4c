/*
 * Name/value pair whose shouldEncodingBeAppliedOnTheValue returns false; in every other respect,
 * including the non-blank name check, it behaves like NvParameter.
 */
package com.tormerel.core.connectivity.param;

public class UnencodedNvParameter extends NvParameter {

    public UnencodedNvParameter(String name, String value) {
        super(name, value);
    }

    @Override
    public boolean shouldEncodingBeAppliedOnTheValue() {
        return false;
    }
}
