package com.tormerel.functions.impl.epaper.protocol;

// Marker interface without members.
public interface ProtocolTarget {
}
