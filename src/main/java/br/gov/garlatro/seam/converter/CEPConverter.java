/*
 * JSF converter, registered with Seam as cepConverter, that keeps the parsing inherited from
 * IntegerMaskConverter and overrides only how values are displayed.
 */
package br.gov.garlatro.seam.converter;

import br.gov.garlatro.util.MecUtil;

import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.faces.Converter;
import org.jboss.seam.annotations.intercept.BypassInterceptors;

@Name("cepConverter")
@Converter
@BypassInterceptors
public class CEPConverter extends IntegerMaskConverter{

	private static final long serialVersionUID = 6111692605737000053L;

	@Override
	public String getAsString(Object valor) {
		// The value goes to MecUtil.formataCEP exactly as received.
		return MecUtil.formataCEP(valor);
	}
	
	
}
