/* Substituto do JBoss Seam 2 do servidor de aplicação (stubs/): só o que a biblioteca usa. */
package org.jboss.seam.international;

import java.io.Serializable;

public class StatusMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum Severity {
        INFO, WARN, ERROR, FATAL
    }

    private final Severity severity;
    private final String summary;

    public StatusMessage(Severity severity, String summary) {
        this.severity = severity;
        this.summary = summary;
    }

    public Severity getSeverity() {
        return severity;
    }

    public String getSummary() {
        return summary;
    }
}
