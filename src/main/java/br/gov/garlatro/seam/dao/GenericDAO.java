package br.gov.garlatro.seam.dao;

import br.gov.garlatro.seam.business.SeamContextsManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.persistence.EntityManager;
import javax.persistence.Id;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.LockMode;
import org.hibernate.Session;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.jboss.seam.Component;

/**
 * DAO Genérico. Se o método "obterValorSequencialId(E)" for sobrescrito. Ele será chamado
 * no método executado antes do inserir do Hibernate. (Será útil, por exemplo, para um obterCodigoUnidade())
 * 
 * @param <E>
 */
public abstract class GenericDAO<E> extends SeamContextsManager {

	private static final String NOME_ENTITY_MANAGER = "entityManager";

	private Class<E> clazz = null;

	private String nomeAtributoId;
	
	@SuppressWarnings("unchecked")
	protected Class<E> getClazz() {
		// Resolved once and cached. This requires the concrete DAO to extend GenericDAO<Entity>
		// directly; a deeper subclass has a non-parameterized superclass and the cast fails.
		if (this.clazz == null) {
			this.clazz = ((Class<E>) (((ParameterizedType) getClass().getGenericSuperclass())
					.getActualTypeArguments()[0]));
		}
		return this.clazz;
	}

	protected EntityManager getEntityManager() {
		try {
			// When the component lookup throws, the error is logged and null is returned, so every
			// caller below receives null instead of an exception.
			return (EntityManager) Component.getInstance(NOME_ENTITY_MANAGER, true);
		} catch (Exception e) {
			getLogger().error(e.getMessage(), e);
		}
		return null;
	}

	/**
	 * Chamado antes do flush(). Por padrão o valor é false, e portanto, o flush é executado. 
	 * 
	 * @return true para que o flush não seja executado,
	 * 		   false para que o flush seja executado.
	 */
	protected boolean ignorarFlush(){
		return false;
	}
	
	/**
	 * Por padrão o ID não é obtido automaticamente: Fique, portanto, como "void" para ainda obter manualmente.
	 * Para que seja automaticamente preenchido, o caso mais básico é colocar "obterCodigoUnidade();"
	 * @param elemento entidade a ser inserida
	 */	
	protected void obterValorSequencialId(E elemento){
		
	}
	public E obterPorChavePrimaria(Object chavePrimaria) {
		return getEntityManager().find(getClazz(), chavePrimaria);
	}

	@SuppressWarnings("unchecked")
	public List<E> listarTodos() {
		DetachedCriteria criteria = DetachedCriteria.forClass(getClazz());
		// Results are ordered by the id attribute only when one could be found; otherwise the
		// order is whatever the database returns.
		if(getNomeAtributoId() != null){
			criteria.addOrder(Order.asc(getNomeAtributoId()));
		}
		return executeCriteria(criteria);
	}
	
	
	public String getNomeAtributoId() {
		
		// The lookup is repeated on every call while it yields null, because null also means "not
		// resolved yet".
		if(nomeAtributoId == null){			
			Field f = getFieldId();

			if(f != null){
				nomeAtributoId = f.getName();
			}
			
		}
		return nomeAtributoId;
	}
	
	private Field getFieldId() {
		
		Field returnValue = null;
		Method methodId = null;
		
		// Only methods declared on the entity class itself are scanned, not inherited ones. Only
		// getters named "get..." with @Id count, so @Id on fields is not detected.
		final Method[] methods = getClazz().getDeclaredMethods();
		for (Method method : methods) {
			if(method.getName().startsWith("get") && method.isAnnotationPresent(Id.class)){
				methodId = method;
				break;
			}
		}

		// Nenhum getter anotado com @Id
		if (methodId == null) {
			return null;
		}

		// Derives the field from the getter name, for example "getCodigoUnidade" becomes
		// "CodigoUnidade" and then "codigoUnidade". If no such field exists, null is returned.
		String fieldName = methodId.getName().substring(3);
		fieldName = StringUtils.uncapitalize(fieldName);

		try {
			returnValue = getClazz().getDeclaredField(fieldName);
		} catch (SecurityException e) {		
			System.out.println("Problemas para encontrar Field: "+fieldName);		
		} catch (NoSuchFieldException e) {			
			System.out.println("Field NAO encontrado: "+fieldName);
		}
			
		return returnValue;
	}
	
