package com.tormerel.core.util.soap.v11;

public abstract class Soap11Response {
}
