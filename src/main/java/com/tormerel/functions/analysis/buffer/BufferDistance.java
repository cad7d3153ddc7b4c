package com.tormerel.functions.analysis.buffer;

public class BufferDistance {
}
