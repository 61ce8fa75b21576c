/* Substituto do JBoss Seam 2 do servidor de aplicação (stubs/): só o que a biblioteca usa. */
package org.jboss.seam.international;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;

import org.jboss.seam.core.Interpolator;
import org.jboss.seam.core.SeamResourceBundle;
import org.jboss.seam.faces.FacesMessages;

/**
 * Mensagens da conversação corrente.
 */
public abstract class StatusMessages implements Serializable {

    private static final long serialVersionUID = 1L;

    private final List<StatusMessage> mensagens = new ArrayList<StatusMessage>();

    public static StatusMessages instance() {
        return FacesMessages.instance();
    }

    public void add(StatusMessage.Severity severidade, String texto) {
        mensagens.add(new StatusMessage(severidade, texto));
    }

    /** O texto do bundle para a chave, ou a própria chave, com os parâmetros preenchidos. */
    public void addFromResourceBundle(StatusMessage.Severity severidade, String chave, Object... params) {
        String texto;
        try {
            texto = SeamResourceBundle.getBundle().getString(chave);
        } catch (MissingResourceException e) {
            texto = chave;
        }
        add(severidade, Interpolator.instance().interpolate(texto, params));
    }

    /** Parte do servidor: as mensagens a exibir. */
    public List<StatusMessage> getCurrentMessages() {
        return mensagens;
    }
}
