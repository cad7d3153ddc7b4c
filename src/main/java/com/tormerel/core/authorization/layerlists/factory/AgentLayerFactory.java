package com.tormerel.core.authorization.layerlists.factory;

public class AgentLayerFactory {
}
