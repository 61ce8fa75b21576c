/*
 * Adapts the JSF converter contract to two one-argument hooks that subclasses override. By
 * default, text passes through unchanged and objects become their toString.
 */
package br.gov.garlatro.seam.converter;

import java.io.Serializable;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

/**
 * Converter que repassa a conversão a {@link #getAsObject(String)} e {@link #getAsString(Object)}.
 */
@SuppressWarnings("serial")
public abstract class AbstractConverter implements javax.faces.convert.Converter, Serializable {

	public Object getAsObject(FacesContext ctx, UIComponent ui, String valor) {
		return getAsObject(valor);
	}

	public String getAsString(FacesContext ctx, UIComponent ui, Object valor) {
		// A null value becomes empty text here, so an overriding getAsString(Object) never
		// receives null from JSF.
		return valor == null ? "" : getAsString(valor);
	}

	public Object getAsObject(String valor) {
		return valor;
	}

	public String getAsString(Object valor) {
		return valor == null ? "" : valor.toString();
	}
}
