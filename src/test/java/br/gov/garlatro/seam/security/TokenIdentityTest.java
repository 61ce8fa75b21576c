/*
 * Checks that TokenIdentity logs a user in from the tkn request parameter only once. It also
 * checks that expired, malformed or wrong-key tokens and a missing token leave the identity logged
 * out. Each requisicao simulates a new request in a new session. The identity manager and key set
 * once in the class setup are shared by every test.
 */
package br.gov.garlatro.seam.security;

import static org.junit.Assert.*;

import java.util.Date;

import org.jboss.seam.Component;
import org.jboss.seam.contexts.Contexts;
import org.jboss.seam.contexts.Lifecycle;
import org.jboss.seam.security.management.IdentityManager;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class TokenIdentityTest {

	@BeforeClass
	public static void configurarAplicacao() {
		System.setProperty(Token.PROPRIEDADE_CHAVE, "chave.01");
		IdentityManager identityManager = new IdentityManager();
		identityManager.grantRole("joão.câmara", "gestor");
		// The application context is not cleared by Lifecycle calls, so the role granted here is
		// visible to every later requisicao.
		Contexts.getApplicationContext().set("identityManager", identityManager);
	}

	@After
	public void terminar() {
		Lifecycle.endCall();
	}

	/** Uma nova requisição, numa nova sessão, com o token no parâmetro tkn. */
	private static TokenIdentity requisicao(String tkn) {
		// Ending first drops the previous session, so a login from an earlier request cannot carry
		// over. The component is then looked up in the fresh contexts.
		Lifecycle.endCall();
		Lifecycle.beginCall();
		Lifecycle.setRequestParameter("tkn", tkn);
		return (TokenIdentity) Component.getInstance(TokenIdentity.class);
	}

	@Test
	public void tokenNovoAutenticaUmaVez() throws Exception {
		String token = requisicao(null).createToken("joão.câmara");
		TokenIdentity identity = requisicao(token);
		assertTrue(identity.isLoggedIn());
		assertTrue(identity.hasRole("gestor"));
		assertEquals(token, identity.getCurrentToken());
		assertTrue(identity.toString().endsWith(" t:[" + token + "] u:[joão.câmara]"));
		assertEquals("/home.xhtml", identity.verificarRedirecionamentoUsuarioLogado());
		assertEquals("joão.câmara", Token.createToken(identity.createToken()).getUsername());

		// The same token in a new session is refused, because a token authenticates once.
		assertFalse("token reutilizado", requisicao(token).isLoggedIn());
	}

	@Test
	public void tokenExpiradoOuInvalidoNaoAutentica() throws Exception {
		Token expirado = new Token();
		expirado.setUsername("maria");
		// Multiplying by 1000L converts to milliseconds, so TIMEOUT is in seconds and the token is
		// dated one minute past expiry.
		expirado.setDate(new Date(System.currentTimeMillis() - (Token.TIMEOUT + 60) * 1000L));
		assertFalse(requisicao(expirado.encrypt()).isLoggedIn());
		assertFalse(requisicao("naoEhUmToken").isLoggedIn());
		String token = requisicao(null).createToken("maria");
		// A token encrypted under chave.01 must fail under chave.02. The key is restored right
		// after, so the other test still finds chave.01.
		System.setProperty(Token.PROPRIEDADE_CHAVE, "chave.02");
		assertFalse("outra chave", requisicao(token).isLoggedIn());
		System.setProperty(Token.PROPRIEDADE_CHAVE, "chave.01");

		TokenIdentity semToken = requisicao(null);
		assertFalse(semToken.isLoggedIn());
		// Without a login there is no redirect, unlike the "/home.xhtml" returned for a logged-in
		// user.
		assertNull(semToken.verificarRedirecionamentoUsuarioLogado());
	}
}
