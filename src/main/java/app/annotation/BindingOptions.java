/*
 * Runtime-retained annotation for fields, types and methods that carries per-member JSON binding
 * options: whether to include the member, a name, and the transformer and object factory classes
 * to use.
 */
package app.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import flexjson.ObjectFactory;

import flexjson.transformer.Transformer;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE, ElementType.METHOD})
public @interface BindingOptions {
    boolean include() default true;

    String name() default "";

    // The defaults are the base types Transformer and ObjectFactory themselves.
    Class<? extends Transformer> transformer() default Transformer.class;

    Class<? extends ObjectFactory> objectFactory() default ObjectFactory.class;
}
