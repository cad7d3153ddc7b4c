package com.tormerel.functions.data;

public interface BundleProvider {
}
