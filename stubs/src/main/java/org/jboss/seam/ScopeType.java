/* Substituto do JBoss Seam 2 do servidor de aplicação (stubs/): só o que a biblioteca usa. */
package org.jboss.seam;

import org.jboss.seam.contexts.Context;
import org.jboss.seam.contexts.Contexts;

public enum ScopeType {
    EVENT, PAGE, CONVERSATION, SESSION, APPLICATION;

    public Context getContext() {
        switch (this) {
        case EVENT:
            return Contexts.getEventContext();
        case PAGE:
            return Contexts.getPageContext();
        case CONVERSATION:
            return Contexts.getConversationContext();
        case SESSION:
            return Contexts.getSessionContext();
        default:
            return Contexts.getApplicationContext();
        }
    }
}
