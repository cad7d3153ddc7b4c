package com.tormerel.core.modelandview.json;

import com.tormerel.comm.util.Objects;

class KeyBuilder {

    private KeyBuilder() {
    }

    // Appends the postfix to the key unless the postfix is void.
    static String joinKey(String key, String postfix) {
        // For example, key "keyvalue" with postfix "_a" gives "keyvalue_a"; a void postfix leaves
        // "keyvalue".
        if (!Objects.isVoid(postfix)) {
            return key + postfix;
        }
        return key;
    }
}
