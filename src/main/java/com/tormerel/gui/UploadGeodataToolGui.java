package com.tormerel.gui;

public class UploadGeodataToolGui {
}
