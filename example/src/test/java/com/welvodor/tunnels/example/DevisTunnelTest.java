/*
 * Drives the quote tunnel step by step through Example.run. The tests check views, the attributes
 * left in the quote portlet session and the HTTP session, and the cached first step form. They
 * also check the quote and mail that the stub services receive. Later steps depend on earlier ones
 * having run on the same example.
 */
package com.welvodor.tunnels.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welvodor.tunnels.devis.bean.OfferBean;
import com.welvodor.tunnels.devis.model.DevisFirstStepFO;
import com.welvodor.tunnels.devis.model.DevisThirdStepFO;
import com.welvodor.tunnels.devis.model.ProspectNeed;
import com.welvodor.tunnels.devis.service.cache.TunnelDevisCache;
import com.welvodor.tunnels.ws.devis.service.DevisService;
import com.welvodor.tunnels.ws.devis.service.model.Devis;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.portlet.PortletSession;

import org.junit.jupiter.api.Test;

/**
 * The quote tunnel's commands as the example dispatches them, against the stubs.
 */
class DevisTunnelTest extends TunnelTest {

	/**
	 * Ends with contract= so callers append the contract code; STEP1 + "FPE" ends in contract=FPE.
	 * One test also rewrites the birthdate to a malformed value.
	 */
	static final String STEP1 = "action devis /tunnel_devis/first_step_action ministere=1 situation=actif couverture=1"
			+ " dateAdhesion=01/01/2027 dateNaissance=15/03/1985 salaire=32000 pourcentageTempsTravail=100 couvrirConjoint=true"
			+ " dateNaissanceConjoint=02/06/1987 nombreEnfants=1 dateNaissanceEnfant1=10/10/2015 q1=oui q2=non contract=";
	/**
	 * Callers append the optique answer, and sometimes other needs, after a space.
	 */
	static final String STEP2 = "action devis /tunnel_devis/second_step_action hospitalisationSeule=2 soinsCourants=3 dentaire=5";

	private PortletSession session() {
		return example.getPortletSession("devis");
	}

	/** Steps 1 to 3 of an FPE quote, health then provident. */
	void upToThirdStep() {
		example.run(STEP1 + "FPE");
		example.run("render devis /tunnel_devis/second_step_render");
		example.run(STEP2 + " optique=1 arretTravail=1");
		example.run("render devis /tunnel_devis/third_step_render renderSante=true");
		example.run("action devis /tunnel_devis/third_step_action sante=true offer=SOMSU selected-offer-option=SOMUL SURFO=1 SUFAM=0");
		example.run("render devis /tunnel_devis/third_step_render renderSante=false");
		example.run("action devis /tunnel_devis/third_step_action sante=false offer=OMNIPREV selected-offer-option=OMNIPREV XXXXX=1");
	}

	@Test
	void firstStepShowsTheNextSixMonthsAndTheFormEntered() {
		// Gives the first day of next month: the day is set to 1, then one month is added, which
		// also rolls December into January of the following year.
		Calendar month = Calendar.getInstance();
		month.set(Calendar.DAY_OF_MONTH, 1);
		month.add(Calendar.MONTH, 1);
		String first = new SimpleDateFormat("dd/MM/yyyy").format(month.getTime());

		String page = example.run("render devis /");
		assertTrue(page.startsWith("view: /viewFirstStep.jsp"), page);
		assertTrue(page.contains("attribute nextSixMonth = [" + first + ", "), page);
		// Before any first step action, the render has no stored form to show.
		assertFalse(page.contains("attribute devisFirstStepFO"), page);

		example.run(STEP1 + "FPE");
		assertTrue(example.run("render devis /").contains("attribute devisFirstStepFO = DevisFirstStepFO(ministere=1"));
	}

	@Test
	void firstStepFormIsKeptAndSaved() throws Exception {
		assertTrue(example.run(STEP1 + "FPT").startsWith("done"));
		DevisFirstStepFO form = (DevisFirstStepFO) session().getAttribute("devisFirstStepFO");
		assertEquals(32000, form.getSalaire());
		assertTrue(form.isCouvrirConjoint());
		assertEquals("FPT", form.getContract());
		// Components caches one instance per descriptor, so this is the same cache object the
		// action wrote to.
		assertEquals(form, example.getComponents().get(TunnelDevisCache.class).getDevisFirstStepFO());
	}

