package com.tormerel.functions.impl.toc.project;

public interface NodeProvider {
}
