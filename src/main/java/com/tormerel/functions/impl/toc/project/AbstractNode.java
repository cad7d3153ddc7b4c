package com.tormerel.functions.impl.toc.project;

public abstract class AbstractNode<T> {
}
