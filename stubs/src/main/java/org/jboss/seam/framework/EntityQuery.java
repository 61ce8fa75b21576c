/* Substituto do JBoss Seam 2 do servidor de aplicação (stubs/): só o que a biblioteca usa. */
package org.jboss.seam.framework;

import javax.persistence.EntityManager;

public class EntityQuery<E> extends PersistenceController<EntityManager> {

    private boolean useWildcardAsCountQuerySubject;

    @Override
    protected String getPersistenceContextName() {
        return "entityManager";
    }

    public EntityManager getEntityManager() {
        return getPersistenceContext();
    }

    public void validate() {
    }

    public boolean isUseWildcardAsCountQuerySubject() {
        return useWildcardAsCountQuerySubject;
    }

    public void setUseWildcardAsCountQuerySubject(boolean useWildcardAsCountQuerySubject) {
        this.useWildcardAsCountQuerySubject = useWildcardAsCountQuerySubject;
    }
}
