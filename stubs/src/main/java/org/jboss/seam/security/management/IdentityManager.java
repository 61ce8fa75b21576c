/* Substituto do JBoss Seam 2 do servidor de aplicação (stubs/): só o que a biblioteca usa. */
package org.jboss.seam.security.management;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IdentityManager {

    private final Map<String, List<String>> papeis = new HashMap<String, List<String>>();

    /** Parte do servidor: concede um papel ao usuário. */
    public void grantRole(String usuario, String papel) {
        if (!papeis.containsKey(usuario)) {
            papeis.put(usuario, new ArrayList<String>());
        }
        papeis.get(usuario).add(papel);
    }

    public List<String> getImpliedRoles(String usuario) {
        List<String> lista = papeis.get(usuario);
        return lista == null ? new ArrayList<String>() : lista;
    }
}
