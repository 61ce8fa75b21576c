/*
 * Seam session component whose unwrapped value is the cache map read by the interceptor. Each
 * lookup of defaultCacheMap yields the map rather than this object, creating it lazily and first
 * purging expired entries.
 */
package br.gov.garlatro.seam.cache;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;
import org.jboss.seam.annotations.Unwrap;
import org.jboss.seam.log.Log;
import org.jboss.seam.log.Logging;

@Name( value = "defaultCacheMap")
@AutoCreate
@Scope( ScopeType.SESSION)
public class CachedObjectsMap implements Serializable {

	private static final long serialVersionUID = 428153493962533438L;

	private Map<String, CacheEntry> cachedObjectsMap;

	/**
	 * Logs under the CacheInterceptor category, so its messages appear alongside the
	 * interceptor's.
	 */
	private Log log = Logging.getLog(CacheInterceptor.class);

	@Unwrap
	public synchronized Map<String, CacheEntry> retrieveCacheMap() {
		if (cachedObjectsMap == null) {
			log.info("Criando repositorio de cache.");
			cachedObjectsMap = new ConcurrentHashMap<String, CacheEntry>(); // compartilhado entre requisicoes
		}

		removeExpiredEntries();
		return cachedObjectsMap;
	}

	private void removeExpiredEntries() {
		// Expired keys are gathered first and removed in a second pass, so nothing is removed
		// while entrySet is being iterated.
		List<String> expiredEntries = new ArrayList<String>();
		for (Map.Entry<String, CacheEntry> entry : cachedObjectsMap.entrySet()) {
			if (entry.getValue().expired()) {
				expiredEntries.add(entry.getKey());
			}
		}

		for (String key : expiredEntries) {
			if (log.isDebugEnabled()) {
				log.debug(String.format("Removendo entrada %s do cache", key));
			}

			Object removed = cachedObjectsMap.remove(key);

			if (log.isDebugEnabled()) {
				log.debug(String.format("Objeto %s removido do cache", removed));
			}
		}
	}
}
