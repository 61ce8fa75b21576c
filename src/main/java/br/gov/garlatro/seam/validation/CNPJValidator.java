package br.gov.garlatro.seam.validation;

import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class CNPJValidator extends AbstractStringValidator<CNPJ> {
	private static final long serialVersionUID = 1L;
	private Pattern pattern = Pattern.compile("[0-9]{14}");

	@Override
	public boolean validate(String value) {
		value = value.trim().replace(".", "").replace("-", "").replace("/", "");
		value = StringUtils.leftPad(value, 14, "0");

		// CNPJs com todos os dígitos iguais são inválidos.
		if (!pattern.matcher(value).matches() || StringUtils.containsOnly(value, value.substring(0, 1))) {
			return false;
		}
		return value.charAt(12) - '0' == digito(value, 12) && value.charAt(13) - '0' == digito(value, 13);
	}

	/**
	 * Dígito verificador da posição informada, com pesos de 2 a 9 da direita para a esquerda.
	 */
	private int digito(String value, int posicao) {
		int soma = 0;
		for (int i = 0; i < posicao; i++) {
			soma += (value.charAt(i) - '0') * ((posicao - 1 - i) % 8 + 2);
		}
		int d = soma % 11;
		return d < 2 ? 0 : 11 - d;
	}
}