	/**
	 * Método público para inserir um objeto. Atualiza o objeto.
	 * 
	 * @param elemento
	 *            objeto a ser inserido
	 */
	public E inserir(E elemento) {
	  return inserir(elemento, true);
	}

    public E persistir(E elemento) {
        return inserir(elemento, false);
    }
	
	
	/**
	 * Método para inserir um objeto. parâmetro "flush" define se haverá atualização de entity manager.
	 * 
	 * @param elemento
	 *            objeto a ser inserido
	 * @param flush - define se haverá atualização de entity manager.
     */
    public E inserir(E elemento, boolean flush) {
        // Runs before persist so a subclass can fill the id the insert will use.
        obterValorSequencialId(elemento);
        getEntityManager().persist(elemento);
        if (flush) {
            flush();
        }
        return elemento;
    }    

    @Deprecated
    public E inserirSemFlush(E elemento) {
        return inserir(elemento, false);
    }

	/**
	 * Método para atualizar um objeto.
	 * 
	 * @param elemento
	 *            objeto a ser atualizado
	 * @return object - objeto atualizado	 
	 */
	public E atualizar(E elemento) {
		return atualizar(elemento, true);
	}
		
	/**
	 * Método para atualizar um objeto. parâmetro "flush" define se haverá atualização de entity manager.
	 * 
	 * @param elemento
	 *            objeto a ser atualizado
	 * @return object - objeto atualizado	 
	 */
	public E atualizar(E elemento, boolean flush) {
		// merge returns a different managed copy when the instance is detached, so callers must
		// keep the returned object rather than the argument.
		if(!getEntityManager().contains(elemento)){
			elemento = getEntityManager().merge(elemento);
		}
		if (flush) {
			flush();
		}
		return elemento;
	}

	/**
	 * Método para remover o objeto passado como parâmetro.
	 * 
	 * @param elemento
	 *            objeto a ser removido
	 */
	public void remover(E elemento) {
	  remover(elemento, true);
	}
	
	/**
	 * Método para remover o objeto passado como parâmetro. parâmetro "flush" define se haverá atualização de entity manager
	 * 	 
	 * @param elemento
	 *            objeto a ser removido
	 * @param flush - define se haverá atualização de entity manager
	 */
	public void remover(E elemento, boolean flush) {
		getEntityManager().remove(elemento);
		if (flush) {
			flush();
		}
	}
	
	 @Deprecated
	 public void removerSemFlush(E elemento) {
	     remover(elemento, false);
	 }
	
	public E merge(E elemento) {
		return getEntityManager().merge(elemento);
	}

	public void refresh(E elemento) {
		getEntityManager().refresh(elemento);
	}

	public void refreshAndLock(E elemento) {
		// UPGRADE reloads the row and holds a pessimistic database lock on it until the
		// transaction ends.
		getSession().refresh(elemento, LockMode.UPGRADE);
	}

	/**
	 * Chama a funcionalidade de flush, ou seja, envia o que está
	 * sendo controlado pelo entity manager para o Hibernate.
	 */
	public void flush() {
	  // Subclasses can turn every flush of this DAO into a no-op, including the ones requested by
	  // inserir, atualizar and remover.
	  if(!ignorarFlush()){
	    getEntityManager().flush();
	  }
	}

	/**
	 * Cria um <code>DetachedCriteria</code> para a classe
	 * <code>Elemento</code>.
	 * 
	 * @return um <code>DetachedCriteria</code>
	 */
	protected DetachedCriteria criarDetachedCriteria() {
		return DetachedCriteria.forClass(getClazz());
	}

	/**
	 * Retorna a sessão do Hibernate que está sendo utilizada.
	 * 
	 * @return a sessão do Hibernate
	 */
	protected Session getSession() {
		// Assumes the JPA provider is Hibernate; any other delegate fails this cast.
		return (Session) getEntityManager().getDelegate();
	}

