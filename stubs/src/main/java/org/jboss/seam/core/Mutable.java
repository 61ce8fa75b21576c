/* Substituto do JBoss Seam 2 do servidor de aplicação (stubs/): só o que a biblioteca usa. */
package org.jboss.seam.core;

public interface Mutable {

    boolean clearDirty();
}
