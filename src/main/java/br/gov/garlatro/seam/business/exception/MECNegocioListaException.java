/*
 * Collects business exceptions in insertion order so they can be thrown together and iterated.
 * Duplicates and nulls are kept as added, and an empty list is allowed.
 */
package br.gov.garlatro.seam.business.exception;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Reúne várias exceções de negócio, para apresentá-las juntas ao usuário.
 */
public class MECNegocioListaException extends Exception implements Iterable<MECBaseException> {

	private static final long serialVersionUID = 1L;

	private final List<MECBaseException> excecoes = new ArrayList<MECBaseException>();

	public void add(MECBaseException e) {
		excecoes.add(e);
	}

	public Iterator<MECBaseException> iterator() {
		return excecoes.iterator();
	}
}
