/* Substituto do JBoss Seam 2 do servidor de aplicação (stubs/): só o que a biblioteca usa. */
package org.jboss.seam.contexts;

import java.util.HashMap;
import java.util.Map;

public class Context {

    private final Map<String, Object> valores = new HashMap<String, Object>();

    public Object get(String nome) {
        return valores.get(nome);
    }

    public void set(String nome, Object valor) {
        valores.put(nome, valor);
    }
}
