package com.tormerel.functions.controller.portalsearch2;

public class PortalItemInfo {
}
