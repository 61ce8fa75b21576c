/*
 * Exercises GenericDAO, MECEntityQuery and MECPaginatorController against the database of
 * persistence unit "teste". Before each test a Seam call opens, a fresh EntityManager is put into
 * the conversation context as "entityManager", a transaction starts and five linked people are
 * inserted. After each test the transaction is rolled back and the manager closed, so no test sees
 * another's writes. The tests cover CRUD and flush behaviour, Criteria ordering on nested
 * properties, counts, and paging with navigation and a range error.
 */
package br.gov.garlatro.seam.dao;

import static org.junit.Assert.*;

import br.gov.garlatro.seam.action.MECController;
import br.gov.garlatro.seam.action.MECPaginatorController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import org.hibernate.Session;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.jboss.seam.Component;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.contexts.Contexts;
import org.jboss.seam.contexts.Lifecycle;
import org.jboss.seam.international.StatusMessage;
import org.jboss.seam.international.StatusMessages;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * GenericDAO, MECEntityQuery e MECPaginatorController sobre o H2 em memória.
 */
public class PersistenciaTest {

	public static class PessoaDAO extends GenericDAO<Pessoa> {
		/**
		 * Controls ignorarFlush so flushSoQuandoPedido can check that inserir skips its flush when
		 * asked.
		 */
		boolean ignorar;

		@Override
		protected boolean ignorarFlush() {
			return ignorar;
		}
	}

	public static class PessoaQuery extends MECEntityQuery<Pessoa> {
	}

	@Name("pessoaPaginator")
	public static class PessoaPaginator extends MECPaginatorController {
		private static final long serialVersionUID = 1L;

		@Override
		protected List recuperarListaPaginada(Integer first, Integer max, String orderProperty, boolean asc) {
			// The DAO is built fresh here, so its queries rely on the entityManager placed in the
			// conversation context by inserirPessoas.
			return new PessoaDAO().executeCriteria(DetachedCriteria.forClass(Pessoa.class), first, max, orderProperty, asc);
		}

		@Override
		protected Integer recuperarCount() {
			return new PessoaDAO().executeCriteriaCount(DetachedCriteria.forClass(Pessoa.class));
		}
	}

	private static EntityManagerFactory emf;
	private EntityManager em;
	private PessoaDAO dao = new PessoaDAO();

	@BeforeClass
	public static void criarBanco() {
		// Built once per class; each test gets its own EntityManager from it.
		emf = Persistence.createEntityManagerFactory("teste");
	}

	/** Ana, Carla (de Ana), Davi (de Carla), Bruno (de Davi) e Eva (de Ana), fora da ordem dos ids. */
	@Before
	public void inserirPessoas() {
		Lifecycle.beginCall();
		em = emf.createEntityManager();
		Contexts.getConversationContext().set("entityManager", em);
		em.getTransaction().begin();
		// Each insert receives the returned entity as the next person's responsible, creating the
		// chain Ana→Carla→Davi→Bruno plus Ana→Eva.
		Pessoa ana = dao.inserir(new Pessoa(1, "Ana", null));
		Pessoa carla = dao.inserir(new Pessoa(3, "Carla", ana));
		Pessoa davi = dao.inserir(new Pessoa(4, "Davi", carla));
		dao.inserir(new Pessoa(2, "Bruno", davi));
		dao.inserir(new Pessoa(5, "Eva", ana));
		// Detaches everything, so tests load fresh instances instead of the ones just inserted.
		em.clear();
	}

	@After
	public void desfazer() {
		em.getTransaction().rollback();
		em.close();
		Lifecycle.endCall();
	}

	private static List<String> nomes(List<?> pessoas) {
		List<String> nomes = new ArrayList<String>();
		for (Object p : pessoas) {
			nomes.add(((Pessoa) p).getNome());
		}
		return nomes;
	}

