package br.gov.garlatro.seam.cache;

import java.io.Serializable;
import java.util.Date;

/**
 * Valor guardado em cache, que expira após alguns minutos.
 */
public class CacheEntry<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Date data;
	private final T value;
	private final int expirationMinutes;

	public CacheEntry(Date data, T value, int expirationMinutes) {
		this.data = data;
		this.value = value;
		this.expirationMinutes = expirationMinutes;
	}

	public T getValue() {
		return value;
	}

	public boolean expired() {
		return System.currentTimeMillis() - data.getTime() > expirationMinutes * 60000L;
	}
}
