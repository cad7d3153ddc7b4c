package com.tormerel.core.util.xml;

public class QualifiedName {
}
