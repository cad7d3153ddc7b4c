package com.tormerel.gui;

public class RoutingToolGui {
}
