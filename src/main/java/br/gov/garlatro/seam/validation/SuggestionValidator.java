/*
 * JSF validator that checks whether a typed value identifies exactly one record, by calling a
 * search method on the bean given in the component attribute mbean. It prefers the counting method
 * named by metodoCount and falls back to metodoPesquisa, whose List result is counted instead.
 * Zero matches, or more than one, raise a warning ValidatorException that names the label and the
 * upper-cased value. A failed call becomes an error message, with a specific text when the cause
 * is an AuthorizationException.
 */
package br.gov.garlatro.seam.validation;

import java.lang.reflect.Method;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.ValidatorException;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.el.util.ReflectionUtil;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.faces.Validator;
import org.jboss.seam.annotations.intercept.BypassInterceptors;
import org.jboss.seam.core.SeamResourceBundle;
import org.jboss.seam.security.AuthorizationException;

@Validator(id = "suggestionValidator")
@Name("suggestionValidator")
@BypassInterceptors
public class SuggestionValidator implements javax.faces.validator.Validator {

	private final static Log log = LogFactory.getLog(SuggestionValidator.class);
	public void validate(FacesContext context, UIComponent component,
			Object value) throws ValidatorException {

		Object mbean = component.getAttributes().get("mbean");
		String metodoPesquisa = (String) component.getAttributes().get("metodoPesquisa");
		String metodoCount = (String) component.getAttributes().get("metodoCount");
		String label = (String) component.getAttributes().get("label");
		Integer maxResult = (Integer) component.getAttributes().get("maxResult");

		
		if(maxResult == null) maxResult = 100;

		Object result = null;
		String metodo = null;
		if(!StringUtils.isBlank(metodoCount))
			metodo = metodoCount;
		else 
			metodo = metodoPesquisa;
		
		try {
			// The named method must be public and declare exactly one Object parameter, because
			// getMethod matches parameter types exactly.
			Method methodPesquisa  = mbean.getClass().getMethod(metodo, Object.class);
			
			result = ReflectionUtil.invokeMethod(mbean, methodPesquisa, new Object[] { value });
			
		} catch (Exception e) {
			// Only a cause that is an AuthorizationException gets the localized access message
			// from the bundle as its summary; any other failure is logged and reported as a
			// generic error.
			if( e.getCause() != null && e.getCause() instanceof AuthorizationException ){
				log.info(e.getCause().getLocalizedMessage());
				FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,SeamResourceBundle.getBundle().getString("NAO_POSSUI_DIREITO_ACESSO"),e.getCause().getLocalizedMessage());
				throw new ValidatorException(message,e.getCause());
			} else {
				log.error("Erro na validação", e);
				FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,"Erro na validação", "Erro na validação");
				throw new ValidatorException(message,e);
			}
		}

		Integer countPesquisa = null;
		
		// With metodoCount the result must be an Integer; otherwise it is cast to List, and a null
		// list leaves the count null, so the value passes.
		if(!StringUtils.isBlank(metodoCount) )
			countPesquisa = (Integer) result;
		else{
			List resultadoPesquisa = (List) result;
			if(resultadoPesquisa != null){
				countPesquisa = resultadoPesquisa.size();
			}
		}
		
		// Exactly one match passes; the value is cast to String here, so the component must submit
		// text.
		if (countPesquisa != null && countPesquisa == 0) {
			FacesMessage message = new FacesMessage(
							FacesMessage.SEVERITY_WARN,
							"Nenhum valor foi encontrado na pesquisa por " + label + " com o parâmetro " + ((String)value).toUpperCase(),
							"Nenhum valor foi encontrado na pesquisa por " + label + " com o parâmetro " + ((String)value).toUpperCase());
			throw new ValidatorException(message);
		}
		
		if(countPesquisa != null && countPesquisa > 1){
			FacesMessage message = new FacesMessage(
					FacesMessage.SEVERITY_WARN,
					"Mais de um valor foi encontrado na pesquisa por " + label + " com o parâmetro " + ((String)value).toUpperCase(),
					"Mais de um valor foi encontrado na pesquisa por " + label + " com o parâmetro " + ((String)value).toUpperCase());
			throw new ValidatorException(message);
		}
	}
}
