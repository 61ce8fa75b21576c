/*
 * Demonstrates the library outside a server by acting as both the Seam application and the server.
 * It sets the token key and registers an identity manager in which maria holds the gestor role.
 * Within one Seam call it pages an in-memory course list, shows a business exception as a status
 * message and issues a token for maria. A second call passes that token as the tkn request
 * parameter and checks the resulting login. Each beginCall/endCall pair stands for one request,
 * and only the token string crosses between them; postal-code conversion runs last, outside any
 * call.
 */
package br.gov.garlatro.exemplo;

import br.gov.garlatro.seam.action.MECPaginatorController;
import br.gov.garlatro.seam.business.exception.MECBaseException;
import br.gov.garlatro.seam.business.exception.NegocioExceptionCode;
import br.gov.garlatro.seam.converter.CEPConverter;
import br.gov.garlatro.seam.security.Token;
import br.gov.garlatro.seam.security.TokenIdentity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.jboss.seam.Component;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.contexts.Contexts;
import org.jboss.seam.contexts.Lifecycle;
import org.jboss.seam.international.StatusMessage;
import org.jboss.seam.international.StatusMessages;
import org.jboss.seam.security.management.IdentityManager;

/**
 * Exemplo de uso da biblioteca: faz o papel da aplicação Seam e do servidor.
 */
public class Exemplo {

	/**
	 * Business error code used below: CURSO_SEM_VAGAS is raised with "Medicina" as its message
	 * argument.
	 */
	public enum ExemploExceptionCode implements NegocioExceptionCode {
		CURSO_SEM_VAGAS
	}

	/** Paginação de uma lista de cursos, sem banco de dados. */
	@Name("cursoPaginator")
	public static class CursoPaginator extends MECPaginatorController {

		private static final long serialVersionUID = 1L;

		/**
		 * Seven fixed names, so recuperarCount always reports 7.
		 */
		private final List<String> cursos = Arrays.asList("Física", "Letras", "Direito", "Medicina", "Biologia",
				"Química", "Artes");

		@Override
		protected List<String> recuperarListaPaginada(Integer first, Integer max, String orderProperty, boolean asc) {
			// The sort and reverse act on a copy, so the shared field keeps its original order
			// between calls.
			List<String> lista = new ArrayList<String>(cursos);
			// Only asc affects the order and orderProperty is ignored: ascending gives Artes,
			// Biologia, Direito, Física, Letras, Medicina, Química.
			Collections.sort(lista);
			if (!asc) {
				Collections.reverse(lista);
			}
			// Math.min caps the end at the list size; with first 6 and max 3 this is subList(6,
			// 7), a single course.
			return lista.subList(first, Math.min(first + max, lista.size()));
		}

		@Override
		protected Integer recuperarCount() {
			return cursos.size();
		}

		/**
		 * Public entry point so main can reach the inherited protected apresentarExcecaoNegocio.
		 */
		public void apresentar(MECBaseException e) {
			apresentarExcecaoNegocio(e);
		}
	}

	public static void main(String[] args) throws Exception {
		// O servidor: a chave dos tokens e o gerenciador de identidades da aplicação.
		System.setProperty(Token.PROPRIEDADE_CHAVE, "CHANGEME");
		IdentityManager identityManager = new IdentityManager();
		identityManager.grantRole("maria", "gestor");
		Contexts.getApplicationContext().set("identityManager", identityManager);

		Lifecycle.beginCall();
		CursoPaginator paginator = (CursoPaginator) Component.getInstance(CursoPaginator.class);
		// Clearing the persistence context is switched off because this paginator reads no
		// database.
		paginator.setLimparPersistenceContext(false);
		paginator.setMaxResults(3);
		paginator.setOrder("nome asc");
		// Loads the first page (first result 0, three courses) before moving on, because
		// getNextFirstResult is computed from the current position.
		paginator.reiniciarPaginator();
		// Moves to the second page, whose first result is 3; in ascending order it holds Física,
		// Letras and Medicina.
		paginator.setFirstResult(paginator.getNextFirstResult());
		System.out.println("Página " + paginator.getPaginaAtual() + " de " + paginator.getPageCount() + " ("
				+ paginator.getResultCount() + " cursos): " + paginator.getDataModel().getWrappedData());

		// The message is added to the StatusMessages of the open call, so it is read before
		// endCall.
		paginator.apresentar(new MECBaseException(ExemploExceptionCode.CURSO_SEM_VAGAS, StatusMessage.Severity.WARN,
				"Medicina"));
		for (StatusMessage mensagem : StatusMessages.instance().getCurrentMessages()) {
			System.out.println("Mensagem " + mensagem.getSeverity() + ": " + mensagem.getSummary());
		}

		// The token is created while the call is still open, because the component is fetched from
		// the Seam context.
		String token = ((TokenIdentity) Component.getInstance(TokenIdentity.class)).createToken("maria");
		Lifecycle.endCall();
		System.out.println("Token de maria: " + token);

		// Nova requisição, em outra sessão, com o token no parâmetro tkn.
		Lifecycle.beginCall();
		// The tkn parameter is set before TokenIdentity is looked up, so the identity obtained in
		// this new call already sees the token.
		Lifecycle.setRequestParameter("tkn", token);
		TokenIdentity identity = (TokenIdentity) Component.getInstance(TokenIdentity.class);
		System.out.println("Logado pelo token: " + identity.isLoggedIn() + ", usuário "
				+ identity.getPrincipal().getName() + ", gestor: " + identity.hasRole("gestor"));
		Lifecycle.endCall();

		CEPConverter cepConverter = new CEPConverter();
		// The seven digits are left-padded to eight, giving 01310-100.
		System.out.println("CEP 1310100 formatado: " + cepConverter.getAsString(1310100));
		System.out.println("CEP 90035-903 convertido: " + cepConverter.getAsObject("90035-903"));
	}
}
