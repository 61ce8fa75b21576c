/*
 * Binds a string in the default JNDI context and checks that ServiceLocator.lookup returns it.
 */
package br.gov.garlatro.seam;

import static org.junit.Assert.*;

import javax.naming.InitialContext;

import org.junit.Test;

public class ServiceLocatorTest {

	@Test
	public void buscaNoJndi() throws Exception {
		InitialContext contexto = new InitialContext();
		contexto.bind("servicos/cursos", "servico de cursos");
		ServiceLocator locator = new ServiceLocator();
		assertEquals("servico de cursos", locator.lookup("servicos/cursos"));
		try {
			// An unbound name must surface as a RuntimeException with a fixed message.
			locator.lookup("servicos/inexistente");
			fail();
		} catch (RuntimeException e) {
			assertEquals("Erro ao realizar lookup.", e.getMessage());
		}
	}
}
