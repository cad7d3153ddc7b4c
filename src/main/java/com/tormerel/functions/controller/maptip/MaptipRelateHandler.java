package com.tormerel.functions.controller.maptip;

public class MaptipRelateHandler {
}
