/*
 * Declares a runtime annotation for methods and fields that Hibernate Validator checks with
 * CNPJValidator, using the default message unless overridden.
 */
package br.gov.garlatro.seam.validation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.hibernate.validator.ValidatorClass;

@Retention(RetentionPolicy.RUNTIME)
@Target(	{ElementType.METHOD, ElementType.FIELD} )
@ValidatorClass(CNPJValidator.class)
public @interface CNPJ {
	String message() default "CNPJ Inválido";
}
