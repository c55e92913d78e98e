/*
 * Marker annotation, allowed only on packages and kept at runtime so reflection can find it.
 */
package com.telneza.mvc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PACKAGE)
public @interface PkgAnnotation {
}
