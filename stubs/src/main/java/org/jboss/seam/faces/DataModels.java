/* Substituto do JBoss Seam 2 do servidor de aplicação (stubs/): só o que a biblioteca usa. */
package org.jboss.seam.faces;

import java.util.List;

import javax.faces.model.DataModel;
import javax.faces.model.ListDataModel;

public class DataModels {

    private static final DataModels INSTANCIA = new DataModels();

    public static DataModels instance() {
        return INSTANCIA;
    }

    public DataModel getDataModel(List<?> lista) {
        return new ListDataModel(lista);
    }
}
