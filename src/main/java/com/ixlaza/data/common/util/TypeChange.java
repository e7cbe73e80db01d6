package com.ixlaza.data.common.util;

public class TypeChange {
    private static final TypeChange INSTANCE = new TypeChange();

    public static TypeChange getInstance() {
        return INSTANCE;
    }
}
