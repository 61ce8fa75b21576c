package br.gov.garlatro.seam.dao;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.DetachedCriteria;
import org.jboss.seam.framework.EntityQuery;

/**
 * Adaptação de EntityQuery do SEAM para utilização
 * dentro do Modulo Comun.
 *
 * @param <E>
 */
public class MECEntityQuery<E> extends EntityQuery<E> {
	
	@Override
	public void validate() {
		super.validate();
		
		// Usa o curinga como sujeito do "select count(...)" da paginação.
		setUseWildcardAsCountQuerySubject(true);
	}
	
	protected Session getSession(){
		return (Session) getEntityManager().getDelegate();				
	}	
	
	@SuppressWarnings("unchecked")
	protected List executeCriteria(DetachedCriteria criteria) {
		return executeCriteria(criteria, false);
	}

	@SuppressWarnings("unchecked")
	protected List executeCriteria(DetachedCriteria criteria, boolean cacheble) {
		Criteria executableCriteria = createExecutableCriteria(criteria);

		// Always set, so passing false explicitly disables query caching for this criteria.
		executableCriteria.setCacheable(cacheble);

		return executableCriteria.list();
	}
	
	protected Criteria createExecutableCriteria(DetachedCriteria criteria){
		return criteria.getExecutableCriteria(getSession());
	}
}
