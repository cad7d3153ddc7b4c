package com.tormerel.core.client.gui;

public class ClientInfo {
}
