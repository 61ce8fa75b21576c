/* Substituto do JBoss Seam 2 do servidor de aplicação (stubs/): só o que a biblioteca usa. */
package org.jboss.seam.contexts;

import java.util.HashMap;
import java.util.Map;

/**
 * Parte do servidor: abre e fecha uma chamada, cada uma numa nova sessão.
 */
public class Lifecycle {

    private static Map<String, String> parametros = new HashMap<String, String>();

    public static void beginCall() {
        Contexts.eventContext = new Context();
        Contexts.pageContext = new Context();
        Contexts.conversationContext = new Context();
        Contexts.sessionContext = new Context();
        parametros = new HashMap<String, String>();
    }

    public static void endCall() {
        Contexts.eventContext = null;
        Contexts.pageContext = null;
        Contexts.conversationContext = null;
        Contexts.sessionContext = null;
    }

    /** Parâmetro da requisição da chamada corrente. */
    public static void setRequestParameter(String nome, String valor) {
        parametros.put(nome, valor);
    }

    public static String getRequestParameter(String nome) {
        return parametros.get(nome);
    }
}
