package br.gov.garlatro.seam.model.exception;

/**
 * Exceção do modelo, apresentada ao usuário como erro.
 */
public class MECModelException extends Exception {

	private static final long serialVersionUID = 1L;

	public MECModelException(String mensagem) {
		super(mensagem);
	}
}
