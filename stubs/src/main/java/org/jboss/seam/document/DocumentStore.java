/* Substituto do JBoss Seam 2 do servidor de aplicação (stubs/): só o que a biblioteca usa. */
package org.jboss.seam.document;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.jboss.seam.Component;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * Documentos da conversação, servidos pelo servlet /seam-doc.seam.
 */
@Name("org.jboss.seam.document.documentStore")
@Scope(ScopeType.CONVERSATION)
public class DocumentStore implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Map<String, DocumentData> documentos = new HashMap<String, DocumentData>();
    private long ultimoId;

    public static DocumentStore instance() {
        return (DocumentStore) Component.getInstance(DocumentStore.class);
    }

    public String newId() {
        return String.valueOf(++ultimoId);
    }

    public void saveData(String id, DocumentData data) {
        documentos.put(id, data);
    }

    public String preferredUrlForContent(String baseName, String extension, String contentId) {
        return "/seam-doc.seam?docId=" + contentId;
    }

    /** Parte do servidor: o documento que o servlet entrega. */
    public DocumentData getDocumentData(String id) {
        return documentos.get(id);
    }
}
