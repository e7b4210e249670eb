/*
 * Tests the adhesion, liasse PDF, signature, devis and models service components that Example
 * builds, all against one StubServer shared by the whole class, and also the console printout of
 * TunnelsMapperUtil.main. The stub keeps the headers of every request it receives, and two helpers
 * read that list. calls() counts remote calls, and last() shows the latest request. A cached
 * lookup is proved when two identical calls raise that count by exactly one. The stub's stored
 * state, such as sent documents and created devis, carries over from test to test.
 */
package com.welvodor.tunnels.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welvodor.tunnels.adhesion.exception.AdhesionServiceException;
import com.welvodor.tunnels.adhesion.model.Adhesion;
import com.welvodor.tunnels.adhesion.model.Document;
import com.welvodor.tunnels.adhesion.model.DocumentTypes;
import com.welvodor.tunnels.adhesion.model.SupportingDocument;
import com.welvodor.tunnels.adhesion.service.AdhesionService;
import com.welvodor.tunnels.devis.portlet.util.TunnelsMapperUtil;
import com.welvodor.tunnels.liassepdf.service.LiassePDFService;
import com.welvodor.tunnels.models.service.ModelsService;
import com.welvodor.tunnels.signatureelectronique.exception.SignatureElectroniqueServiceException;
import com.welvodor.tunnels.signatureelectronique.model.DocumentSignature;
import com.welvodor.tunnels.signatureelectronique.model.SignatureAdhesion;
import com.welvodor.tunnels.signatureelectronique.service.SignatureElectroniqueService;
import com.welvodor.tunnels.stubs.StubServer;
import com.welvodor.tunnels.ws.common.service.exception.ErrorCode;
import com.welvodor.tunnels.ws.devis.service.DevisService;
import com.welvodor.tunnels.ws.devis.service.exception.DevisServiceException;
import com.welvodor.tunnels.ws.devis.service.model.Devis;
import com.welvodor.tunnels.ws.devis.service.model.DevisData;
import com.liferay.portal.kernel.cache.MultiVMPoolUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The service components, and the needs sample of TunnelsMapperUtil.main, as the example activates them, against the stubs.
 */
class ServicesTest {

	/**
	 * Created once in start(). Port 0 lets the server take any free port, and Example is pointed
	 * at the address the server reports.
	 */
	static StubServer stubServer;
	static Example example;

	@TempDir
	File folder;

	@BeforeAll
	static void start() throws Exception {
		stubServer = StubServer.start(0);
		example = new Example(stubServer.getAddress());
	}

	@AfterAll
	static void stop() {
		stubServer.stop();
	}

	@BeforeEach
	void emptyCaches() {
		// The multi-VM caches outlive a single test. Without this, a test could find a value
		// cached by an earlier test, make no remote call, and break its before + 1 counts.
		MultiVMPoolUtil.clear();
	}

	/**
	 * The stub appends one header map per request it receives, so this size is the number of
	 * remote calls made so far by all tests of the class.
	 */
	private int calls() {
		return stubServer.getReceivedHeaders().size();
	}

	@Test
	void findAdhesionComputesItsExpiryAndIsCached() throws Exception {
		AdhesionService service = example.getComponents().get(AdhesionService.class);
		int before = calls();
		Adhesion adhesion = service.findAdhesion("ADH1001");
		Adhesion again = service.findAdhesion("ADH1001");

		// Two lookups of the same id reach the stub only once; the second is answered from the
		// cache.
		assertEquals(before + 1, calls());
		assertEquals("Claire", again.getFirstName());
		// The expiry is the creation date plus 30 days. The remaining days are the whole days from
		// today's UTC midnight to that expiry. For example, a creation date 10 days before today's
		// midnight gives an expiry 20 days ahead, so 20 remaining days.
		assertEquals(adhesion.getCreationDate().toInstant().plus(30, ChronoUnit.DAYS), adhesion.getExpirationDate().toInstant());
		assertEquals(ChronoUnit.DAYS.between(LocalDate.now().atStartOfDay().toInstant(ZoneOffset.UTC),
				adhesion.getExpirationDate().toInstant()), (long) adhesion.getRemainingDays());
		// Example's command line prints the same remaining-days value as the service returns.
		assertTrue(example.run("adhesion find ADH1001").contains("remaining days " + adhesion.getRemainingDays()));
	}

