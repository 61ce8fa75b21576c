/*
 * Holds a cached value together with its creation time, its lifetime in minutes and the call
 * arguments it was computed for; expired compares elapsed wall-clock time against that lifetime.
 */
package br.gov.garlatro.seam.cache;

import java.io.Serializable;
import java.util.Date;

/**
 * Valor guardado em cache para os argumentos de uma chamada, que expira após alguns minutos.
 */
public class CacheEntry<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Date data;
	private final T value;
	private final int expirationMinutes;
	private final Object[] argumentos;

	public CacheEntry(Date data, T value, int expirationMinutes, Object[] argumentos) {
		this.data = data;
		this.value = value;
		this.expirationMinutes = expirationMinutes;
		this.argumentos = argumentos;
	}

	public T getValue() {
		return value;
	}

	public Object[] getArgumentos() {
		return argumentos;
	}

	public boolean expired() {
		// The 60000L literal makes the product a long. With a 1-minute lifetime the entry expires
		// only once strictly more than 60000 ms have passed.
		return System.currentTimeMillis() - data.getTime() > expirationMinutes * 60000L;
	}
}
