package br.gov.garlatro.seam.converter;

import br.gov.garlatro.dto.DTO;

import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.faces.Converter;
import org.jboss.seam.annotations.intercept.BypassInterceptors;

/**
 * Converter genérico para um objeto que implemente a interface DTO.
 *
 */
@Name("dtoConverter")
@BypassInterceptors
@Converter(forClass=DTO.class)
public class DTOConverter  implements javax.faces.convert.Converter {

	private static final long serialVersionUID = 3707984068100461261L;

	/**
	 * Converte o String recebido para um objeto Java.
	 */
	public Object getAsObject(FacesContext _ctx, UIComponent _component, String _value) {
		
		if(_value != null){
			return getAttributesFrom(_component).get(_value);
		}
		
	    return null;
	}
	
	/**
	 * Converte um objeto Java para um String.
	 */
    @SuppressWarnings("unchecked")
	public String getAsString(FacesContext _ctx, UIComponent _component, Object _value) {
        if(_value != null && !"".equals(_value) && _value instanceof DTO) {
        	DTO dto = (DTO)_value;
        	addAttribute(_component, dto);
        	Object codigo = dto.getId();
        	if (codigo != null) {
        		return codigo.toString();
        	}
        }
        if(_value == null){
        	_value = "";
        }
        return _value.toString();
    }
    
    /**
     * Método responsável pela inclusão do objeto recebido com parâmetro, no Map UIComponent.
     * @param _component
     * @param _dto
     */
    @SuppressWarnings("unchecked")
    protected void addAttribute(UIComponent _component, DTO _dto) {
    	
    	if( _dto != null && _dto.getId() != null ){
    		String key = _dto.getId().toString();
    		getAttributesFrom(_component).put(key, _dto);
    	}
    }

    protected Map<String,Object> getAttributesFrom(UIComponent _component){
    	return _component.getAttributes();
    }
}
