// Stand-in for SmartTable (com.bin.david.form.annotation.SmartColumn), which is not served on Maven Central:
// a field shown as a table column, ordered by id, headed by name, kept in view when fixed.
package com.bin.david.form.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SmartColumn {
    int id() default 0;

    String name() default "";

    boolean fixed() default false;
}
