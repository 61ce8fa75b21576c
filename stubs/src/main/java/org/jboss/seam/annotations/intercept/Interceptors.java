/* Substituto do JBoss Seam 2 do servidor de aplicação (stubs/): só o que a biblioteca usa. */
package org.jboss.seam.annotations.intercept;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.ANNOTATION_TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Interceptors {
    Class<?>[] value();
}
