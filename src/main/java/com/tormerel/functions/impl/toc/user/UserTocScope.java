package com.tormerel.functions.impl.toc.user;

public enum UserTocScope {
}
