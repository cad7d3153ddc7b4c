package com.tormerel.functions.impl.portal.content.folder;

public class FolderPath {
}
