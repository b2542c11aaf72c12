package com.zj.public_lib.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the method (no parameters) that PermissionUtils runs once every permission asked for
 * with this request code is granted.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
    /**
     * The request code to match. Runtime retention lets PermissionUtils find the annotation by
     * reflection.
     */
    int value();
}
