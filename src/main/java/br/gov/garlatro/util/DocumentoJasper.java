/*
 * Carries what a Jasper report needs: a fixed path to the report file, plus parameters and data
 * set afterwards. Both stay null until their setters run, and the setters keep the given map and
 * collection by reference.
 */
package br.gov.garlatro.util;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;

/**
 * Descritor de um relatório: o arquivo jasper, os parâmetros e os dados.
 */
public class DocumentoJasper implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String jasperPath;
	private Map<String, Object> parametros;
	private Collection<?> dados;

	public DocumentoJasper(String jasperPath) {
		this.jasperPath = jasperPath;
	}

	public String getJasperPath() {
		return jasperPath;
	}

	public Map<String, Object> getParametros() {
		return parametros;
	}

	public void setParametros(Map<String, Object> parametros) {
		this.parametros = parametros;
	}

	public Collection<?> getDados() {
		return dados;
	}

	public void setDados(Collection<?> dados) {
		this.dados = dados;
	}
}
