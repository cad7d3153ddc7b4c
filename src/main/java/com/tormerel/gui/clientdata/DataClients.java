package com.tormerel.gui.clientdata;

public class DataClients {
}
