package com.tormerel.functions.impl.toc.user;

/**
 * A view onto the user TOC, which it reaches through the user TOC service.
 */
public interface UserTocView extends UserTocServiceLocator {
}
