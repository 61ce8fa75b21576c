/*
 * Tests SuggestionController and SuggestionValidator against Cursos, a plain bean whose pesquisar
 * returns at most two courses starting with the filter and whose contar reports a total. The
 * controller is fetched by name in each Seam call. Its pesquisar invokes the configured bean
 * methods, warns when the list is truncated and turns configuration or invocation failures into
 * ERROR status messages with an empty result. The validator reads the bean, method names and label
 * from UIInput attributes and raises a message unless exactly one course matches.
 */
package br.gov.garlatro.seam.components.suggestion;

import static org.junit.Assert.*;

import br.gov.garlatro.seam.validation.SuggestionValidator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIInput;
import javax.faces.validator.ValidatorException;

import org.jboss.seam.Component;
import org.jboss.seam.contexts.Lifecycle;
import org.jboss.seam.international.StatusMessage;
import org.jboss.seam.international.StatusMessages;
import org.jboss.seam.security.AuthorizationException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * SuggestionController e SuggestionValidator sobre um bean de pesquisa de cursos.
 */
public class SuggestionTest {

	public static class Cursos {
		private Object selecionado;
		private Cursos proximo;

		/** Os dois primeiros cursos que começam pelo filtro. */
		public List<String> pesquisar(Object filtro) {
			// Simulates denied access so the tests can see how an AuthorizationException is
			// reported.
			if ("proibido".equals(filtro)) {
				throw new AuthorizationException("Acesso negado");
			}
			List<String> achados = new ArrayList<String>();
			for (String curso : Arrays.asList("Artes", "Biologia", "Bioquímica", "Botânica", "Direito")) {
				if (curso.startsWith(filtro.toString())) {
					achados.add(curso);
				}
			}
			// The result is capped at two; "B" matches Biologia, Bioquímica and Botânica, so only
			// the first two are returned.
			return achados.size() > 2 ? achados.subList(0, 2) : achados;
		}

		public Integer contar(Object filtro) {
			// For "B" it reports 3, the size before the cap, which lets the controller detect
			// truncation; other filters count the capped list.
			return "B".equals(filtro) ? 3 : pesquisar(filtro).size();
		}

		public Object getSelecionado() {
			return selecionado;
		}

		public void setSelecionado(Object selecionado) {
			this.selecionado = selecionado;
		}

		public Cursos getProximo() {
			return proximo;
		}

		public void setProximo(Cursos proximo) {
			this.proximo = proximo;
		}
	}

	private Cursos cursos = new Cursos();
	private SuggestionController controller;

	@Before
	public void iniciar() {
		Lifecycle.beginCall();
		controller = (SuggestionController) Component.getInstance("suggestionController");
	}

	@After
	public void terminar() {
		Lifecycle.endCall();
	}

	private static List<StatusMessage> mensagens() {
		return StatusMessages.instance().getCurrentMessages();
	}

	@Test
	public void pesquisaPeloMetodoDoBean() {
		controller.setMetodoPesquisa("pesquisar", "contar", cursos);
		// One match and no truncation, so no message is added.
		assertEquals(Arrays.asList("Direito"), controller.pesquisar("Dir"));
		assertTrue(mensagens().isEmpty());

		assertEquals(Arrays.asList("Biologia", "Bioquímica"), controller.pesquisar("B"));
		assertEquals(StatusMessage.Severity.WARN, mensagens().get(0).getSeverity());
		// Two shown out of three counted produce a WARN naming both numbers.
		assertEquals("Exibindo 2 de 3 resultados.", mensagens().get(0).getSummary());
	}

