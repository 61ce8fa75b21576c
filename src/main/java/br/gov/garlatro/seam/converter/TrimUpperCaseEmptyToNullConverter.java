/*
 * Normalizes submitted text by trimming and upper-casing it, then hands it to the empty-to-null
 * conversion it inherits.
 */
package br.gov.garlatro.seam.converter;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.faces.Converter;
import org.jboss.seam.annotations.intercept.BypassInterceptors;

@Converter
@Name("trimUpperCaseEmptyToNullConverter")
@BypassInterceptors
public class TrimUpperCaseEmptyToNullConverter extends EmptyStringToNullConverter{

	private static final long serialVersionUID = 1L;

	@Override
	public Object getAsObject(FacesContext ctx, UIComponent ui, String valor) {
		// Null passes through as is, so trim is never called on it. "  ab c " becomes "AB C", and
		// toUpperCase uses the default locale.
		String s = (valor == null ? valor : valor.trim().toUpperCase());
		// Calls the parent's three-argument getAsObject, not its one-argument override, with the
		// normalized string.
		return super.getAsObject(ctx, ui, s);
	}
	
	
}