	/**
	 * Executa o <code>DetachedCriteria</code> recebido como parâmetro.
	 * 
	 * @param criteria
	 *            o <code>DetachedCriteria</code> a ser executado
	 * @param <T>
	 *            o tipo de retorno da coleção.
	 * @return o resultado da execução do <code>DetachedCriteria</code>
	 */
	protected <T> List<T> executeCriteria(DetachedCriteria criteria) {
		return executeCriteria(criteria, false);
	}

	/**
	 * Executa uma consulta com paginação.
	 * 
	 * @param criteria
	 *            consulta a ser executada.
	 * @param firstResult
	 *            número da página/resultado a ser obtido.
	 * @param maxResults
	 *            número máximo de resultados.
	 * @param orderProperty
	 *            nome da propriedade para ordenação.
	 * @param asc
	 *            define se a ordenação é ascendente ou descendente. Se true, será ordem ascendente.
	 * @return lista de resultados que atendeu os critérios informados anteriormente.
	 */
	protected <T> List<T> executeCriteria(DetachedCriteria criteria, 
			int firstResult, int maxResults, String orderProperty, boolean asc) {
		// Orderings and joins are added to the caller's criteria itself, so running the same
		// criteria twice adds them twice.
		adicionarOrder(criteria, orderProperty, asc, new HashMap<String, DetachedCriteria>());
		Criteria executableCriteria = criarExecutableCriteriaComPaginacao(criteria, firstResult,
				maxResults);
		return executableCriteria.list();
	}

	/**
	 * Cria um Criteria para paginação.
	 * 
	 * @param criteria
	 *            consulta a ser executada.
	 * @param firstResult
	 *            número da página/resultado a ser obtido.
	 * @param maxResults
	 *            número máximo de resultados.
	 * @return objeto para executar paginação de resultados.
	 */
	private Criteria criarExecutableCriteriaComPaginacao(DetachedCriteria criteria, int firstResult,
			int maxResults) {
		Criteria executableCriteria = criteria.getExecutableCriteria(getSession());
		executableCriteria.setFirstResult(firstResult);
		executableCriteria.setMaxResults(maxResults);
		return executableCriteria;
	}

	@SuppressWarnings("rawtypes")
	private void adicionarOrder(DetachedCriteria criteria, String orderProperty, boolean asc,
			Map<String, DetachedCriteria> juncoes) {
		// A dotted path creates one left join per segment except the last. For example,
		// "pessoa.endereco.cidade" joins "pessoa", then "pessoa.endereco", and orders by "cidade"
		// on that last join.
		if (orderProperty != null && StringUtils.isNotBlank(orderProperty)) {
			StringTokenizer tokenizer = new StringTokenizer(orderProperty, ".");
			String prop = tokenizer.nextToken();
			String caminho = prop;
			while (tokenizer.hasMoreTokens()) {
				// O Hibernate não aceita juntar o mesmo caminho duas vezes
				if (!juncoes.containsKey(caminho)) {
					juncoes.put(caminho, criteria.createCriteria(prop, Criteria.LEFT_JOIN));
				}
				criteria = juncoes.get(caminho);
				prop = tokenizer.nextToken();
				caminho += "." + prop;
			}
			criteria.addOrder(asc ? Order.asc(prop) : Order.desc(prop));
		}
	}

	/**
	 * Executa o <code>DetachedCriteria</code> recebido como parâmetro, retornando um único resultado.
	 * 
	 * @param criteria
	 *            o <code>DetachedCriteria</code> a ser executado
	 * @return o resultado da execução do <code>DetachedCriteria</code>
	 */
	protected Object executeCriteriaUniqueResult(DetachedCriteria criteria) {
		Criteria executableCriteria = createExecutableCriteria(criteria);
		return executableCriteria.uniqueResult();
	}

