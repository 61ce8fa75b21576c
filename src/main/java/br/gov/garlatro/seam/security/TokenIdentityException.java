package br.gov.garlatro.seam.security;

/**
 * Erro ao criar, extrair ou usar um token de autenticação.
 */
public class TokenIdentityException extends Exception {

	private static final long serialVersionUID = 1L;

	public TokenIdentityException(String mensagem) {
		super(mensagem);
	}

	public TokenIdentityException(String mensagem, Throwable causa) {
		super(mensagem, causa);
	}
}
