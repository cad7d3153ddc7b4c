package com.tormerel.gui;

public class SelectToolGui {
}
