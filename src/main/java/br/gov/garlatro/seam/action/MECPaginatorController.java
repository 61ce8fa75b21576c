/*
 * Abstract base for paging through query results in pages: subclasses supply one page of rows and
 * the total count, and this class tracks the offset, page size and order. getDataModel fetches and
 * caches the current page until a setter or reiniciarPaginator marks it dirty. The total count is
 * cached separately until reiniciarContagem is set again. Paging starts inactive, so
 * reiniciarPaginator (or setAtivo(true)) must be called before any query runs.
 */
package br.gov.garlatro.seam.action;

import java.util.List;

import javax.faces.model.DataModel;

import org.jboss.seam.faces.DataModels;
import org.jboss.seam.faces.FacesMessages;
import org.jboss.seam.international.StatusMessage;

public abstract class MECPaginatorController extends MECController {

    private int firstResult = 0;
    private int maxResults = 10;
    private String order;

    private DataModel dataModel;
    /**
     * True when the cached dataModel no longer matches the offset, size or order and must be
     * refetched.
     */
    protected boolean dirty = true;

    private int resultCount;
    /**
     * The count is only re-queried while this is true; paging setters do not set it.
     */
    protected boolean reiniciarContagem = true;
    protected boolean limparPersistenceContext = true;

    protected boolean ativo = false;

    private Integer paginaAtual;

    protected abstract List recuperarListaPaginada(Integer first, Integer max, String orderProperty, boolean asc);

    protected abstract Integer recuperarCount();

    public DataModel getDataModel() {
        if (this.isAtivo() && (dirty || dataModel == null)) {
            String orderProperty = null;
            String orderDirection = null;

            // The order is expected as "property direction", e.g. "nome asc" gives property "nome"
            // and ascending true.
            if (getOrder() != null) {
                int i = getOrder().indexOf(" ");
                orderProperty = getOrder().substring(0, i);
                orderDirection = getOrder().substring(i + 1);
            }

            // Clearing the persistence context before the query keeps already-managed entities
            // from being reused in the new page.
            if (this.isLimparPersistenceContext()) {
                getPersistenceContext().clear();
            }
            List list = recuperarListaPaginada(getFirstResult(), getMaxResults(), orderProperty, "asc"
                    .equalsIgnoreCase(orderDirection));

            dataModel = DataModels.instance().getDataModel(list);

            // Later reads within the same state reuse the cached model instead of querying again.
            dirty = false;
        }
        return dataModel;
    }

    public int getResultCount() {
        if (this.reiniciarContagem && this.isAtivo()) {
            resultCount = recuperarCount();
            reiniciarContagem = false;
        }

        return resultCount;
    }

    public int getPreviousFirstResult() {
        int first = getFirstResult();
        int max = getMaxResults();

        // Clamps at zero, e.g. first 5, max 10 gives 0, while first 30, max 10 gives 20.
        return max >= first ? 0 : first - max;
    }

    public int getNextFirstResult() {
        return getFirstResult() + getMaxResults();
    }

    public long getLastFirstResult() {
        int pageCount = this.getPageCount();

        // Offset of the last page, e.g. 3 pages of 10 gives 20.
        return pageCount == 0 ? 0 : (pageCount - 1) * getMaxResults();
    }

    public Integer getPageCount() {
        if (getMaxResults() == 0) { return 0; }
        int numPages = getResultCount() / getMaxResults();
        // Rounds up, e.g. 25 results with max 10 give 2 full pages plus 1, so 3, and 20 results
        // give 2. Zero results still yield 1 page.
        return numPages != 0 && getResultCount() % getMaxResults() == 0 ? numPages : numPages + 1;
    }

    public void reiniciarPaginator() {
        reiniciarContagem = true;
        dirty = true;
        ativo = true;
        dataModel = null;
        firstResult = 0;
    }

    public boolean isPreviousExists() {
        return getFirstResult() >= getMaxResults();
    }

    public boolean isNextExists() {
        return (getFirstResult() + getMaxResults()) < getResultCount();
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        if (this.order == null || !this.order.equals(order)) {
            this.dirty = true;
            this.firstResult = 0;
            this.order = order;
        }
    }

    public Integer getFirstResult() {
        return firstResult;
    }

    public void setFirstResult(Integer firstResult) {
        // Only a real change marks the page dirty, so re-submitting the same value keeps the
        // cache.
        if (this.firstResult != firstResult) {
            this.dirty = true;
            this.firstResult = firstResult;
        }
    }

    public Integer getMaxResults() {
        return maxResults;
    }

    public void setMaxResults(Integer maxResults) {
        if (this.maxResults != maxResults) {
            this.dirty = true;
            this.firstResult = 0;
            this.maxResults = maxResults;
        }
    }

    public boolean isLimparPersistenceContext() {
        return limparPersistenceContext;
    }

    public void setLimparPersistenceContext(boolean limparPersistenceContext) {
        this.limparPersistenceContext = limparPersistenceContext;
    }

    public boolean isAtivo() {
        return ativo;
    }

    public void setAtivo(boolean ativo) {
        this.ativo = ativo;
    }

    public Integer getPaginaAtual() {
        // Derived from the offset, e.g. first 20, max 10 gives page 3. It ignores the paginaAtual
        // field.
        return this.getFirstResult() / this.getMaxResults() + 1;
    }

    public void setPaginaAtual(Integer paginaAtual) {
        this.paginaAtual = paginaAtual;
    }

    /**
     * Atualiza a página.
     */
    public void atualizaPagina() {
        // Obtem o número de páginas.
        Integer pageCount = this.getPageCount();

        // paginaAtual is the value entered through setPaginaAtual; page 3 with max 10 sets first
        // result 20. Out-of-range pages add an error message with the valid bounds 1 and
        // pageCount.
        if (this.paginaAtual >= 1 && this.paginaAtual <= pageCount) {
            this.setFirstResult(((this.paginaAtual - 1) * this.getMaxResults()));
        } else {
            FacesMessages.instance().addFromResourceBundle(StatusMessage.Severity.ERROR, "ERRO_PAGINA_ATUAL", 1, pageCount);
        }
    }
}
