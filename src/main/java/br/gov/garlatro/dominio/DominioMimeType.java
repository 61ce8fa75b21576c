/*
 * Pairs each report output format with its file extension and MIME content type, which are fixed
 * per constant and read through the two getters.
 */
package br.gov.garlatro.dominio;

/**
 * Tipos de documento gerados pelos relatórios.
 */
public enum DominioMimeType {
	PDF("pdf", "application/pdf"), XLS("xls", "application/vnd.ms-excel");

	private final String extension;
	private final String contentType;

	private DominioMimeType(String extension, String contentType) {
		this.extension = extension;
		this.contentType = contentType;
	}

	public String getExtension() {
		return extension;
	}

	public String getContentType() {
		return contentType;
	}
}