	@Test
	void findAdhesionByTokenIsCachedUnderTheToken() throws Exception {
		AdhesionService service = example.getComponents().get(AdhesionService.class);
		int before = calls();
		// The token resolves to ADH1002, and the repeat lookup is served from the cache keyed by
		// that token, so only one call reaches the stub.
		assertEquals("ADH1002", service.findAdhesionByToken("5d0a3e8c77").getId());
		assertTrue(service.findAdhesionByToken("5d0a3e8c77").isValid());
		assertEquals(before + 1, calls());
	}

	@Test
	void supportingDocumentListIsCached() throws Exception {
		AdhesionService service = example.getComponents().get(AdhesionService.class);
		int before = calls();
		Collection<SupportingDocument> list = service.getSupportingDocumentList("ITE00231IND");
		service.getSupportingDocumentList("ITE00231IND");
		assertEquals(before + 1, calls());
		// The stub's list for contract ITE00231IND holds five entries, the first of type
		// ITE_ADH_PPI.
		assertEquals(DocumentTypes.ITE_ADH_PPI, list.iterator().next().getType());
		assertEquals(5, list.size());
	}

	@Test
	void documentSentWithItsHashIsListedAfterwards() throws Exception {
		AdhesionService service = example.getComponents().get(AdhesionService.class);
		File file = new File(folder, "attestation.txt");
		Files.write(file.toPath(), "attestation de securite sociale".getBytes());
		// The code ITE_ADH_ATTSECU_2 gives the document type ITE_ADH_ATTSECU and the beneficiary
		// 2, as the next asserts show. The hash is the SHA-256 hex of the file's bytes.
		Document document = service.buildDocument(file, file.getName(), "ITE_ADH_ATTSECU_2");
		assertEquals(DocumentTypes.ITE_ADH_ATTSECU, document.getCode());
		assertEquals("2", document.getBenefeciary());
		assertEquals(DigestUtils.sha256Hex(Files.readAllBytes(file.toPath())), document.getHash());

		String id = service.sendSupportingDocument("ADH1001", document);
		MultiVMPoolUtil.clear();
		// The same document is sent twice and stored twice under distinct ids. In the list read
		// back, the later send comes last and the first send just before it.
		String again = service.sendSupportingDocument("ADH1001", document);
		List<Document> sent = new ArrayList<>(service.getSupportingDocuments("ADH1001"));
		Document stored = sent.get(sent.size() - 1);
		assertEquals(again, stored.getId().getValue());
		assertEquals(id, sent.get(sent.size() - 2).getId().getValue());
		assertEquals(Document.Status.EN_ATTENTE, stored.getStatus());
		assertEquals(document.getHash(), stored.getHash());

		// Once the hash no longer matches the content, the stub answers HTTP 400, and the service
		// raises that as an AdhesionServiceException carrying ERROR_400.
		document.setHash(DigestUtils.sha256Hex("something else"));
		AdhesionServiceException mismatch = assertThrows(AdhesionServiceException.class,
				() -> service.sendSupportingDocument("ADH1001", document));
		assertEquals(ErrorCode.ERROR_400, mismatch.getError());
	}

	@Test
	void generatesThePdfOfTheElements() throws Exception {
		// The stub renders the template id as a title line and each element as "key : value", and
		// the text extraction below reads those lines back.
		String base64 = example.getComponents().get(LiassePDFService.class)
				.generateBase64PDF("BA-FPE", Collections.singletonMap("vous.perso.general.nom", "Martin"));
		try (PDDocument pdf = PDDocument.load(Base64.getDecoder().decode(base64))) {
			String text = new PDFTextStripper().getText(pdf);
			assertTrue(text.contains("Liasse BA-FPE"), text);
			assertTrue(text.contains("vous.perso.general.nom : Martin"), text);
		}
	}

