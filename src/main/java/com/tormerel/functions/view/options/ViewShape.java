package com.tormerel.functions.view.options;

public class ViewShape {
}
