/*
 * Accepts a postal code after dropping dots and dashes and left-padding it with zeros, so
 * "1234-567" becomes "01234567" and passes. Letters or more than eight digits fail.
 */
package br.gov.garlatro.seam.validation;

import org.apache.commons.lang.StringUtils;

public class CEPValidator extends AbstractStringValidator<CEP> {
	private static final long serialVersionUID = 1L;

	@Override
	public boolean validate(String value) {
		value = StringUtils.leftPad(value.trim().replace(".", "").replace("-", ""), 8, "0");
		return value.matches("[0-9]{8}");
	}
}
