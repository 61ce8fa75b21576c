/* Substituto do JBoss Seam 2 do servidor de aplicação (stubs/): só o que a biblioteca usa. */
package org.jboss.seam.core;

import org.jboss.seam.log.Log;
import org.jboss.seam.log.Logging;

/**
 * Esta biblioteca não tem observadores: o evento só é registrado no log.
 */
public class Events {

    private static final Events INSTANCIA = new Events();

    private final Log log = Logging.getLog(Events.class);

    public static Events instance() {
        return INSTANCIA;
    }

    public void raiseEvent(String tipo, Object... params) {
        log.debug("Evento {0}", tipo);
    }
}
