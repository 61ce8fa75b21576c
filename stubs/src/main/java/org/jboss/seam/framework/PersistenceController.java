/* Substituto do JBoss Seam 2 do servidor de aplicação (stubs/): só o que a biblioteca usa. */
package org.jboss.seam.framework;

import org.jboss.seam.Component;
import org.jboss.seam.international.StatusMessages;

public abstract class PersistenceController<T> {

    protected abstract String getPersistenceContextName();

    /** O componente de nome getPersistenceContextName(). */
    @SuppressWarnings("unchecked")
    public T getPersistenceContext() {
        return (T) Component.getInstance(getPersistenceContextName());
    }

    protected StatusMessages getStatusMessages() {
        return StatusMessages.instance();
    }
}
