/* Substituto do JBoss Seam 2 do servidor de aplicação (stubs/): só o que a biblioteca usa. */
package org.jboss.seam.contexts;

import org.jboss.seam.ScopeType;

public class Contexts {

    static Context eventContext;
    static Context pageContext;
    static Context conversationContext;
    static Context sessionContext;
    static final Context applicationContext = new Context();

    public static Context getEventContext() {
        return eventContext;
    }

    public static Context getPageContext() {
        return pageContext;
    }

    public static Context getConversationContext() {
        return conversationContext;
    }

    public static Context getSessionContext() {
        return sessionContext;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    /**
     * Procura o nome nos contextos: evento, página, conversação, sessão e aplicação, nesta ordem.
     */
    public static Object lookupInStatefulContexts(String nome) {
        for (ScopeType escopo : ScopeType.values()) {
            Context contexto = escopo.getContext();
            Object valor = contexto == null ? null : contexto.get(nome);
            if (valor != null) {
                return valor;
            }
        }
        return null;
    }
}