	@Test
	void sendsTheAdhesionDocumentsForSignature() throws Exception {
		SignatureElectroniqueService service = example.getComponents().get(SignatureElectroniqueService.class);
		// The content is just the Base64 of a few bytes; the stub only checks that it decodes.
		DocumentSignature document = DocumentSignature.builder().oldName("ba.pdf").newName("ADH1001-ba.pdf")
				.document(Base64.getEncoder().encodeToString("%PDF-1.4".getBytes())).build();
		String transaction = service.callSignatureElectronique(
				SignatureAdhesion.builder().idAdhesion("ADH1001").documents(Collections.singletonList(document)).build());
		assertTrue(transaction.startsWith("TX"), transaction);

		// ADH9 is not among the stub's adhesions, so the stub answers 404, which surfaces as
		// ERROR_404.
		SignatureElectroniqueServiceException unknown = assertThrows(SignatureElectroniqueServiceException.class,
				() -> service.callSignatureElectronique(SignatureAdhesion.builder().idAdhesion("ADH9")
						.documents(Collections.singletonList(document)).build()));
		assertEquals(ErrorCode.ERROR_404, unknown.getError());
	}

	@Test
	void remoteErrorBecomesTheServiceException() throws Exception {
		// DEV0 was never created, so the stub answers 404 with a message and details. The
		// exception keeps the message as its WS error and joins message and details in its own
		// text.
		DevisServiceException e = assertThrows(DevisServiceException.class,
				() -> example.getComponents().get(DevisService.class).findDevisByNumber("DEV0"));
		assertEquals(ErrorCode.ERROR_404, e.getError());
		assertEquals("Devis not found", e.getWsError().getMessage());
		assertTrue(e.getMessage().startsWith("HTTP 404 error when calling remote WS: Devis not found No devis numbered DEV0"));
		// Example's command line reports the same kind of failure as a line beginning with the
		// status code.
		assertTrue(example.run("adhesion find ADH9").startsWith("service error 404"));
	}

	@Test
	void everyCallCarriesTheCommonAndTheServiceHeaders() throws Exception {
		// An empty DevisData is enough, since the stub stores whatever body is posted and gives it
		// a number.
		DevisData data = DevisData.builder().build();
		example.getComponents().get(DevisService.class).createDevis(Devis.builder().data(data).build());
		Map<String, List<String>> devisHeaders = last();
		example.getComponents().get(ModelsService.class).fetchNeeds("ITE00227IND");
		Map<String, List<String>> modelsHeaders = last();

		for (Map<String, List<String>> headers : java.util.Arrays.asList(devisHeaders, modelsHeaders)) {
			// Header names are read as the JDK HTTP server stores them, with the first letter
			// upper case and the rest lower case, hence Codeapplication and Content-type.
			assertEquals("[webITE]", String.valueOf(headers.get("Codeapplication")));
			assertEquals("[ITE]", String.valueOf(headers.get("Mutuellegestion")));
			assertEquals("[WEB]", String.valueOf(headers.get("Typeapplication")));
		}
		// The devis call sends and expects JSON, while the models call accepts any type.
		assertEquals("[application/json]", String.valueOf(devisHeaders.get("Accept")));
		assertEquals("[application/json; charset=UTF-8]", String.valueOf(devisHeaders.get("Content-type")));
		assertEquals("[*/*]", String.valueOf(modelsHeaders.get("Accept")));
	}

	private Map<String, List<String>> last() {
		// These are the headers of the most recent request, which is the call just made, because
		// the tests issue their calls one after another.
		return stubServer.getReceivedHeaders().get(stubServer.getReceivedHeaders().size() - 1);
	}

	@Test
	void mainPrintsTheSampleNeedsByCategory() {
		// System.out is swapped for a buffer while main runs and is restored in finally, so the
		// console stays intact for later tests even if main throws.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			TunnelsMapperUtil.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String text = printed.toString();
		// The sample needs are printed grouped by category, among them sante and ss2, as
		// ProspectNeed entries.
		assertTrue(text.contains("sante=[ProspectNeed("), text);
		assertTrue(text.contains("ss2=[ProspectNeed("), text);
		assertTrue(text.contains("label=f223, value=f223"), text);
	}
}