	/**
	 * Executa o <code>DetachedCriteria</code> com paginação.
	 * 
	 * @param criteria
	 *            o <code>DetachedCriteria</code> a ser executado
	 * @param firstResult
	 *            Primeiro resultado
	 * @param maxResults
	 *            Maximo Resultado
	 * @param mapOrdenacao
	 *            Criterios de ordenacao 
	 *            ------------------------------------------------------------
	 *            CHAVE do Map: Campo/Propriedade
	 *            VALOR do Map: ordenação	 
	 *             (TRUE: Ascendente, FALSE: Descendente)
	 *             Exemplo:
	 *             Map<String, Boolean> mapOrdenacao -> Object[Nome->true, Cpf->true, Email->false]
	 * 
	 * @param <T>
	 *            o tipo de retorno da coleção.
	 * @return o resultado da execução do <code>DetachedCriteria</code>
	 */
	protected <T> List<T> executeCriteria(DetachedCriteria criteria, int firstResult, int maxResults,
			Map<String, Boolean> mapOrdenacao) {
		Map<String, DetachedCriteria> juncoes = new HashMap<String, DetachedCriteria>();
		// Sort priority follows the map's iteration order, so only an ordered map such as
		// LinkedHashMap gives a predictable order. Each value is unboxed and must not be null.
		for (String orderProperty : mapOrdenacao.keySet()) {
			Boolean asc = mapOrdenacao.get(orderProperty);
			adicionarOrder(criteria, orderProperty, asc, juncoes);
		}
		Criteria executableCriteria = criarExecutableCriteriaComPaginacao(criteria, firstResult, maxResults);
		return executableCriteria.list();
	}

	/**
	 * Executa o <code>DetachedCriteria</code> como um count(*).
	 * 
	 * @param criteria
	 *            o <code>DetachedCriteria</code> a ser executado
	 * @return o resultado da execução do <code>DetachedCriteria</code>
	 */
	protected Integer executeCriteriaCount(DetachedCriteria criteria) {
		// The projection replaces any existing one on the caller's criteria, so that criteria
		// afterwards returns counts instead of entities.
		criteria.setProjection(Projections.rowCount());
		return (Integer) executeCriteriaUniqueResult(criteria);
	}
	
	/**
	 * Executa o <code>DetachedCriteria</code> como um count da propriedade informada.
	 * 
	 * @param criteria
	 *            o <code>DetachedCriteria</code> a ser executado
	 * @param countProperty
	 *            propriedade para contar o valor distinto.
	 * @param distinct      
	 *            se true, fará count distinct.
	 * @return o resultado da execução do <code>DetachedCriteria</code>
	 */
	protected Integer executeCriteriaCountDistinct(DetachedCriteria criteria, String countProperty, boolean distinct) {
		if(distinct) criteria.setProjection(Projections.countDistinct(countProperty));
		else criteria.setProjection(Projections.count(countProperty));
		return (Integer) executeCriteriaUniqueResult(criteria);
	}

	/**
	 * Executa o <code>DetachedCriteria</code> recebido como parâmetro.
	 * 
	 * @param criteria
	 *            o <code>DetachedCriteria</code> a ser executado
	 * @param <T>
	 *            o tipo de retorno da coleção.
	 * @return o resultado da execução do <code>DetachedCriteria</code>
	 */
	@SuppressWarnings({ "unchecked", "deprecation" })
	protected <T> List<T> executeCriteria(DetachedCriteria criteria, boolean cacheble) {
		Criteria executableCriteria = createExecutableCriteria(criteria);

		// When false, the criteria's caching setting is left as it was rather than being switched
		// off.
		if (cacheble) {
			executableCriteria.setCacheable(cacheble);
		}

		return executableCriteria.list();
	}

	private Criteria createExecutableCriteria(DetachedCriteria criteria) {
		return criteria.getExecutableCriteria(getSession());
	}

	/**
	 * Checks if an instance is managed by the entity manager.
	 * 
	 * @param elemento
	 *            instance to be checked.
	 * @return true if instance is managed.
	 */
	public boolean contains(E elemento) {
		return getEntityManager().contains(elemento);
	}

	/**
	 * Método responsável por excluir o objeto recebido como parâmetro 
	 * da sessão do Hibernate.
	 * 
	 * @param elemento
	 */
	public void desatachar(E elemento){
		getSession().evict(elemento);
	}

	@Deprecated
	public void limparEntityManager() {
		getEntityManager().clear();

	}
	
	/**
	 * Este método delega a chamada para o entity manager
	 * chamando o método joinTransation().<br>
	 * <br>
	 * 
	 * O método joinTransation() faz com que o entity manager
	 * se associe à transação corrente.
	 */ 
	public void joinTransaction(){
		getEntityManager().joinTransaction();
	}


}
