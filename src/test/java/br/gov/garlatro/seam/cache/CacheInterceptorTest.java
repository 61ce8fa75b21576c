/*
 * Drives CacheInterceptor directly with a hand-built InvocationContext on a Calculadora whose
 * chamadas counter shows when the real method body ran. Plain @Cached methods keep their entries
 * in the session-scoped defaultCacheMap, while triplo names an application-scoped map. Ending and
 * restarting the Seam call therefore keeps triplo's entries but loses dobro's.
 */
package br.gov.garlatro.seam.cache;

import static org.junit.Assert.*;

import java.util.Date;
import java.util.Map;

import org.jboss.seam.Component;
import org.jboss.seam.ScopeType;
import org.jboss.seam.contexts.Lifecycle;
import org.jboss.seam.intercept.InvocationContext;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class CacheInterceptorTest {

	@CachedClass
	public static class Calculadora {
		/**
		 * Counts real executions; maiusculas leaves it untouched, so its results are checked only
		 * by value.
		 */
		int chamadas;

		@Cached
		public Integer dobro(Integer x) {
			chamadas++;
			return 2 * x;
		}

		@Cached(value = "cachedApplicationObjectsMap", scope = ScopeType.APPLICATION)
		public Integer triplo(Integer x) {
			chamadas++;
			return 3 * x;
		}

		@Cached
		public String maiusculas(String s) {
			return s.toUpperCase();
		}

		public Integer quadrado(Integer x) {
			chamadas++;
			return x * x;
		}
	}

	private Calculadora calculadora = new Calculadora();

	@Before
	public void iniciar() {
		Lifecycle.beginCall();
	}

	@After
	public void terminar() {
		Lifecycle.endCall();
	}

	/** Chama o método através do interceptador, como o Seam. */
	private Object chamar(String metodo, Object x) throws Exception {
		// getMethod uses the argument's runtime class, so an int argument is boxed and looked up
		// as Integer.
		return new CacheInterceptor().processInterception(
				new InvocationContext(calculadora, Calculadora.class.getMethod(metodo, x.getClass()), x));
	}

	@Test
	public void mesmosArgumentosVemDoCache() throws Exception {
		assertEquals(4, chamar("dobro", 2));
		// The second dobro(2) comes from the cache, so chamadas stays at 1.
		assertEquals(4, chamar("dobro", 2));
		assertEquals(1, calculadora.chamadas);
		assertEquals(6, chamar("dobro", 3));
		assertEquals(2, calculadora.chamadas);
		assertEquals(9, chamar("quadrado", 3));
		// quadrado has no @Cached, so both calls run and the count rises from 2 to 4.
		assertEquals(9, chamar("quadrado", 3));
		assertEquals(4, calculadora.chamadas);
		assertEquals("AA", chamar("maiusculas", "Aa"));
		// Different arguments get separate entries, so "BB" is not answered with the cached "AA".
		assertEquals("BB", chamar("maiusculas", "BB"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void entradaExpiradaEhCalculadaDeNovo() throws Exception {
		chamar("dobro", 2);
		Map<String, CacheEntry> cache = (Map<String, CacheEntry>) Component.getInstance("defaultCacheMap", ScopeType.SESSION);
		for (Map.Entry<String, CacheEntry> entrada : cache.entrySet()) {
			// Each stored entry is replaced by one created at the epoch with a 1-minute life,
			// which is therefore already expired.
			entrada.setValue(new CacheEntry<Object>(new Date(0), 99, 1, null));
		}
		assertTrue(((Map<?, ?>) Component.getInstance("defaultCacheMap", ScopeType.SESSION)).isEmpty());
		// With the expired entry gone, dobro(2) runs again and the count reaches 2.
		assertEquals(4, chamar("dobro", 2));
		assertEquals(2, calculadora.chamadas);
	}

	@Test
	public void cacheDaAplicacaoValeEntreSessoes() throws Exception {
		chamar("triplo", 5);
		chamar("dobro", 5);
		// A fresh call drops the session context and with it defaultCacheMap; the application map
		// survives.
		Lifecycle.endCall();
		Lifecycle.beginCall();
		assertEquals(15, chamar("triplo", 5));
		// triplo(5) comes from the application cache, so the count stays at 2, while dobro(5) must
		// run again and raises it to 3.
		assertEquals(2, calculadora.chamadas);
		assertEquals(10, chamar("dobro", 5));
		assertEquals(3, calculadora.chamadas);
	}
}
