package com.tormerel.functions.executor.buffer;

public class BufferDistance {
}
