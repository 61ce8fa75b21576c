package br.gov.garlatro.seam.converter;

/**
 * Converte um texto com máscara no inteiro formado pelos seus dígitos.
 */
@SuppressWarnings("serial")
public class IntegerMaskConverter extends AbstractConverter {

	@Override
	public Object getAsObject(String valor) {
		String digitos = valor == null ? "" : valor.replaceAll("\\D", "");
		return digitos.length() == 0 ? null : Integer.valueOf(digitos);
	}
}
