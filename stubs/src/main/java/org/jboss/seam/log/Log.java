/* Substituto do JBoss Seam 2 do servidor de aplicação (stubs/): só o que a biblioteca usa. */
package org.jboss.seam.log;

import org.apache.commons.logging.LogFactory;
import org.jboss.seam.core.Interpolator;

/**
 * Escreve pelo commons-logging, com {0}, {1}... preenchidos pelos parâmetros.
 */
public class Log {

    private final org.apache.commons.logging.Log log;

    Log(Class<?> classe) {
        log = LogFactory.getLog(classe);
    }

    /**
     * Only {0}-style placeholders are filled here, whereas Seam's log also evaluates #{...}
     * expressions in the message.
     */
    private String texto(Object mensagem, Object... params) {
        return Interpolator.instance().interpolate(String.valueOf(mensagem), params);
    }

    public boolean isDebugEnabled() {
        return log.isDebugEnabled();
    }

    public void debug(Object mensagem, Object... params) {
        if (log.isDebugEnabled()) {
            log.debug(texto(mensagem, params));
        }
    }

    public void info(Object mensagem, Object... params) {
        log.info(texto(mensagem, params));
    }

    public void warn(Object mensagem, Object... params) {
        log.warn(texto(mensagem, params));
    }

    public void error(Object mensagem, Object... params) {
        log.error(texto(mensagem, params));
    }

    public void error(Object mensagem, Throwable erro, Object... params) {
        log.error(texto(mensagem, params), erro);
    }
}
