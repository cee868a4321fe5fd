package app.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import of.f_2;

import json.serialize.n_2;

/**
 * Runtime retention lets the annotation be read by reflection on fields, types and methods.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE, ElementType.METHOD})
public @interface BindingOptions {
    boolean include() default true;

    String name() default "";

    // The defaults are the base types n_2 and f_2 themselves.
    Class<? extends n_2> transformer() default n_2.class;

    Class<? extends f_2> objectFactory() default f_2.class;
}
