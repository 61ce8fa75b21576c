/*
 * Caches the results of methods annotated with Cached. For such calls, the result is looked up in
 * a map component named and scoped by the annotation, keyed by target class, method name and an
 * argument hash. The real method runs only when the entry is absent, has expired or holds
 * different arguments; all other methods proceed untouched.
 */
package br.gov.garlatro.seam.cache;

import java.util.Arrays;
import java.util.Date;
import java.util.Map;

import org.jboss.seam.Component;
import org.jboss.seam.annotations.intercept.AroundInvoke;
import org.jboss.seam.annotations.intercept.Interceptor;
import org.jboss.seam.intercept.InvocationContext;
import org.jboss.seam.log.Log;
import org.jboss.seam.log.Logging;

@Interceptor(stateless = true)
public class CacheInterceptor {

	private Log log = Logging.getLog(CacheInterceptor.class);

	@AroundInvoke
	public Object processInterception(InvocationContext invocationContext) throws Exception {

		if (invocationContext.getMethod().isAnnotationPresent(Cached.class)) {
			Cached cached = invocationContext.getMethod().getAnnotation(Cached.class);
			return retrieveCachedObject(invocationContext, cached);
		} else {
			return invocationContext.proceed();
		}

	}

	@SuppressWarnings("unchecked")
	private Object retrieveCachedObject(InvocationContext invocationContext, Cached cached) throws Exception {
		// The map comes from Component.getInstance with the annotation's name and scope, so with
		// the defaults it is the session-scoped defaultCacheMap, whose unwrapped value is the map
		// itself.
		Map<String, CacheEntry> cachedObjectsMap = (Map<String, CacheEntry>) Component.getInstance(cached
				.value(), cached.scope());
		// For a method find on class com.x.Svc called with ("a", null) under default settings, the
		// key is "defaultCacheMap:com.x.Svc.find:3968".
		String key = String.format("%s:%s.%s:%s",
				cached.value(),
				invocationContext.getTarget().getClass().getName(),
				invocationContext.getMethod().getName(),
				getHashCode(invocationContext.getParameters()));

		if (log.isDebugEnabled()) {
			log.debug(String.format("Cache %s com expiracao de %s min", key, cached.expiration()));
		}

		CacheEntry entry = cachedObjectsMap.get(key);

		// Argumentos diferentes podem ter o mesmo hash, e portanto a mesma chave
		if (entry == null || entry.expired() || !Arrays.equals(entry.getArgumentos(), invocationContext.getParameters())) {
			if (log.isDebugEnabled()) {
				log.debug("CacheEntry expirado ou inexistente");
			}
			Object object = invocationContext.proceed();

			if (log.isDebugEnabled()) {
				log.debug(String.format("Novo valor para cache: %s", object));
				log.debug(String.format("Guardando objeto em cache usando a chave %s", key));
			}

			entry = new CacheEntry<Object>(new Date(), object, cached.expiration(), invocationContext.getParameters());
			cachedObjectsMap.put(key, entry);
		} else {
			if (log.isDebugEnabled()) {
				log.debug(String.format("CacheEntry recuperado. key=%s, value=%s", key, entry.getValue()));
			}
		}

		return entry.getValue();
	}

	/**
	 * Baseado na implementacao do java.util.List
	 */
	private int getHashCode(Object[] objects) {
		// Uses the same combining rule as List.hashCode: for ("a", null), 31*1+97=128, then
		// 31*128+0=3968; an empty array gives 1.
		final int prime = 31;
		int result = 1;
		for (Object object : objects)
			result = prime * result + ((object == null) ? 0 : object.hashCode());
		return result;
	}

}
