package com.tormerel.functions.controller.maptip;

public abstract class BaseMaptipHandler {
}
