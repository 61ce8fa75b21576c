/*
 * Tests MECRelatorioController through a subclass that supplies a Jasper file name, two course
 * rows and a TITULO parameter, and that records the bytes saved and the file name passed to the
 * post-generation hook. The report source is compiled once per class; each test opens a Seam call,
 * fetches the component and ends the call afterwards. Results are checked as DocumentStore
 * documents reached through the returned URL (PDF, XLS, encrypted PDF), as saved bytes, as an
 * error code for a missing file, and as a DocumentoJasper descriptor.
 */
package br.gov.garlatro.seam.action;

import static org.junit.Assert.*;

import br.gov.garlatro.dominio.DominioMimeType;
import br.gov.garlatro.seam.business.exception.MECBaseException;
import br.gov.garlatro.util.DocumentoJasper;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JasperCompileManager;

import org.apache.poi.hssf.extractor.ExcelExtractor;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.jboss.seam.Component;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.contexts.Lifecycle;
import org.jboss.seam.document.ByteArrayDocumentData;
import org.jboss.seam.document.DocumentStore;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class RelatorioTest {

	public static class Curso {
		private final String nome;

		public Curso(String nome) {
			this.nome = nome;
		}

		public String getNome() {
			return nome;
		}
	}

	@Name("relatorioCursos")
	public static class RelatorioCursos extends MECRelatorioController {
		private static final long serialVersionUID = 1L;
		/**
		 * The fields are package-private so tests can swap the file name and read back what the
		 * overrides captured.
		 */
		String arquivo = "relatorio.jasper";
		Collection<Curso> cursos = Arrays.asList(new Curso("Física"), new Curso("Letras"));
		Map<String, Object> parametros = new HashMap<String, Object>(Collections.singletonMap("TITULO", "Curso"));
		byte[] salvo;
		String gerado;

		@Override
		public String recuperarArquivoRelatorio() {
			return arquivo;
		}

		@Override
		public Collection<?> recuperarColecao() {
			return cursos;
		}

		@Override
		public Map<String, Object> recuperarParametros() {
			return parametros;
		}

		@Override
		public void save(byte[] os) {
			// Keeps the generated bytes so tests can compare them with the stored document or with
			// getArquivoGerado.
			salvo = os;
		}

		@Override
		protected void executarPosGeracaoRelatorio(String nomeArquivoJasper) {
			// Stays null unless the controller runs its post-generation hook, which lets tests
			// tell the two print paths apart.
			gerado = nomeArquivoJasper;
		}
	}

	private RelatorioCursos relatorio;

	@BeforeClass
	public static void compilarRelatorio() throws Exception {
		String fonte = RelatorioTest.class.getResource("/relatorio.jrxml").getPath();
		// Writes the compiled report beside its source under the same base name, relatorio.jasper.
		JasperCompileManager.compileReportToFile(fonte, fonte.replace(".jrxml", ".jasper"));
	}

	@Before
	public void iniciar() {
		Lifecycle.beginCall();
		relatorio = (RelatorioCursos) Component.getInstance(RelatorioCursos.class);
	}

	@After
	public void terminar() {
		Lifecycle.endCall();
	}

	private static ByteArrayDocumentData documento(String url) {
		// Print URLs look like /seam-doc.seam?docId=<id>; the id after the first '=' is the
		// DocumentStore key.
		return (ByteArrayDocumentData) DocumentStore.instance().getDocumentData(url.substring(url.indexOf('=') + 1));
	}

	@Test
	public void pdfParaVisualizar() throws Exception {
		String url = relatorio.print(true);
		assertTrue(url.startsWith("/seam-doc.seam?docId="));
		ByteArrayDocumentData pdf = documento(url);
		assertEquals("application/pdf", pdf.getDocumentType().getMimeType());
		String texto = PdfTextExtractor.getTextFromPage(new PdfReader(pdf.getData()), 1);
		assertTrue(texto, texto.contains("Curso: Física") && texto.contains("Curso: Letras"));
		// On the viewing path, the saved bytes are the same bytes that were placed in
		// DocumentStore.
		assertArrayEquals(pdf.getData(), relatorio.salvo);
		// The viewing path does not run the post-generation hook.
		assertNull(relatorio.gerado);
	}

	@Test
	public void xlsParaVisualizar() throws Exception {
		ByteArrayDocumentData xls = documento(relatorio.print(true, false, DominioMimeType.XLS));
		assertEquals("application/vnd.ms-excel", xls.getDocumentType().getMimeType());
		String texto = new ExcelExtractor(new HSSFWorkbook(new ByteArrayInputStream(xls.getData()))).getText();
		assertTrue(texto, texto.contains("Curso: Letras"));
	}

	@Test
	public void pdfProtegidoSemPermissoes() throws Exception {
		// Without viewing there is no URL, so print returns null; the hook still receives the file
		// name.
		assertNull(relatorio.print(false, true));
		assertEquals("relatorio.jasper", relatorio.gerado);
		assertArrayEquals(relatorio.salvo, relatorio.getArquivoGerado().toByteArray());
		PdfReader salvo = new PdfReader(relatorio.salvo);
		assertTrue(salvo.isEncrypted());
		// Printing, copying and content modification must all be withheld from the encrypted PDF.
		assertEquals(0, salvo.getPermissions() & (PdfWriter.ALLOW_PRINTING | PdfWriter.ALLOW_COPY | PdfWriter.ALLOW_MODIFY_CONTENTS));

		// Protection also applies when the report is viewed.
		assertTrue(new PdfReader(documento(relatorio.print(true, true)).getData()).isEncrypted());
	}

	@Test
	public void relatorioInexistenteDaErro() {
		relatorio.arquivo = "inexistente.jasper";
		try {
			relatorio.print(true, false);
			fail();
		} catch (MECBaseException e) {
			// A missing .jasper file is reported as MECBaseException with ERRO_GERAR_RELATORIO and
			// not as the underlying Jasper error.
			assertEquals(MECRelatorioController.MECRelatorioExceptionCode.ERRO_GERAR_RELATORIO, e.getCode());
			assertEquals("Erro ao gerar o relatório.", e.getMessage());
		}
	}

	@Test
	public void descritorDoDocumento() throws Exception {
		// The descriptor holds the very parameter map and collection returned by the overrides,
		// not copies. Building it triggers the hook, and the controller keeps the descriptor for
		// getDocumentoJasper.
		DocumentoJasper documento = relatorio.gerarDocumento();
		assertEquals("relatorio.jasper", documento.getJasperPath());
		assertSame(relatorio.parametros, documento.getParametros());
		assertSame(relatorio.cursos, documento.getDados());
		assertEquals("relatorio.jasper", relatorio.gerado);
		assertSame(documento, relatorio.getDocumentoJasper());
	}
}
