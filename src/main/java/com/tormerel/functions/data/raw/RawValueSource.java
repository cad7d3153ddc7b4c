package com.tormerel.functions.data.raw;

public interface RawValueSource {
}
