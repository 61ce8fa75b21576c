/* Substituto do JBoss Seam 2 do servidor de aplicação (stubs/): só o que a biblioteca usa. */
package org.jboss.seam.log;

public class Logging {

    public static Log getLog(Class<?> classe) {
        return new Log(classe);
    }
}
