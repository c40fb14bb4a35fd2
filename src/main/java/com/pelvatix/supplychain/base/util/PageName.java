/*
 * Kept at runtime so it can be read from the class by reflection. It applies to types only and
 * holds one required string.
 */
package com.pelvatix.supplychain.base.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Readable page name of a screen, sent with its page-time log (see BaseLoadActivity).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PageName {
    String value();
}
