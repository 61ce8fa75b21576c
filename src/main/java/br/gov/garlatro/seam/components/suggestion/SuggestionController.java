package br.gov.garlatro.seam.components.suggestion;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.el.ELException;

import org.apache.commons.beanutils.NestedNullException;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringUtils;
import org.jboss.el.util.ReflectionUtil;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Logger;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;
import org.jboss.seam.contexts.Contexts;
import org.jboss.seam.international.StatusMessage;
import org.jboss.seam.international.StatusMessages;
import org.jboss.seam.log.Log;

/**
 * Classe responsável por fornecer informações para a autocomplete.
 *
 */
@Name("suggestionController")
@Scope(ScopeType.EVENT)
public class SuggestionController {

	@Logger
	Log log;

	/**
	 * atributo para armazenar o nome do método de pesquisa
	 */
	private static final String METODO_PESQUISA = "metodoPesquisa";
	private static final String METODO_COUNT = "metodoCount";
	/**
	 * atributo para armazenar o Bean (MBean) onde está o método de pesquisa da autocompletar
	 */
	private static final String MBEAN = "bean";

	/**
	 * atributo para receber o valor digitado para a pesquisa da autocompletar
	 */
	private String value;

	/**
	 * Atribui um objeto (passado como parâmetro) a uma propriedade do MBean (passado como parâmetro)
	 * @param controller
	 * @param property - propriedade do MBean que receberá o valor
	 * @param value - objeto a ser atribuído na propriedade
	 */
	public void atribuirPropriedade(Object controller,String property, Object value)
		throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {

		log.debug("atribuindo o valor "+value+" a propiedade "+property);
		PropertyUtils.setProperty(controller, property, value);

	}

	/**
	 * Atribui um objeto obtido através de uma consulta realizada a partir de um campo digitado, a propriedade de um MBean
	 * (passado como parâmetro)
	 * @param controller
	 * @param property
	 * @param nomeMetodoPesquisar - nome do método do MBean que realizara a consulta a partir do campo digitado pelo usuário
	 */
	@SuppressWarnings({ "unchecked", "rawtypes", "deprecation" })
	public void atribuirPropriedade(Object controller, String property, String nomeMetodoPesquisar)
		throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {

		if(value != null){
			Method metodoPesquisa = controller.getClass().getMethod(nomeMetodoPesquisar, Object.class);
			List result = (List)ReflectionUtil.invokeMethod(controller, metodoPesquisa, new Object[]{value});

			if(result != null && !result.isEmpty()){
				log.debug("atribuindo o valor "+value+" a propiedade "+property);
				PropertyUtils.setProperty(controller,property,result.get(0));
			}//fecha if(result != null && !result.isEmpty())
			this.value = null;
		}

	}

	/**
	 * Obtém o objeto de uma propriedade do MBean (caso exista).
	 * @param controller
	 * @param property
	 * @return Object
	 */
	public Object obterPropriedade(Object controller, String property) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException{
		return obterPropriedade(controller,property,null);
	}

	/**
	 * Método que retorna o valor de uma propriedade do MBean.
	 * @param controller
	 * @param property - propriedade do MBean para pesquisar a existência de valor.
	 * @param path - nome do campo que será retornado como valor no caso de existir um objeto na propriedade.
	 * @return Object
	 */
	public Object obterPropriedade(Object controller, String property,String path)
		throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {

		String auxProperty;
		if(StringUtils.isNotBlank(path)) {
			auxProperty = property + "." + path;
		}
		else {
			auxProperty = property;
		}

		Object retObject = null;
		try {
			retObject = PropertyUtils.getProperty(controller, auxProperty);
		}catch (NestedNullException nne) {}

		return retObject;
	}

	/**
	 * Método realiza a pesquisa dos objetos a partir do valor digitado pelo usuário.
	 * @param valor - parâmetro que deverá ser utilizado na consulta.
	 */
	@SuppressWarnings("unchecked")
	public List pesquisar(Object valor){
		String metodoPesquisa = this.getMetodoPesquisa();
		Object mbean = this.getBean();
		String metodoCount = this.getMetodoCount();
		List result = new ArrayList<Object>();
		String msgErro = null;

		log.debug("Pesquisando pelo parâmetro:"+valor);
		if(metodoPesquisa == null || metodoPesquisa.isEmpty()){
			msgErro = "Problema no componente suggestion-box, método de pesquisa inexistente.";
			log.error(msgErro);
		}

		if(msgErro == null && mbean == null){
			msgErro = "Problema no componente suggestion-box, MBean inexistente.";
			log.error(msgErro);
		}

		if (msgErro != null) {
			StatusMessages.instance().addFromResourceBundle(StatusMessage.Severity.ERROR, "MENSAGEM_SUGESTION_ERRO_PESQUISA", msgErro);
			return result;
		}

		if(valor != null){
			try {
				result = (List)ReflectionUtil.invokeMethod(mbean, metodoPesquisa, new Object[]{valor});
			} catch (ELException ele) {
				msgErro = "Problema com EL: " + ele.getMessage();
				log.error(msgErro, ele);
				ele.printStackTrace();
			} catch (Exception e) {
				msgErro = "Problema ao pesquisar pelo valor [" + valor + "] no método [" + metodoPesquisa
						+ "] do MBean [" + mbean + "].";
				log.error(msgErro, e);
				e.printStackTrace();
			}

			if (msgErro != null) {
				StatusMessages.instance().addFromResourceBundle(StatusMessage.Severity.ERROR, "MENSAGEM_SUGESTION_ERRO_PESQUISA", msgErro);
				return new ArrayList<Object>();
			}

			if(!StringUtils.isBlank(metodoCount)){
				Integer count = (Integer) ReflectionUtil.invokeMethod(mbean, metodoCount, new Object[]{valor});
				if(count != result.size()){
					StatusMessages.instance().addFromResourceBundle(StatusMessage.Severity.WARN, "MENSSAGEM_SUGESTION_EXIBINDO_MENOS_RESULTADOS", result.size(),count);
				}
			}
		}
		return result;
	}//fecha pesquisar

	   /**
     * Método para armazenar o nome do método de pesquisa e o Bean (MBean), onde está o método de pesquisa.
     * @param metodoPesquisa - nome do método de pesquisa
     * @param metodoCount - nome do método de contagem
     * @param bean - Bean do método de pesquisa.
     */
	public void setMetodoPesquisa(String metodoPesquisa,String metodoCount, Object bean) {

		Contexts.getPageContext().set(METODO_PESQUISA, metodoPesquisa);
		Contexts.getPageContext().set(METODO_COUNT, metodoCount);
		Contexts.getPageContext().set(MBEAN,bean);
	}//fecha setMetodoPesquisa

	/**
	 * Método que retorna o nome do método de pesquisa armazenado no contexto da Página.
	 * @return - nome do método de pesquisa.
	 */
	public String getMetodoPesquisa(){
		return (String)Contexts.getPageContext().get(METODO_PESQUISA);
	}

	public String getMetodoCount() {
		return (String)Contexts.getPageContext().get(METODO_COUNT);
	}

	/**
	 * Método que retorna o Bean (Objeto) do método de pesquisa que está armazenado do contexto da Página.
	 * @return - Bean do método de pesquisa.
	 */
	public Object getBean(){
		return Contexts.getPageContext().get(MBEAN);
	}

	public String getValue() {
    	return value;
    }

	public void setValue(String value) {
    	this.value = value;
    }

}