	@Test
	@SuppressWarnings("unchecked")
	void secondStepFetchesTheContractNeedsOnlyAfterTheFirstStep() throws Exception {
		assertTrue(example.run("render devis /tunnel_devis/second_step_render").contains("session errors: [portlet.technical.error]"));

		example.run(STEP1 + "FPT");
		String page = example.run("render devis /tunnel_devis/second_step_render");
		assertTrue(page.startsWith("view: /viewSecondStep.jsp"), page);
		Map<String, List<ProspectNeed>> needs = (Map<String, List<ProspectNeed>>) session().getAttribute("prospect-needs");
		assertEquals("[hospitalisationSeule, soinsCourants, dentaire, optique]", codes(needs.get("sante")));
		assertEquals("[deces, invalidite]", codes(needs.get("prevoyance")));
		assertEquals(1, needs.get("prevoyance").get(0).getShowOnUI());
		assertEquals(0, needs.get("sante").get(1).getShowOnUI());

		// Another user's fetch for FPE does not pass this user's FPT needs off as FPE ones.
		Example other = new Example(stubServer.getAddress());
		// The second Example builds its own Components, so it has separate component instances and
		// sessions and shares only the stub server.
		other.run(STEP1 + "FPE");
		other.run("render devis /tunnel_devis/second_step_render");
		example.run(STEP1 + "FPE");
		example.run("render devis /tunnel_devis/second_step_render");
		needs = (Map<String, List<ProspectNeed>>) session().getAttribute("prospect-needs");
		assertEquals("[arretTravail]", codes(needs.get("prevoyance")));
	}

	private static String codes(List<ProspectNeed> needs) {
		// Returns the codes in list order, e.g. "[deces, invalidite]", so order is part of each
		// assertion.
		return needs.stream().map(ProspectNeed::getCode).collect(Collectors.toList()).toString();
	}

	@Test
	@SuppressWarnings("unchecked")
	void needsAnswersAreRecordedAndTheOfferRecommended() {
		example.run(STEP1 + "FPE");
		example.run("render devis /tunnel_devis/second_step_render");
		// optique= sends an empty answer, which the parameters parser accepts.
		example.run(STEP2 + " optique=");

		Map<String, List<ProspectNeed>> needs = (Map<String, List<ProspectNeed>>) session().getAttribute("prospect-needs");
		// Index 2 of the health needs is dentaire, after hospitalisationSeule and soinsCourants,
		// as the second step test lists them.
		ProspectNeed dentaire = needs.get("sante").get(2);
		assertEquals("5", dentaire.getSelectedValue());
		assertTrue(dentaire.getOptions().get(2).isChecked());
		assertEquals(-1, needs.get("sante").get(3).getShowOnUI());
		assertEquals("5#1", session().getAttribute("recommended-offer"));
	}

	@Test
	@SuppressWarnings("unchecked")
	void thirdStepPricesTheOffersOfEachCover() {
		upToThirdStep();
		String page = example.run("render devis /tunnel_devis/third_step_render renderSante=true");
		assertTrue(page.startsWith("view: /viewThirdStep.jsp"), page);
		Map<String, OfferBean> health = (Map<String, OfferBean>) session().getAttribute("offers-map");
		assertEquals(5, health.size());
		assertTrue(health.get("SOMUL").isRecommanded());
		assertTrue(health.get("SOMHO").getPrice() < health.get("SOMUL").getPrice());

		// Redoing the first two steps for FPT replaces the session's needs and offers, so the maps
		// read next belong to the FPT run.
		example.run(STEP1 + "FPT");
		example.run("render devis /tunnel_devis/second_step_render");
		example.run("action devis /tunnel_devis/second_step_action hospitalisationSeule=2 soinsCourants=1 dentaire=1 optique=3 deces=2 invalidite=2");
		example.run("render devis /tunnel_devis/third_step_render renderSante=true");
		Map<String, OfferBean> fptHealth = (Map<String, OfferBean>) session().getAttribute("offers-map");
		assertEquals(6, fptHealth.size());
		assertTrue(fptHealth.get("CODE-INITIO").isRecommanded());
		page = example.run("render devis /tunnel_devis/third_step_render renderSante=false");
		assertTrue(page.startsWith("view: /viewThirdStepPrevoyanceFPE.jsp"), page);
		// The keys are sorted so the assertion does not depend on the map's iteration order.
		assertEquals("[CODE-NIV1, CODE-NIV2, CODE-NIV3, CODE-NIV4]",
				((Map<String, OfferBean>) session().getAttribute("offers-map-prev")).keySet().stream().sorted().collect(Collectors.toList()).toString());
		assertTrue(page.contains("attribute renforts = [OptionBean(code=XXXXX"), page);

		// A birthdate given as a year alone still shows the third step view but records a
		// technical error.
		example.run(STEP1.replace("dateNaissance=15/03/1985", "dateNaissance=1985") + "FPE");
		page = example.run("render devis /tunnel_devis/third_step_render renderSante=true");
		assertTrue(page.startsWith("view: /viewThirdStep.jsp") && page.contains("session errors: [portlet.technical.error]"), page);
	}

