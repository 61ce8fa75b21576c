/*
 * Type-level runtime marker that makes Seam apply CacheInterceptor to calls on the annotated
 * component; it has no members.
 */
package br.gov.garlatro.seam.cache;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.jboss.seam.annotations.intercept.Interceptors;

@Target( { ElementType.TYPE })
@Retention( RetentionPolicy.RUNTIME)
@Interceptors(value = CacheInterceptor.class)
public @interface CachedClass {

}
