/*
 * Kinds of TOC node: service, service group, service layer, portal item.
 */
package com.tormerel.functions.impl.toc.node;

public enum ViewKind {
    VIEW_SERVICE,

    VIEW_SERVICE_GROUP,

    VIEW_SERVICE_LYR,

    VIEW_PORTAL_ITEM,
}
