package br.gov.garlatro.seam.action;

import br.gov.garlatro.dominio.DominioMimeType;
import br.gov.garlatro.seam.business.exception.MECBaseException;
import br.gov.garlatro.seam.business.exception.NegocioExceptionCode;
import br.gov.garlatro.util.DocumentoJasper;

import com.itextpdf.text.pdf.PdfBoolean;
import com.itextpdf.text.pdf.PdfEncryptor;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;

import javax.transaction.SystemException;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.export.JRXlsExporter;
import net.sf.jasperreports.engine.export.JRXlsExporterParameter;
import net.sf.jasperreports.engine.util.JRFontNotFoundException;

import org.apache.commons.io.IOUtils;
import org.jboss.seam.annotations.Logger;
import org.jboss.seam.document.ByteArrayDocumentData;
import org.jboss.seam.document.DocumentData;
import org.jboss.seam.document.DocumentStore;
import org.jboss.seam.log.Log;

/**
 * Classe destinada para a geração de relatórios utilizando o seam core.
 */
public abstract class MECRelatorioController extends MECController {

    private static final long serialVersionUID = 1654406347389151341L;

    @Logger
    protected Log log;

    private static final DominioMimeType MIMETYPE_DEFAULT = DominioMimeType.PDF;

    public enum MECRelatorioExceptionCode implements NegocioExceptionCode {
        ERRO_GERAR_RELATORIO, ERRO_FONTE_RELATORIO;
    }

    Boolean showModal = true;

    ByteArrayOutputStream arquivoGerado;

    private DocumentoJasper documentoJasper;


    /**
     * Método destinado a recuperar a coleção de dados usada no relatório.
     * 
     * @return <code>coleção de dados usada no relatório</code>
     */
    public Collection<?> recuperarColecao() throws MECBaseException {
        return null;
    }

    /**
     * Método destinado a recuperar o nome do arquivo jasper.
     * 
     * @return <code>nome do arquivo jasper</code>
     */
    public abstract String recuperarArquivoRelatorio();

    /**
     * Método destinado a recuperar os parâmetros necessários para compilação do jasper do relatório.
     * 
     * @return <code>Map com os parâmetros necessários</code>
     */
    public Map<String, Object> recuperarParametros() {
        return null;
    }

    /**
     * Método utilizado para salvar o relatório gerado.
     * 
     * @param os
     */
    public void save(byte[] os) throws IOException {
    }

    /**
     * Método que gera um relatório em um tipo de mime específico.
     * 
     * @param mimetype
     * @param visualizar
     * @param protegido
     */
    public String print(boolean visualizar, boolean protegido, DominioMimeType mimetype) throws MECBaseException {
        if (mimetype == null) {
            mimetype = MIMETYPE_DEFAULT;
        }
        if (protegido) {
            return this.createDocument(visualizar, true, mimetype);
        }
        else {
            return this.createDocument(visualizar, false, mimetype);
        }
    }

    /**
     * Método que gera um relatório em PDF.
     * 
     * @param visualizar
     * @param protegido
     */
    public String print(boolean visualizar, boolean protegido) throws MECBaseException {
        if (protegido) {
            return this.createDocument(visualizar, true, MIMETYPE_DEFAULT);
        }
        else {
            return this.createDocument(visualizar, false, MIMETYPE_DEFAULT);
        }

    }

    /**
     * Método que gera o relatório.
     * 
     * @return URL do relatório para visualização, ou null
     * @throws JRException Erro ao gerar o relatório
     * @throws MECBaseException Exceção geral
     * @throws SystemException Exceção de problema transação
     * @throws IOException Erro ao gerar dados
     */
    public String print(boolean visualizar) throws MECBaseException, JRException, SystemException, IOException {
        return this.createDocument(visualizar, false, MIMETYPE_DEFAULT);
    }

