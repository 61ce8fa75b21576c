/*
 * Tests business exceptions and how controllers present them. MECBaseException resolves its
 * message from the bundle, filling in its arguments, or falls back to the code name, and its
 * severity defaults to ERROR. IntegracaoExceptionCode wraps a foreign cause but rethrows an
 * existing IntegracaoException unchanged. MECController converts a single exception, a list of
 * exceptions or a model exception into status messages in the order it receives them.
 */
package br.gov.garlatro.seam.business.exception;

import static org.junit.Assert.*;

import br.gov.garlatro.seam.action.MECController;
import br.gov.garlatro.seam.model.exception.MECModelException;

import java.util.List;

import org.jboss.seam.contexts.Lifecycle;
import org.jboss.seam.international.StatusMessage;
import org.jboss.seam.international.StatusMessage.Severity;
import org.jboss.seam.international.StatusMessages;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ExcecaoNegocioTest {

	enum CodigoTeste implements NegocioExceptionCode {
		CURSO_SEM_VAGAS, SEM_MENSAGEM
	}

	@Before
	public void iniciar() {
		Lifecycle.beginCall();
	}

	@After
	public void terminar() {
		Lifecycle.endCall();
	}

	@Test
	public void mensagemDoBundleOuCodigo() {
		// The bundle pattern receives "Artes" as its argument, giving "O curso Artes não tem
		// vagas.".
		MECBaseException e = new MECBaseException(CodigoTeste.CURSO_SEM_VAGAS, Severity.WARN, "Artes");
		assertEquals("O curso Artes não tem vagas.", e.getMessage());
		assertEquals(Severity.WARN, e.getSeveridade());
		assertSame(CodigoTeste.CURSO_SEM_VAGAS, e.getCode());

		// SEM_MENSAGEM has no bundle text, so the message is the enum name, and with no severity
		// given it defaults to ERROR.
		MECBaseException semMensagem = new MECBaseException(CodigoTeste.SEM_MENSAGEM);
		assertEquals("SEM_MENSAGEM", semMensagem.getMessage());
		assertEquals(Severity.ERROR, semMensagem.getSeveridade());
	}

	@Test
	public void integracaoEmbrulhaOuRelanca() {
		IllegalStateException causa = new IllegalStateException("fora do ar");
		try {
			// The cause is wrapped, and "fila" fills the pattern "Erro de integração: {0}".
			IntegracaoExceptionCode.ESB_001.throwException(causa, "fila");
			fail();
		} catch (IntegracaoException e) {
			assertSame(causa, e.getCause());
			assertEquals("Erro de integração: fila", e.getMessage());
			try {
				// Passing an IntegracaoException back in rethrows that same instance instead of
				// wrapping it again.
				IntegracaoExceptionCode.ESB_001.throwException(e);
				fail();
			} catch (IntegracaoException relancada) {
				assertSame(e, relancada);
			}
		}
	}

	@Test
	public void controladorApresentaExcecoes() {
		final MECNegocioListaException lista = new MECNegocioListaException();
		lista.add(new MECBaseException(CodigoTeste.CURSO_SEM_VAGAS, Severity.INFO, "Letras"));
		// The calls sit in an instance initializer because apresentarExcecaoNegocio is reachable
		// only from a subclass.
		new MECController() {
			private static final long serialVersionUID = 1L;
			{
				apresentarExcecaoNegocio(new MECBaseException(CodigoTeste.CURSO_SEM_VAGAS, Severity.WARN, "Artes"));
				// The list contributes one message per contained exception, keeping each one's own
				// severity (INFO here).
				apresentarExcecaoNegocio(lista);
				// A model exception is shown as ERROR with its own message text.
				apresentarExcecaoNegocio(new MECModelException("Modelo inválido"));
			}
		};
		List<StatusMessage> mensagens = StatusMessages.instance().getCurrentMessages();
		assertEquals(3, mensagens.size());
		Severity[] severidades = { Severity.WARN, Severity.INFO, Severity.ERROR };
		String[] textos = { "O curso Artes não tem vagas.", "O curso Letras não tem vagas.", "Modelo inválido" };
		for (int i = 0; i < 3; i++) {
			assertEquals(severidades[i], mensagens.get(i).getSeverity());
			assertEquals(textos[i], mensagens.get(i).getSummary());
		}
	}
}
