/* Substituto do JBoss Seam 2 do servidor de aplicação (stubs/): só o que a biblioteca usa. */
package org.jboss.seam.document;

import java.io.Serializable;

public abstract class DocumentData implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String baseName;
    private final DocumentType documentType;

    public DocumentData(String baseName, DocumentType documentType) {
        this.baseName = baseName;
        this.documentType = documentType;
    }

    public String getBaseName() {
        return baseName;
    }

    public DocumentType getDocumentType() {
        return documentType;
    }

    public static class DocumentType implements Serializable {

        private static final long serialVersionUID = 1L;

        private final String extension;
        private final String mimeType;

        public DocumentType(String extension, String mimeType) {
            this.extension = extension;
            this.mimeType = mimeType;
        }

        public String getExtension() {
            return extension;
        }

        public String getMimeType() {
            return mimeType;
        }
    }
}
