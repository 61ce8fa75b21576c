package br.gov.garlatro.seam.business.exception;

/**
 * Enum com códigos de erro a serem lançados por {@link IntegracaoException}.
 *
 */
public enum IntegracaoExceptionCode implements NegocioExceptionCode {
	ESB_001;
	
	public void throwException(Object... params) throws IntegracaoException {
		throw new IntegracaoException(this, params);
	}

	public void throwException(Throwable cause, Object... params) throws IntegracaoException {
		if (cause instanceof IntegracaoException) {
			throw (IntegracaoException) cause;
		}
		throw new IntegracaoException(this, cause, params);
	}
}
