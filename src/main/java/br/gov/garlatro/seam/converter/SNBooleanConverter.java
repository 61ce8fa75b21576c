/*
 * Converts Boolean model values to the letters S and N for JSF and back again, and is registered
 * with Seam as snBooleanConverter.
 */
package br.gov.garlatro.seam.converter;

import org.apache.commons.lang.StringUtils;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.faces.Converter;
import org.jboss.seam.annotations.intercept.BypassInterceptors;

@Converter
@Name("snBooleanConverter")
@BypassInterceptors
public class SNBooleanConverter extends AbstractConverter{

	@Override
	public String getAsString(Object valor) {
		// valor must be a non-null Boolean, because the cast or the unboxing throws otherwise.
		Boolean bool = (Boolean)valor;
		return bool.booleanValue() ? "S" : "N";
	}

	@Override
	public Object getAsObject(String valor) {
		// Only S, in either case, yields TRUE. Null, blank, N and any other text such as "yes" all
		// yield FALSE, so the result is never null.
		if(!StringUtils.isBlank(valor)){
			if(StringUtils.equalsIgnoreCase("S", valor)){
				return Boolean.TRUE;
			}else{
				return Boolean.FALSE;
			}
		}
		return Boolean.FALSE;
	}

}
