package br.gov.garlatro.dto;

import java.io.Serializable;

/**
 * Objeto de transferência identificado pelo seu id.
 */
public interface DTO extends Serializable {

	Object getId();
}
