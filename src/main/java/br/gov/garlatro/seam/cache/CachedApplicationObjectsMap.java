/*
 * Exposes the inherited cache map as an auto-created, application-scoped Seam component, so one
 * instance is shared across all sessions.
 */
package br.gov.garlatro.seam.cache;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name( value = "cachedApplicationObjectsMap")
@AutoCreate
@Scope( ScopeType.APPLICATION)
public class CachedApplicationObjectsMap extends CachedObjectsMap {

	private static final long serialVersionUID = 8542400109425037089L;
}
