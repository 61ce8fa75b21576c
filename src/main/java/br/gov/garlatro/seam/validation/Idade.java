/*
 * Declares a runtime annotation for methods or fields, checked by IdadeValidator, whose default
 * message cites the min and max attributes, which default to 0 and 100.
 */
package br.gov.garlatro.seam.validation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.hibernate.validator.ValidatorClass;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD,  ElementType.FIELD})
@ValidatorClass(IdadeValidator.class)
public @interface Idade {

	public abstract String message() default "Idade inválida. Deve estar entre {min} e {max} anos.";

	public abstract int max() default 100;

	public abstract int min() default 0;
	
}
