/*
 * Signals an integration failure as a Seam application exception carrying a NegocioExceptionCode
 * and optional message parameters; rollback = true and end = false mean that throwing it rolls
 * back the transaction but keeps the conversation open.
 */
package br.gov.garlatro.seam.business.exception;

import org.jboss.seam.annotations.ApplicationException;
import org.jboss.seam.international.StatusMessage;

/**
 * Exceção de integração do sistema. Deve conter 
 * um código {@link NegocioExceptionCode} e outros parâmetros, se nescessário.
 */
@ApplicationException( rollback = true, end = false)  
public class IntegracaoException extends MECBaseException {
	
	private static final long serialVersionUID = -832103287043336983L;

	/**
	 * Takes the parameters as a plain array, unlike the varargs overloads below.
	 */
	public IntegracaoException(NegocioExceptionCode _code, Object[] _params) {
		super(_code, _params);
	}
	
	public IntegracaoException(NegocioExceptionCode _code, StatusMessage.Severity _severidade, Object... _params) {
		super(_code, _severidade, _params);
	}

	public IntegracaoException(NegocioExceptionCode _code, Throwable _cause, Object... _params) {
		super(_code, _cause, _params);
	}

	public IntegracaoException(NegocioExceptionCode _code, Throwable _cause) {
		super(_code, _cause);
	}
}