    /**
     * Cria o relatório e salva no DocumentStore para ser exibido ou salvo pelo usuário através de um botão ou link.
     * 
     * @param visualizar visualizar o relatório ou salvar o documento
     * @param protegido proteger o documento restringindo suas permissões
     */
    public String createDocument(boolean visualizar, boolean protegido, DominioMimeType mimeType) throws MECBaseException {
        Map<String, Object> params = recuperarParametros();
        InputStream arquivoJasper = null;
        ByteArrayOutputStream output = null;
        JasperPrint jasperPrint = null;
        String nomeArquivoJasper = null;
        Collection colecao = null;
        JRBeanCollectionDataSource dataSource = null;
        nomeArquivoJasper = recuperarArquivoRelatorio();

        try {
            nomeArquivoJasper = recuperarArquivoRelatorio();
            arquivoJasper = Thread.currentThread().getContextClassLoader().getResourceAsStream(nomeArquivoJasper);

            // Recupera os dados do relatório
            colecao = recuperarColecao();

            // preparando dados para o relatório
            dataSource = new JRBeanCollectionDataSource(colecao);

            // Preenchendo o relatório
            jasperPrint = JasperFillManager.fillReport(arquivoJasper, params, dataSource);

            // Definindo Pt/Br como padrão.
            Locale ptBr = new Locale("pt", "BR");
            jasperPrint.setLocaleCode(ptBr.getCountry());

            output = new ByteArrayOutputStream();

            DocumentStore documentStore;
            String reportId;
            DocumentData.DocumentType docType = new DocumentData.DocumentType(mimeType.getExtension(), mimeType.getContentType());
            switch (mimeType) {
            case XLS:
                JRXlsExporter exporterXLS = new JRXlsExporter();
                exporterXLS.setParameter(JRXlsExporterParameter.JASPER_PRINT, jasperPrint);
                exporterXLS.setParameter(JRXlsExporterParameter.OUTPUT_STREAM, output);
                exporterXLS.setParameter(JRXlsExporterParameter.IS_ONE_PAGE_PER_SHEET, Boolean.FALSE);
                exporterXLS.setParameter(JRXlsExporterParameter.IS_DETECT_CELL_TYPE, Boolean.TRUE);
                exporterXLS.setParameter(JRXlsExporterParameter.IS_WHITE_PAGE_BACKGROUND, Boolean.FALSE);
                exporterXLS.setParameter(JRXlsExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS, Boolean.TRUE);
                exporterXLS.exportReport();
                break;
            case PDF:
                JasperExportManager.exportReportToPdfStream(jasperPrint, output);
                break;
            default:
                break;
            }

            if (protegido && DominioMimeType.PDF.equals(mimeType)) {
                PdfReader reader = new PdfReader(output.toByteArray());
                int permissions = 0;
                // Acrescenta recursos
                reader.addViewerPreference(PdfName.HIDEMENUBAR, PdfBoolean.PDFTRUE);
                reader.addViewerPreference(PdfName.HIDETOOLBAR, PdfBoolean.PDFTRUE);
                reader.addViewerPreference(PdfName.HIDE, PdfBoolean.PDFFALSE);
                reader.addViewerPreference(PdfName.HIDEWINDOWUI, PdfBoolean.PDFFALSE);
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                // Desabilita permissões
                PdfEncryptor.encrypt(reader, os, null, null, permissions, true);
                reader.close();
                this.setArquivoGerado(os);
                this.save(os.toByteArray());
            } else {
                this.setArquivoGerado(output);
                this.save(output.toByteArray());
            }

            DocumentData data = new ByteArrayDocumentData("report", docType, getArquivoGerado().toByteArray());

            documentStore = DocumentStore.instance();
            reportId = documentStore.newId();
            documentStore.saveData(reportId, data);

            if (visualizar) {
                return documentStore.preferredUrlForContent("report", "false", reportId);
            } else {
                executarPosGeracaoRelatorio(nomeArquivoJasper);
            }

        } catch (JRFontNotFoundException e) {
            log.error("Problema de fonte em relatorio: " + nomeArquivoJasper, e);
            throw new MECBaseException(MECRelatorioExceptionCode.ERRO_GERAR_RELATORIO);
        } catch (Exception e) {
            log.error("Erro ao gerar relatorio: " + nomeArquivoJasper, e);
            throw new MECBaseException(MECRelatorioExceptionCode.ERRO_GERAR_RELATORIO);
        } finally {
            IOUtils.closeQuietly(arquivoJasper);
            IOUtils.closeQuietly(output);
        }
        return null;
    }

    /**
     * Método destinado para implementação de interação após a geração do relatório.
     * 
     * @param nomeArquivoJasper O parâmetro <i>nomeArquivoJasper</i> é quem representa o nome do arquivo do relatório utilizado na geração do mesmo.
     * @throws MECBaseException Lançada para exceções de negócio
     */
    protected void executarPosGeracaoRelatorio(String nomeArquivoJasper) throws MECBaseException {
    }

    public ByteArrayOutputStream getArquivoGerado() {
        return arquivoGerado;
    }

    public void setArquivoGerado(ByteArrayOutputStream arquivoGerado) {
        this.arquivoGerado = arquivoGerado;
    }

    public DocumentoJasper getDocumentoJasper() {
        return documentoJasper;
    }

    public void setDocumentoJasper(DocumentoJasper documentoJasper) {
        this.documentoJasper = documentoJasper;
    }

    public Boolean getShowModal() {
        return showModal;
    }

    public void setShowModal(Boolean showModal) {
        this.showModal = showModal;
    }

    /**
     * Método símples para direcionar o usuário à rotina de impressão do relatório.
     * 
     * @throws JRException Erro ao gerar o relatório
     * @throws MECBaseException Exceção geral
     * @throws SystemException Exceção de problema transação
     * @throws IOException Erro ao gerar dados
     */
    public void directPrint() throws MECBaseException, JRException, SystemException, IOException {
	}

    public void checkModal() throws MECBaseException, JRException, SystemException, IOException {
        this.showModal = true;
    }

	public final DocumentoJasper gerarDocumento() throws MECBaseException {
        String jasperPath = recuperarArquivoRelatorio();
        this.documentoJasper = new DocumentoJasper(jasperPath);
        this.documentoJasper.setParametros(recuperarParametros());
        this.documentoJasper.setDados(recuperarColecao());

        executarPosGeracaoRelatorio(jasperPath);

        return this.documentoJasper;
    }
}
