package br.gov.garlatro.seam.business;

import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.seam.Component;
import org.jboss.seam.contexts.Contexts;

/**
 * Controle de operações relacionadas a gerenciamento de contextos (Application, Session, Conversation) de Seam
 *
 */
public abstract class SeamContextsManager {
	
	private static final String NAME_LOGGER 	= "logger";
	private static final String NAME_RESOURCE_BUNDLE = "resourceBundle";
	
	/**
	 * Obtém o objeto de {@link Log}.
	 * 
	 * @return log
	 */
	protected Log getLogger() {
		// The log is named after the concrete subclass, so messages show which component wrote
		// them.
		return LogFactory.getLog(this.getClass());
	}
	
	/**
	 * Obtém o objeto de {@link ResourceBundle} do contexto do Seam.
	 * 
	 * @return bundle
	 */
	protected ResourceBundle getResourceBundle() {
		return org.jboss.seam.core.ResourceBundle.instance();
	}
	
	/**
	 * Obtém uma instância de um objeto do contexto a partir de sua classe/tipo.
	 * 
	 * @param clazz
	 * @return instância do objeto requerido ou nulo.
	 */
	@SuppressWarnings("unchecked")
	protected <T> T obterDoContexto(Class<T> clazz) {
		// Passing true creates the component when no instance exists yet in its context.
		return (T) Component.getInstance(clazz, true); 
	}
	
	/**
	 * Obtém uma instância de um objeto do contexto a partir do nome do componente.
	 * 
	 * @param clazz
	 * @param nome
	 * @return instância do objeto requerido ou nulo.
	 */
	@SuppressWarnings("unchecked")
	protected <T> T obterDoContexto(Class<T> clazz, String nome) {
		return (T) Component.getInstance(nome, true); 
	}
	
	/**
	 * Busca instância de uma determinado atributo ou objeto de negócio nos contextos com estado.
	 * 
	 * Retorna null se nada foi encontrado.
	 * 
	 * @param nomeAtributo
	 */
	protected Object buscarNosContextos(String nomeAtributo) {
		// Searches the stateful contexts in Seam's lookup order and returns null when the name is
		// not found in any of them.
		return Contexts.lookupInStatefulContexts(nomeAtributo);
	}
	
	/**
	 * Atribuição do Contexto de Conversação.
	 * @param nome
	 * @param valor
	 */
	protected void atribuirContextoConversacao(String nome, Object valor) {
		Contexts.getConversationContext().set(nome, valor);
	}
	
	/**
	 * Atribuição do Contexto de Sessão.
	 * @param chave
	 * @param valor
	 */
	protected void atribuirContextoSessao(VariaveisSessao chave, Object valor) {
		// The session attribute name is the key's toString(), so two keys with the same text share
		// one entry.
		Contexts.getSessionContext().set(chave.toString(), valor);
	}
	
	/**
	 * Retorna objetos armazenados em sessão.
	 * 
	 * @param chave
	 */
	protected Object obterContextoSessao(VariaveisSessao chave) {
		return Contexts.getSessionContext().get(chave.toString());
	}
	
	protected String obterIdentificadorMaquinaUsuario() {
		String retorno = null;
		// This must run during a JSF request, because it reads the current FacesContext.
		HttpServletRequest servletRequest = (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();
		retorno = servletRequest.getRemoteHost();
		// If the container gives no host name, the numeric remote address is used instead.
		if( retorno == null ) {
			retorno = servletRequest.getRemoteAddr();
		}
		getLogger().info("IP do usuário: "+retorno);
		return retorno;
	}
}
