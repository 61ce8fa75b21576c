/* Substituto do JBoss Seam 2 do servidor de aplicação (stubs/): só o que a biblioteca usa. */
package org.jboss.seam.core;

public class SeamResourceBundle {

    /** O bundle "messages" da aplicação, no locale padrão. */
    public static java.util.ResourceBundle getBundle() {
        return java.util.ResourceBundle.getBundle("messages");
    }
}
