/* Substituto do JBoss Seam 2 do servidor de aplicação (stubs/): só o que a biblioteca usa. */
package org.jboss.seam.faces;

import org.jboss.seam.Component;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;
import org.jboss.seam.international.StatusMessages;

@Name("org.jboss.seam.international.statusMessages")
@Scope(ScopeType.CONVERSATION)
public class FacesMessages extends StatusMessages {

    private static final long serialVersionUID = 1L;

    public static FacesMessages instance() {
        return (FacesMessages) Component.getInstance(FacesMessages.class);
    }
}
