/*
 * Checks a CPF string by removing dots and dashes and zero-padding it to eleven digits. It then
 * rejects the listed repeated sequences and compares both mod-11 check digits.
 */
package br.gov.garlatro.seam.validation;

import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class CPFValidator extends AbstractStringValidator<CPF> {
	private static final long serialVersionUID = 1L;
	private Pattern pattern = Pattern.compile("[0-9]{11}");

	@Override
	public boolean validate(String value) {
		value = value.trim().replace(".", "").replace("-", "");
		// Shorter input gains leading zeros, but input longer than eleven characters is not cut
		// and fails the pattern below.
		value = StringUtils.leftPad(value, 11, "0");
		
		if (value.equals("00000000000") ||
			value.equals("11111111111") ||
			value.equals("22222222222") || 
			value.equals("33333333333") ||
			value.equals("44444444444") ||
			value.equals("55555555555") ||
			value.equals("66666666666") ||
			value.equals("77777777777") ||
			value.equals("88888888888") ||
			value.equals("99999999999") ||
			value.equals("00000000191")) { // Verificação de CPFs inválidos já conhecidos.
			return false;
		}
		
		//Pattern matching check
		boolean valid = pattern.matcher(value).matches();
		if(valid) {
			// First issuer digit check
			int soma2 = 0, soma1 = 0;
			// The nine base digits are weighted 10 down to 2 for the first check digit and 11 down
			// to 3 for the second.
			for(int i = 0; i < 9; i++) {
				int d = value.charAt(i) - '0';
				soma1 += d * (10 - i);
				soma2 += d * (11 - i);
			}
			// For 111444777 the first sum is 162, and 162 % 11 = 8, so the digit is 3; the second
			// sum is 198 + 3*2 = 204, and 204 % 11 = 6, so the digit is 5, giving 11144477735.
			int d = soma1 % 11;
			if(d < 2) {
				d = 0;
			} else {
				d = 11 - d;
			}
			soma2 += d * 2;
			int d2 = soma2 % 11;
			if(d2 < 2) {
				d2 = 0;
			} else {
				d2 = 11 - d2;
			}
			valid = value.charAt(9) - '0' == d && value.charAt(10) - '0' == d2;
		}
		return valid;
	}
}