	@Test
	public void escreveELeEntidades() {
		assertEquals("codigoPessoa", dao.getNomeAtributoId());
		assertEquals(Arrays.asList("Ana", "Bruno", "Carla", "Davi", "Eva"), nomes(dao.listarTodos()));
		Pessoa bruno = dao.obterPorChavePrimaria(2);
		assertEquals("Davi", bruno.getResponsavel().getNome());
		assertTrue(dao.contains(bruno));

		dao.desatachar(bruno);
		// After desatachar the instance is no longer managed, so setNome alone would not be saved.
		assertFalse(dao.contains(bruno));
		bruno.setNome("Bruna");
		// atualizar returns the managed copy; that copy, not bruno, is the one the manager tracks.
		Pessoa gerenciada = dao.atualizar(bruno);
		assertTrue(dao.contains(gerenciada));
		gerenciada.setNome("Outro");
		dao.refresh(gerenciada);
		// refresh brings back "Bruna", so atualizar's change had reached the database while
		// "Outro" had not.
		assertEquals("Bruna", gerenciada.getNome());
		gerenciada.setNome("Outro");
		dao.refreshAndLock(gerenciada);
		assertEquals("Bruna", gerenciada.getNome());

		// Merging a new object with id 5 overwrites that row's name and clears its responsible.
		dao.merge(new Pessoa(5, "Eva Maria", null));
		dao.remover(dao.obterPorChavePrimaria(2));
		// Clearing forces both checks to read from the database instead of the manager's cache.
		em.clear();
		assertEquals("Eva Maria", dao.obterPorChavePrimaria(5).getNome());
		assertNull(dao.obterPorChavePrimaria(2));
	}

	@Test
	public void flushSoQuandoPedido() {
		Session sessao = (Session) em.getDelegate();
		dao.persistir(new Pessoa(6, "Fabio", null));
		// persistir does not flush, so the new entity leaves the session dirty.
		assertTrue(sessao.isDirty());
		dao.inserir(new Pessoa(7, "Gil", null));
		// inserir flushes, leaving nothing pending.
		assertFalse(sessao.isDirty());
		dao.ignorar = true;
		dao.inserir(new Pessoa(8, "Hugo", null));
		// With ignorarFlush true, inserir skips the flush and the session stays dirty.
		assertTrue(sessao.isDirty());
	}

	@Test
	public void consultasPorCriteria() {
		DetachedCriteria todas = DetachedCriteria.forClass(Pessoa.class);
		// Name descending gives Eva, Davi, Carla, Bruno, Ana; first 1 and max 2 select Davi and
		// Carla.
		assertEquals(Arrays.asList("Davi", "Carla"), nomes(dao.executeCriteria(todas, 1, 2, "nome", false)));
		// Ordering by the responsible's name descending puts Bruno (under Davi) before Davi (under
		// Carla).
		assertEquals(Arrays.asList("Bruno", "Davi"),
				nomes(dao.executeCriteria(DetachedCriteria.forClass(Pessoa.class), 0, 2, "responsavel.nome", false)));

		// LinkedHashMap keeps insertion order, which sets the sort priority: Carla and Eva both
		// have Ana as responsible and are tied until the last key, nome.
		Map<String, Boolean> ordem = new LinkedHashMap<String, Boolean>();
		ordem.put("responsavel.nome", false);
		ordem.put("responsavel.codigoPessoa", true);
		ordem.put("nome", true);
		assertEquals(Arrays.asList("Bruno", "Davi", "Carla", "Eva"),
				nomes(dao.executeCriteria(DetachedCriteria.forClass(Pessoa.class), 0, 4, ordem)));

		assertEquals(Integer.valueOf(5), dao.executeCriteriaCount(DetachedCriteria.forClass(Pessoa.class)));
		// With false the count is 4, the people who have a responsible; with true it is 3, the
		// distinct responsibles Ana, Carla and Davi.
		assertEquals(Integer.valueOf(4),
				dao.executeCriteriaCountDistinct(DetachedCriteria.forClass(Pessoa.class), "responsavel", false));
		assertEquals(Integer.valueOf(3),
				dao.executeCriteriaCountDistinct(DetachedCriteria.forClass(Pessoa.class), "responsavel", true));
		Pessoa carla = (Pessoa) dao.executeCriteriaUniqueResult(
				DetachedCriteria.forClass(Pessoa.class).add(Restrictions.eq("nome", "Carla")));
		assertEquals(Integer.valueOf(3), carla.getCodigoPessoa());
	}

