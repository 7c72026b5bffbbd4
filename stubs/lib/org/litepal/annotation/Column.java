/*
 * Stand-in for LitePal's column annotation (LitePal is served by no registry reachable here):
 * nullable = false makes the field's column NOT NULL.
 */
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {

    /**
     * Only nullable exists here; LitePal's annotation also has unique, defaultValue and ignore.
     */
    boolean nullable() default true;

}
