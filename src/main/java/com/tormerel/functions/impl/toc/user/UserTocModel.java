package com.tormerel.functions.impl.toc.user;

public interface UserTocModel {
}
