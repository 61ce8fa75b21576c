/*
 * Conversation-scoped base for Seam controllers that use the persistence context named
 * "entityManager" and show business and model exceptions to the user as status messages. List
 * exceptions are unrolled into one message per contained exception. Helpers fetch components from
 * the Seam context and reset a paginator controller found there.
 */
package br.gov.garlatro.seam.action;

import br.gov.garlatro.seam.business.exception.MECBaseException;
import br.gov.garlatro.seam.business.exception.MECNegocioListaException;
import br.gov.garlatro.seam.model.exception.MECModelException;

import java.io.Serializable;
import java.util.Iterator;

import javax.persistence.EntityManager;

import org.jboss.seam.Component;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Scope;
import org.jboss.seam.core.Mutable;
import org.jboss.seam.framework.PersistenceController;
import org.jboss.seam.international.StatusMessage;

@Scope(ScopeType.CONVERSATION)
public class MECController extends PersistenceController<EntityManager> implements Serializable, Mutable {

    private static final long serialVersionUID = 6016318268564956364L;

    /**
     * Always reports the state as dirty, so Seam treats it as changed after every request.
     */
    public boolean clearDirty() {
        return true;
    }

    @Override
    protected String getPersistenceContextName() {
        // Component name the inherited persistence accessors use to obtain the EntityManager.
        return "entityManager";
    }


    /**
     * Apresenta uma exceção de negocio ao usuario.
     * 
     * @param e Exceção.
     */
    protected void apresentarExcecaoNegocio(final MECBaseException e) {
            getStatusMessages().add(e.getSeveridade(), e.getLocalizedMessage());
    }

    /**
     * Adds one message per contained exception, in iterator order, each with its own severity; an
     * empty list adds nothing.
     */
    protected void apresentarExcecaoNegocio(final MECNegocioListaException e) {
        Iterator<MECBaseException> errors;

        errors = e.iterator();
        while (errors.hasNext()) {
            MECBaseException aghuNegocioException;

            aghuNegocioException = errors.next();

            apresentarExcecaoNegocio(aghuNegocioException);
        }
    }

    /**
     * Model exceptions carry no severity, so they are always shown as errors.
     */
    protected void apresentarExcecaoNegocio(final MECModelException e) {
        getStatusMessages().add(StatusMessage.Severity.ERROR, e.getLocalizedMessage());
    }

    protected <T extends MECPaginatorController> void reiniciarPaginator(Class<T> paginatorControllerType) {
        // If no instance is found, the null check skips the reset.
        MECPaginatorController paginatorController = getInstanciaDoContexto(paginatorControllerType);
        if (paginatorController != null) { paginatorController.reiniciarPaginator(); }
    }

    protected <T> T getInstanciaDoContexto(Class<T> type) {
        // Class.cast lets a null from the lookup pass through without an exception.
        return type.cast(Component.getInstance(type));
    }
}
