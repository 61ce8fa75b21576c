/*
 * Checks SeamContextsManager inside a Seam call: it writes and reads session and conversation
 * variables, searches all contexts by name, fetches components by class or name, and reads the
 * resource bundle. It also derives the user's machine identifier from the servlet request of a
 * mocked FacesContext, preferring the remote host and falling back to the remote address.
 */
package br.gov.garlatro.seam.business;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import br.gov.garlatro.seam.components.suggestion.SuggestionController;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import org.jboss.seam.contexts.Contexts;
import org.jboss.seam.contexts.Lifecycle;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SeamContextsManagerTest {

	/**
	 * The constant name becomes the session key, so USUARIO is stored as "USUARIO".
	 */
	enum Chave implements VariaveisSessao {
		USUARIO
	}

	/** Dá acesso ao FacesContext corrente, que é do servidor. */
	abstract static class Faces extends FacesContext {
		static void definir(FacesContext contexto) {
			setCurrentInstance(contexto);
		}
	}

	/**
	 * Created through an anonymous subclass; it holds no state of its own between tests.
	 */
	private SeamContextsManager gerente = new SeamContextsManager() {
	};

	@Before
	public void iniciar() {
		Lifecycle.beginCall();
	}

	@After
	public void terminar() {
		Lifecycle.endCall();
		// Clears the current FacesContext so the mock from maquinaDoUsuario does not leak into
		// later tests on the same thread.
		Faces.definir(null);
	}

	@Test
	public void guardaELeNosContextos() {
		gerente.atribuirContextoSessao(Chave.USUARIO, "maria");
		assertEquals("maria", gerente.obterContextoSessao(Chave.USUARIO));
		assertEquals("maria", Contexts.getSessionContext().get("USUARIO"));

		gerente.atribuirContextoConversacao("curso", "Artes");
		assertEquals("Artes", Contexts.getConversationContext().get("curso"));
		assertEquals("Artes", gerente.buscarNosContextos("curso"));
		// A name found in no context yields null rather than an exception.
		assertNull(gerente.buscarNosContextos("inexistente"));

		SuggestionController controller = gerente.obterDoContexto(SuggestionController.class);
		assertNotNull(controller);
		assertSame(controller, gerente.obterDoContexto(SuggestionController.class, "suggestionController"));
		assertEquals("Erro de integração: {0}", gerente.getResourceBundle().getString("ESB_001"));
	}

	@Test
	public void maquinaDoUsuario() {
		FacesContext faces = mock(FacesContext.class);
		ExternalContext externo = mock(ExternalContext.class);
		HttpServletRequest request = mock(HttpServletRequest.class);
		when(faces.getExternalContext()).thenReturn(externo);
		when(externo.getRequest()).thenReturn(request);
		when(request.getRemoteAddr()).thenReturn("127.0.0.1");
		Faces.definir(faces);

		when(request.getRemoteHost()).thenReturn("estacao01");
		assertEquals("estacao01", gerente.obterIdentificadorMaquinaUsuario());
		when(request.getRemoteHost()).thenReturn(null);
		assertEquals("127.0.0.1", gerente.obterIdentificadorMaquinaUsuario());
	}
}
