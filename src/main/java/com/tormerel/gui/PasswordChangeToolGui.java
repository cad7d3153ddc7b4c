package com.tormerel.gui;

public class PasswordChangeToolGui {
}