	@Test
	public void errosDePesquisaViramMensagens() {
		// Each misconfiguration (no method name, no bean, an exception thrown by the method)
		// returns an empty list and adds exactly one ERROR message, in call order.
		controller.setMetodoPesquisa(null, null, cursos);
		assertTrue(controller.pesquisar("B").isEmpty());
		controller.setMetodoPesquisa("pesquisar", null, null);
		assertTrue(controller.pesquisar("B").isEmpty());
		controller.setMetodoPesquisa("pesquisar", null, cursos);
		assertTrue(controller.pesquisar("proibido").isEmpty());

		assertEquals(3, mensagens().size());
		for (StatusMessage mensagem : mensagens()) {
			assertEquals(StatusMessage.Severity.ERROR, mensagem.getSeverity());
		}
		assertEquals("Erro na pesquisa: Problema no componente suggestion-box, método de pesquisa inexistente.",
				mensagens().get(0).getSummary());
		assertEquals("Erro na pesquisa: Problema no componente suggestion-box, MBean inexistente.",
				mensagens().get(1).getSummary());
		// An exception thrown by the bean method is reported as an EL problem and carries the
		// exception's message.
		assertEquals("Erro na pesquisa: Problema com EL: Acesso negado", mensagens().get(2).getSummary());
	}

	@Test
	public void atribuiELePropriedades() throws Exception {
		// A non-string value is assigned to the property as it is.
		controller.atribuirPropriedade(cursos, "selecionado", (Object) 42);
		assertEquals(42, cursos.getSelecionado());
		controller.setValue("Bo");
		// A string is used as the name of a search method. The controller's value "Bo" matches
		// only Botânica, which is assigned; afterwards the controller's value is null.
		controller.atribuirPropriedade(cursos, "selecionado", "pesquisar");
		assertEquals("Botânica", controller.obterPropriedade(cursos, "selecionado"));
		assertNull(controller.getValue());

		// A null link in the property path yields null instead of failing.
		assertNull(controller.obterPropriedade(cursos, "proximo", "selecionado"));
		cursos.setProximo(new Cursos());
		cursos.getProximo().setSelecionado("Artes");
		assertEquals("Artes", controller.obterPropriedade(cursos, "proximo", "selecionado"));
	}

	/**
	 * Builds a field carrying the attributes the validator reads; metodoCount is optional. Returns
	 * the message of the ValidatorException, or null when the value passes.
	 */
	private static FacesMessage validar(String metodoCount, Object valor) {
		UIInput campo = new UIInput();
		campo.getAttributes().put("mbean", new Cursos());
		campo.getAttributes().put("metodoPesquisa", "pesquisar");
		if (metodoCount != null) {
			campo.getAttributes().put("metodoCount", metodoCount);
		}
		campo.getAttributes().put("label", "Curso");
		try {
			new SuggestionValidator().validate(null, campo, valor);
			return null;
		} catch (ValidatorException e) {
			return e.getFacesMessage();
		}
	}

	@Test
	public void validadorAceitaSoUmResultado() {
		assertNull(validar("contar", "Dir"));
		// Without metodoCount the single-element result of "Dir" is still accepted.
		assertNull(validar(null, "Dir"));
		FacesMessage nenhum = validar("contar", "x");
		assertEquals(FacesMessage.SEVERITY_WARN, nenhum.getSeverity());
		// The parameter appears upper-cased in the message ("x" becomes "X").
		assertEquals("Nenhum valor foi encontrado na pesquisa por Curso com o parâmetro X", nenhum.getSummary());
		// "Bio" matches two courses; with no count method the two-element list alone triggers the
		// "more than one" warning.
		FacesMessage varios = validar(null, "Bio");
		assertEquals(FacesMessage.SEVERITY_WARN, varios.getSeverity());
		assertEquals("Mais de um valor foi encontrado na pesquisa por Curso com o parâmetro BIO", varios.getSummary());

		FacesMessage negado = validar(null, "proibido");
		// An authorization failure is reported as ERROR with an access message instead of a search
		// warning.
		assertEquals(FacesMessage.SEVERITY_ERROR, negado.getSeverity());
		assertEquals("Você não possui direito de acesso.", negado.getSummary());
	}
}
