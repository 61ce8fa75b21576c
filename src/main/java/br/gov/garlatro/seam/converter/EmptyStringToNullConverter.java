/*
 * JSF converter, registered with Seam, that turns submitted text that is empty or only whitespace
 * into null.
 */
package br.gov.garlatro.seam.converter;

import org.apache.commons.lang.StringUtils;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.faces.Converter;
import org.jboss.seam.annotations.intercept.BypassInterceptors;

@Converter
@Name("emptyStringToNullConverter")
@BypassInterceptors
public class EmptyStringToNullConverter extends AbstractConverter{

	@Override
	public Object getAsObject(String valor) {
		// Non-blank input comes back untouched, so " a " keeps its spaces, while null, "" and "
		// " all become null.
		return StringUtils.isBlank(valor) ? null : valor;
	}
	
	

}
