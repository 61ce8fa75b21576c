package br.gov.garlatro.seam.business.exception;

import java.util.ResourceBundle;

import org.jboss.seam.core.Interpolator;
import org.jboss.seam.core.SeamResourceBundle;
import org.jboss.seam.international.StatusMessage;

public class MECBaseException extends Exception {

	protected NegocioExceptionCode code;
	// A severidade não determina o rollback.
	private StatusMessage.Severity severidade = StatusMessage.Severity.ERROR;

	/**
	 * Cria a exceção com a mensagem do resource bundle associada ao código,
	 * substituindo nela os parâmetros informados, e com a severidade indicada.
	 * 
	 * @param code
	 *            -- código cuja representação textual é a chave da mensagem.
	 * @param severidade
	 * @param params
	 *            -- parâmetros interpolados na mensagem.
	 */
	public MECBaseException(NegocioExceptionCode code, StatusMessage.Severity severidade, Object... params) {
		this( code, params);
		this.severidade = severidade;
	}
	
	/**
	 * Cria a exceção com a mensagem do resource bundle associada ao código,
	 * substituindo nela os parâmetros informados.
	 * 
	 * @param code
	 *            -- código cuja representação textual é a chave da mensagem.
	 * @param params
	 *            -- parâmetros interpolados na mensagem.
	 */
	public MECBaseException(NegocioExceptionCode code, Object... params) {
		super(initLocalizedMessage(code, params));
		this.code = code;
	}

	public MECBaseException(NegocioExceptionCode code, Throwable cause, Object... params) {
		super(initLocalizedMessage(code, params), cause);
		this.code = code;
	}

	public MECBaseException(NegocioExceptionCode code, Throwable cause) {
		super(initLocalizedMessage(code), cause);
		this.code = code;
	}

	public static String initLocalizedMessage(NegocioExceptionCode code, Object... params) {
		try {
			ResourceBundle bundle = SeamResourceBundle.getBundle();

			String msg = bundle.getString(code.toString());

			if (msg == null || msg.length() == 0) {
				msg = code.toString();
			}

			msg = Interpolator.instance().interpolate(msg, params);

			return msg;
		} catch (Exception e) {
			return code.toString();
		}
	}

	public NegocioExceptionCode getCode() {
		return code;
	}

	public StatusMessage.Severity getSeveridade() {
		return severidade;
	}

	public void setSeveridade(StatusMessage.Severity severidade) {
		this.severidade = severidade;
	}
}
