/* Substituto do JBoss Seam 2 do servidor de aplicação (stubs/): só o que a biblioteca usa. */
package org.jboss.seam.document;

public class ByteArrayDocumentData extends DocumentData {

    private static final long serialVersionUID = 1L;

    private final byte[] data;

    public ByteArrayDocumentData(String baseName, DocumentType documentType, byte[] data) {
        super(baseName, documentType);
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