	@Test
	void chosenOfferAndOptionsAreKept() {
		upToThirdStep();
		DevisThirdStepFO health = (DevisThirdStepFO) session().getAttribute("devisThirdStepFOSante");
		assertEquals("SOMSU", health.getOffer());
		assertEquals("{SURFO=1}", health.getOptionsCodeByUserChoice().toString());
		assertEquals("OMNIPREV", ((DevisThirdStepFO) session().getAttribute("devisThirdStepFOPrev")).getOffer());
		assertEquals("SOMSU", ((OfferBean) session().getAttribute("quote-selected-offer")).getCode());
	}

	@Test
	void overviewTotalsTheChosenOffersAndOptions() {
		upToThirdStep();
		// Their double sum, 276.61999999999995, is 276.62 to the cent.
		example.run("action devis /tunnel_devis/third_step_action sante=true offer=SOMUL SURFO=1");
		// The SOMUL choice just made replaces quote-selected-offer, so the expected total is its
		// price plus the provident price and the two constants. Math.round(x * 100) / 100d turns
		// 276.61999999999995 into 27662 hundredths, which prints as 276.62.
		double expected = ((OfferBean) session().getAttribute("quote-selected-offer")).getPrice() + 9.66
				+ ((OfferBean) session().getAttribute("quote-selected-offer-prev")).getPrice() + 9.9;
		String page = example.run("render devis /tunnel_devis/overview_render");
		assertTrue(page.startsWith("view: /viewOverview.jsp"), page);
		assertTrue(page.contains("attribute quoteTotalPrice = " + Math.round(expected * 100) / 100d), page);
	}

	@Test
	void overviewActionPutsTheQuoteInTheHttpSession() {
		upToThirdStep();
		// The action redirects to the adhesion page and leaves the quote for it in the shared HTTP
		// session.
		assertTrue(example.run("action devis /tunnel_devis/overview_step_action").startsWith("done, redirect: /web/welvodor-tunnels/adhesion"));
		Devis quote = (Devis) example.getHttpSession().getAttribute("devisOverviewModel");
		// The first step's day/month/year birthdate is stored in year-month-day order in the
		// quote.
		assertEquals("1985-03-15", quote.getProspect().getBirthdate());
		assertEquals("FPE", quote.getData().getCodeTitre());
		assertEquals("SOMSU", quote.getData().getEnteredData().get("devis1.offre.sante."));
		assertEquals("3", quote.getData().getEnteredData().get("nbPersonnesCouvertes"));
		assertEquals("5", quote.getData().getEnteredData().get("besoins.dentaire.n3"));
	}

	@Test
	void sendQuoteCreatesProspectAndQuoteThenMailsIt() throws Exception {
		upToThirdStep();
		String send = "resource devis /tunnel_devis/send-quote prospect-civility=1 prospect-fn=Claire prospect-ln=Martin"
				+ " prospect-mobile=0612345678 accept-contact=oui accept-offer=non prospect-email=";
		// With an empty prospect-email the resource answers 500; the same line with an address
		// answers 200.
		assertTrue(example.run(send).startsWith("status: 500"));
		assertTrue(example.run(send + "claire@example.org").startsWith("status: 200"));

		// The stub records each mail as semicolon-separated fields. The last mail starts with the
		// address and the quote number, and that number is looked up again through DevisService.
		String mail = stubServer.getMails().get(stubServer.getMails().size() - 1);
		assertTrue(mail.startsWith("claire@example.org;DEV"), mail);
		Devis sent = example.getComponents().get(DevisService.class).findDevisByNumber(mail.split(";")[1]);
		assertEquals("oui", sent.getData().getEnteredData().get("devis.optin.lettreInfo"));
		// Sending the quote clears the first step form from the portlet session.
		assertNull(session().getAttribute("devisFirstStepFO"));
	}
}
