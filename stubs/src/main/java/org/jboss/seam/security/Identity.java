/* Substituto do JBoss Seam 2 do servidor de aplicação (stubs/): só o que a biblioteca usa. */
package org.jboss.seam.security;

import java.io.Serializable;
import java.security.Principal;
import java.util.HashSet;
import java.util.Set;

public class Identity implements Serializable {

    private static final long serialVersionUID = 1L;

    private Principal principal;
    private final Set<String> roles = new HashSet<String>();

    public boolean isLoggedIn() {
        return principal != null;
    }

    public Principal getPrincipal() {
        return principal;
    }

    public void acceptExternallyAuthenticatedPrincipal(Principal principal) {
        this.principal = principal;
    }

    public boolean addRole(String role) {
        return roles.add(role);
    }

    /** Parte do servidor. */
    public boolean hasRole(String role) {
        return roles.contains(role);
    }
}
