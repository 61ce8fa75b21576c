/* Substituto do JBoss Seam 2 do servidor de aplicação (stubs/): só o que a biblioteca usa. */
package org.jboss.seam.core;

import java.text.MessageFormat;

public class Interpolator {

    private static final Interpolator INSTANCIA = new Interpolator();

    public static Interpolator instance() {
        return INSTANCIA;
    }

    /** Preenche {0}, {1}... com os parâmetros. */
    public String interpolate(String texto, Object... params) {
        return params == null || params.length == 0 ? texto : MessageFormat.format(texto, params);
    }
}
