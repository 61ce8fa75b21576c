package br.gov.garlatro.seam.cache;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.jboss.seam.ScopeType;

@Target( { ElementType.METHOD })
@Retention( RetentionPolicy.RUNTIME)
public @interface Cached {

	/**
	 * Nome do componente de cache. Deve ser um componente annotado como
	 * {@link Unwrap}
	 */
	String value() default "defaultCacheMap";

	/**
	 * Tempo de expiração em minutos
	 */
	int expiration() default 1;
	
	ScopeType scope() default ScopeType.SESSION;
}
