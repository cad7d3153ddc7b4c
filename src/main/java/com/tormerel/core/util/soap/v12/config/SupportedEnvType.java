package com.tormerel.core.util.soap.v12.config;

public class SupportedEnvType {
}
