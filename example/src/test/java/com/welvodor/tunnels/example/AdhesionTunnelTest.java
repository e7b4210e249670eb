/*
 * Exercises the adhesion portlet's commands through Example.run. The tests check the rendered view
 * names, the output text, and the form objects left in the adhesion portlet session.
 */
package com.welvodor.tunnels.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welvodor.tunnels.adhesion.model.AdhesionFirstStepFO;
import com.welvodor.tunnels.adhesion.model.AdhesionThirdStepFO;
import com.welvodor.tunnels.ws.devis.service.DevisService;
import com.welvodor.tunnels.ws.devis.service.model.Devis;
import com.welvodor.tunnels.ws.devis.service.model.DevisData;
import com.welvodor.tunnels.ws.devis.service.model.Prospect;

import javax.portlet.PortletSession;

import org.junit.jupiter.api.Test;

/**
 * The adhesion tunnel's commands as the example dispatches them, against the stubs.
 */
class AdhesionTunnelTest extends TunnelTest {

	/**
	 * Every value is a single word because run splits on whitespace; the action keeps these fields
	 * as the adhesionFO form in the portlet session.
	 */
	static final String STEP1 = "action adhesion /tunnel_adhesion/first_step_action civilite--hidden=madame nom=Martin"
			+ " prenom=Claire dateNaissance=15/03/1985 email=claire.martin@example.org telephone=0612345678 contrat--hidden=FPT"
			+ " codeTitre=FPT actif=true consentement=true";

	private PortletSession session() {
		// This is the same session object the commands used, since Example keys portlet sessions
		// by portlet name.
		return example.getPortletSession("adhesion");
	}

	@Test
	void firstStepIsPrefilledFromTheQuote() throws Exception {
		// Without a quote number, or with devisNumber=DEV0, the first step renders the error view.
		assertTrue(example.run("render adhesion /").startsWith("view: /error-adhesion.jsp"));
		assertTrue(example.run("render adhesion / devisNumber=DEV0").startsWith("view: /error-adhesion.jsp"));

		Prospect prospect = new Prospect();
		prospect.setFirstName("Louis");
		prospect.setBirthdate("1970-11-05");
		prospect.setCodeCategory("ACTIF");
		DevisData data = DevisData.builder().codeTitre("FPT").build();
		data.setDataEntry("devis.general.civilite", "monsieur");
		data.setDataEntry("devis.choix.sante..ITE00231IND", "CODE-ALTO");
		// The quote is created directly through the DevisService component, so its generated
		// number can be passed to the render.
		Devis quote = example.getComponents().get(DevisService.class).createDevis(Devis.builder().prospect(prospect).data(data).build());

		String page = example.run("render adhesion / devisNumber=" + quote.getData().getNumber());
		assertTrue(page.startsWith("view: /viewFirstStep.jsp"), page);
		AdhesionFirstStepFO form = (AdhesionFirstStepFO) session().getAttribute("adhesionFO");
		// The prospect's year-month-day birthdate comes back in the form as day/month/year.
		assertEquals("05/11/1970", form.getDateNaissance());
		assertEquals("monsieur", form.getCivilite());
		assertTrue(form.isActif());
		assertFalse(form.isPrevUniquement());
		assertEquals("csp.fpt.sdis", form.getRattachements().get("sdis"));
	}

	@Test
	void firstStepIsPrefilledFromTheQuoteInTheHttpSession() {
		// Running the quote tunnel's steps on this example makes both portlets share its one HTTP
		// session. The overview action fills that session with the quote, and the adhesion render
		// then reads it.
		DevisTunnelTest tunnel = new DevisTunnelTest();
		tunnel.example = example;
		tunnel.upToThirdStep();
		example.run("action devis /tunnel_devis/overview_step_action");

		// The form is matched in the attribute listing, which cuts values past 600 characters, so
		// only a prefix of its text is compared.
		assertTrue(example.run("render adhesion /").contains("attribute adhesionFO = AdhesionFirstStepFO(civilite=null, nom=null, prenom=null, dateNaissance=15/03/1985"));
		assertEquals(4, ((AdhesionFirstStepFO) session().getAttribute("adhesionFO")).getRattachements().size());
	}

	@Test
	void subscriberFormIsKept() {
		assertTrue(example.run(STEP1).startsWith("done"));
		AdhesionFirstStepFO form = (AdhesionFirstStepFO) session().getAttribute("adhesionFO");
		assertEquals("Martin", form.getNom());
		assertEquals("FPT", form.getContract());
		assertTrue(form.isConsentement());
		// The render after the action shows the kept form, including its rattachements map.
		assertTrue(example.run("render adhesion /").contains("rattachements={"));
	}

	@Test
	void secondStepShowsItsView() {
		assertTrue(example.run("render adhesion /tunnel_adhesion/second_step_render").startsWith("view: /viewSecontStep.jsp"));
	}

	@Test
	void bankDetailsArePrefilledFromTheFirstStep() {
		example.run(STEP1);
		String page = example.run("render adhesion /tunnel_adhesion/third_step_render");
		assertTrue(page.startsWith("view: /viewThirdStep.jsp"), page);
		// The bank details form starts out with the civility and names from the first step and an
		// empty IBAN.
		assertTrue(page.contains("attribute adhesionRIB = AdhesionThirdStepFO(civilite=madame, nom=Martin, prenom=Claire, ibanFirst=null"), page);
		assertTrue(page.contains("compteBis=Oui"), page);
	}

	@Test
	void bankDetailsOfBothAccountsAreKept() {
		// Fields ending in Bis describe the second account; the test checks that both accounts are
		// kept in adhesionRIB and appear again on the next render.
		example.run("action adhesion /tunnel_adhesion/third_step_action civilite--hidden=madame nom=Martin prenom=Claire"
				+ " ibanFirst=FR7630006000011234567890189 bic=AGRIFRPP etablissement=CreditAgricole secuSociale=2850375123456"
				+ " autorisation=true civiliteBis--hidden=monsieur nomBis=Martin prenomBis=Paul etablissementBis=Banque");
		AdhesionThirdStepFO rib = (AdhesionThirdStepFO) session().getAttribute("adhesionRIB");
		assertEquals("CreditAgricole", rib.getEtablissement());
		assertEquals("FR7630006000011234567890189", rib.getIbanFirst());
		assertEquals("Paul", rib.getPrenomBis());
		assertEquals("Banque", rib.getEtablissementBis());
		assertTrue(example.run("render adhesion /tunnel_adhesion/third_step_render").contains("etablissement=CreditAgricole"));
	}
}
