package br.gov.garlatro.seam.validation;

import java.io.Serializable;
import java.lang.annotation.Annotation;

import org.apache.commons.lang.StringUtils;
import org.hibernate.validator.Validator;

/**
 * Validador de textos: nulo ou em branco é válido; os demais valores vão a {@link #validate(String)}.
 */
public abstract class AbstractStringValidator<A extends Annotation> implements Validator<A>, Serializable {

	private static final long serialVersionUID = 1L;

	public void initialize(A parametros) {
	}

	public boolean isValid(Object value) {
		if (value == null || StringUtils.isBlank(value.toString())) {
			return true;
		}
		return validate(value.toString());
	}

	public abstract boolean validate(String value);
}
