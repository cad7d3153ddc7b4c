package com.tormerel.core.util.file;

public class FileStorage {
}
