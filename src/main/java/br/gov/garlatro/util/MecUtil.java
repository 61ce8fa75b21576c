package br.gov.garlatro.util;

import org.apache.commons.lang.StringUtils;

public class MecUtil {

	/**
	 * Formata o CEP como 99999-999, completando com zeros à esquerda.
	 * 
	 * @param cep valor do CEP, com ou sem máscara
	 * @return CEP formatado, ou "" quando nulo
	 */
	public static String formataCEP(Object cep) {
		if (cep == null) {
			return "";
		}
		String digitos = StringUtils.leftPad(cep.toString().replaceAll("\\D", ""), 8, "0");
		return digitos.substring(0, 5) + "-" + digitos.substring(5);
	}
}
