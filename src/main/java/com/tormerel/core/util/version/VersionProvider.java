package com.tormerel.core.util.version;

@FunctionalInterface
public interface VersionProvider {

    String getValue();

}
