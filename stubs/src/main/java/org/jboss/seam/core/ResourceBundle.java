/* Substituto do JBoss Seam 2 do servidor de aplicação (stubs/): só o que a biblioteca usa. */
package org.jboss.seam.core;

public class ResourceBundle {

    public static java.util.ResourceBundle instance() {
        return SeamResourceBundle.getBundle();
    }
}