	@Test
	public void entityQueryUsaCuringaEASessao() {
		PessoaQuery query = new PessoaQuery();
		// validate must run before the query is used; afterwards the count query uses the wildcard
		// subject.
		query.validate();
		assertTrue(query.isUseWildcardAsCountQuerySubject());
		// Only Carla and Eva have Ana (id 1) as responsible.
		assertEquals(Arrays.asList("Carla", "Eva"), nomes(query.executeCriteria(
				DetachedCriteria.forClass(Pessoa.class).add(Restrictions.eq("responsavel.codigoPessoa", 1)))));
	}

	@Test
	public void paginaNaOrdemPedida() {
		PessoaPaginator paginator = (PessoaPaginator) Component.getInstance(PessoaPaginator.class);
		paginator.setMaxResults(2);
		paginator.setOrder("nome desc");
		paginator.reiniciarPaginator();
		// Ana is loaded before the page is read so the next check can show that paging clears the
		// persistence context.
		Pessoa ana = dao.obterPorChavePrimaria(1);
		assertEquals(Arrays.asList("Eva", "Davi"), nomes((List<?>) paginator.getDataModel().getWrappedData()));
		assertFalse("o contexto de persistência é limpo", dao.contains(ana));
		assertEquals(5, paginator.getResultCount());
		assertEquals(Integer.valueOf(3), paginator.getPageCount());
		assertTrue(paginator.isNextExists());
		assertFalse(paginator.isPreviousExists());
		// Five rows in pages of two give pages starting at 0, 2 and 4, so the last first result is
		// 4.
		assertEquals(4, paginator.getLastFirstResult());

		paginator.setFirstResult(paginator.getNextFirstResult());
		assertEquals(Arrays.asList("Carla", "Bruno"), nomes((List<?>) paginator.getDataModel().getWrappedData()));
		assertTrue(paginator.isPreviousExists());
		assertEquals(0, paginator.getPreviousFirstResult());

		// Page 3 starts at result 4 and holds only Ana, so there is no next page.
		paginator.setPaginaAtual(3);
		paginator.atualizaPagina();
		assertEquals(Arrays.asList("Ana"), nomes((List<?>) paginator.getDataModel().getWrappedData()));
		assertFalse(paginator.isNextExists());
		assertTrue(StatusMessages.instance().getCurrentMessages().isEmpty());

		// Page 4 lies outside 1 to 3, so an ERROR message is added and the current page stays at
		// 3.
		paginator.setPaginaAtual(4);
		paginator.atualizaPagina();
		StatusMessage erro = StatusMessages.instance().getCurrentMessages().get(0);
		assertEquals(StatusMessage.Severity.ERROR, erro.getSeverity());
		assertEquals("A página deve estar entre 1 e 3.", erro.getSummary());
		assertEquals(Integer.valueOf(3), paginator.getPaginaAtual());
	}

	@Test
	public void controladorReiniciaPaginatorDaConversacao() {
		final PessoaPaginator paginator = (PessoaPaginator) Component.getInstance(PessoaPaginator.class);
		paginator.setMaxResults(2);
		paginator.reiniciarPaginator();
		paginator.setFirstResult(2);
		assertEquals(5, paginator.getResultCount());
		// The paginator is deactivated, and Fabio is inserted so that the restart must recount.
		paginator.setAtivo(false);
		dao.inserir(new Pessoa(6, "Fabio", null));

		new MECController() {
			private static final long serialVersionUID = 1L;
			{
				// Restarts the paginator component of this class held in the conversation.
				reiniciarPaginator(PessoaPaginator.class);
			}
		};
		assertTrue(paginator.isAtivo());
		assertEquals(Integer.valueOf(0), paginator.getFirstResult());
		// After the restart the paginator is active again, starts at 0 and counts 6 people,
		// including Fabio.
		assertEquals(6, paginator.getResultCount());
	}
}
