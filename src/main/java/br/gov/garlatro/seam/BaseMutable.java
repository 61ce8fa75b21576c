package br.gov.garlatro.seam;

import java.io.Serializable;

import org.jboss.seam.core.Mutable;

/**
 * @modulo seam
 */
@SuppressWarnings("serial")
public class BaseMutable implements Serializable, Mutable {

    /**
     * Sempre informa o estado como alterado, para que o Seam regrave o estado do componente.
     */
    public boolean clearDirty() {
        return true;
    }
}
