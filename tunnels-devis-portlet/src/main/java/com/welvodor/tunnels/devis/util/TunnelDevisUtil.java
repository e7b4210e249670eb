/*
 * Builds the lists of insurance offers and add-on options for a quote. The choice depends on two
 * inputs: whether the request is for health cover (sante) or provident cover, and the contract
 * code "FPE" or "FPT". Offers are filled from hard-coded labels and detail lines, and most take
 * their price from the caller's per-code price maps. An offer is flagged as recommended when its
 * order number equals one half of a "#"-separated recommendation string. Options also depend on
 * the renfort flag and use constant prices. Two small helpers reformat a date string between
 * patterns and map a contract code to a fixed contract number.
 */
package com.welvodor.tunnels.devis.util;

import com.welvodor.tunnels.devis.bean.OfferBean;
import com.welvodor.tunnels.devis.bean.OptionBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Holds only static methods and constants. Each method builds a new list on every call, so callers
 * can change a returned list without affecting later calls.
 */
public class TunnelDevisUtil {
    
	/**
	 * Day-first pattern with slashes, usable as either format argument of convertDate.
	 */
	public static final String SLASHED_DD_MM_YYYY = "dd/MM/yyyy";

	/**
	 * Year-first dashed pattern. Converting from SLASHED_DD_MM_YYYY to this one swaps the
	 * positions of the day and year fields.
	 */
	public static final String DASHED_YYYY_MM_DD = "yyyy-MM-dd";
	
	/**
	 * Handles four sante/contract combinations. Any other contract value, including null, falls
	 * through every branch and returns an empty list. In both health branches and the FPE
	 * provident branch, the keys present in the price maps decide which offers appear. The
	 * recommendation string must be non-null and hold an integer at index 0 for health branches
	 * and at index 1 for provident branches.
	 */
	public static List<OfferBean> getOffers(boolean sante, String contract,
			final Map<String, Double> totalPriceByOfferCodeHealth,
			final Map<String, Double> totalPriceByOfferCodeProvident, String recommandation) {
		List<OfferBean> offers = new ArrayList<OfferBean>();
		// Runs before any branch, so a null recommendation throws here even when the result would
		// be empty. For "3#1", index 0 is "3" and index 1 is "1". split drops trailing empty
		// pieces, so "3#" gives one element, and a provident branch then throws
		// ArrayIndexOutOfBoundsException when it reads index 1.
		final String[] recommandationSantePrev = recommandation.split("#");
		// FPE health adds up to five offers with orders 1 to 5. Only the offer whose order equals
		// the first piece is recommended: with "3#1" only OMNIALE PREMA is flagged. A code missing
		// from the map is skipped, which leaves a gap in the order numbers.
		if(sante && "FPE".equals(contract)) {
			// The map is read twice per offer, once here to test for presence and once for the
			// price. A key mapped to null therefore counts as absent.
			if(totalPriceByOfferCodeHealth.get("SOMHO") != null) {
				OfferBean omnialeHospiPlus = new OfferBean();
				omnialeHospiPlus.setName("OMNIALE HOSPI+");
				omnialeHospiPlus.setDescription("Une couverture performantes pour se prot&eacuteger en cas d&acutehospitalisation");
				omnialeHospiPlus.setCode("SOMHO");
				// Offers with displayLevel false set none of the four level fields. Only the
				// displayLevel true offers set them below.
				omnialeHospiPlus.setDisplayLevel(false);
				// Double-brace initialisation builds an anonymous ArrayList subclass filled at
				// construction. The text uses HTML entity names, so any output that escapes it
				// would show the entities literally.
				omnialeHospiPlus.setDetails(new ArrayList<String>() {{
					add("Honoraires m&eacutedicaux et chirurgicaux 150% BR");
					add("Forfait jusqu&acute&agrave; 52€/jour pour la chambre particuli&egravere");
					add("Prise en charge d&acuteune partie des forfaits journaliers hospitaliers");
				}});
				// The Integer is unboxed and compared with an int. The piece is parsed only inside
				// a present offer's block, so a non-numeric first piece throws
				// NumberFormatException only if at least one offer exists.
				omnialeHospiPlus.setRecommanded(Integer.valueOf(recommandationSantePrev[0]) == 1);
				omnialeHospiPlus.setPrice(totalPriceByOfferCodeHealth.get("SOMHO"));
				omnialeHospiPlus.setOrder(1);
				offers.add(omnialeHospiPlus);
			}
			if(totalPriceByOfferCodeHealth.get("SOMAC") != null) {
				OfferBean omnialeAccess = new OfferBean();
				omnialeAccess.setName("OMNIALE ACCESS");
				omnialeAccess.setDescription("Une couverture permettant l&acuteacc&egraves &agrave; une offre sans reste &agrave; charge concernant certaines prestations en optique et dentaire");
				omnialeAccess.setCode("SOMAC");
				omnialeAccess.setDisplayLevel(false);
				omnialeAccess.setDetails(new ArrayList<String>() {{
					add("Soins et proth&egraveses dentaires 100% Sant&eacute");
					add("Equipements optiques 100% Sant&eacute");
				}});
				omnialeAccess.setRecommanded(Integer.valueOf(recommandationSantePrev[0]) == 2);
				omnialeAccess.setPrice(totalPriceByOfferCodeHealth.get("SOMAC"));
				omnialeAccess.setOrder(2);
				offers.add(omnialeAccess);
			}
			if(totalPriceByOfferCodeHealth.get("SOMPR") != null) {
				OfferBean omnialePrema = new OfferBean();
				omnialePrema.setName("OMNIALE PREMA");
				omnialePrema.setDescription("Une couverture compl&egravete de vos d&eacutepenses de sant&eacute basiques");
				omnialePrema.setCode("SOMPR");
				// The four level fields share one value per offer, and that value rises with the
				// order: 33, 66, then 100 for SOMUL.
				omnialePrema.setDisplayLevel(true);
				omnialePrema.setHospitalisationLevel(33);
				omnialePrema.setSoinsCourantsLevel(33);
				omnialePrema.setSoinsDentairesLevel(33);
				omnialePrema.setSoinsOptiquesLevel(33);
				omnialePrema.setDetails(new ArrayList<String>() {{
					add("Lunettes 100% Sant&eacute int&eacutegralement rembours&eacutees");
					add("Forfait annuel de 150€ pour les semelles orthop&eacutediques ");
					add("Forfait annuel de 15€ pour la cr&egraveme solaire et les vaccins non rembours&eacutes");
					add("Jusqu&acute&agrave; 510€ de prime de naissance ou adoption");
					add("Allocation cancer de 500€");
				}});
				omnialePrema.setRecommanded(Integer.valueOf(recommandationSantePrev[0]) == 3);
				omnialePrema.setPrice(totalPriceByOfferCodeHealth.get("SOMPR"));
				omnialePrema.setOrder(3);
				offers.add(omnialePrema);
			}
			if(totalPriceByOfferCodeHealth.get("SOMSU") != null) {
				OfferBean omnialeSupra = new OfferBean();
				omnialeSupra.setName("OMNIALE SUPRA");
				omnialeSupra.setDescription("Une couverture renforc&eacutee sur les d&eacutepenses de sant&eacute les plus co&ucirc;teuses notamment en optique et dentaire");
				omnialeSupra.setCode("SOMSU");
				omnialeSupra.setDisplayLevel(true);
				omnialeSupra.setHospitalisationLevel(66);
				omnialeSupra.setSoinsCourantsLevel(66);
				omnialeSupra.setSoinsDentairesLevel(66);
				omnialeSupra.setSoinsOptiquesLevel(66);
				omnialeSupra.setDetails(new ArrayList<String>() {{
					add("Remboursement des consultations sp&eacutecialistes jusqu&acute&agrave; 140% BR");
					add("Remboursement de l&acuteimagerie jusqu&acute&agrave; 140% BR");
					add("Jusqu&acute&agrave; 210€ pour des lunettes avec verres simples");
					add("Forfait annuel de 100€ pour les lentilles");
					add("Forfait annuel compl&eacutementaire de 150€ en dentaire");
					add("Forfait annuel de 150€ pour les semelles orthop&eacutediques");
					add("Forfait annuel de 120€ en m&eacutedecine douce &agrave; utiliser librement");
					add("Jusqu&acute&agrave; 510€ de prime de naissance ou adoption");
					add("Allocation cancer de 500€");
				}});
				omnialeSupra.setRecommanded(Integer.valueOf(recommandationSantePrev[0]) == 4);
				omnialeSupra.setPrice(totalPriceByOfferCodeHealth.get("SOMSU"));
				omnialeSupra.setOrder(4);
				offers.add(omnialeSupra);
			}
			if(totalPriceByOfferCodeHealth.get("SOMUL") != null) {
				OfferBean omnialeUltima = new OfferBean();
				omnialeUltima.setName("OMNIALE ULTIMA");
				omnialeUltima.setDescription("Une couverture optimale de vos d&eacutepenses de sant&eacute y compris des d&eacutepassements d&acutehonoraires m&eacutedicaux");
				omnialeUltima.setCode("SOMUL");
				omnialeUltima.setDisplayLevel(true);
				omnialeUltima.setHospitalisationLevel(100);
				omnialeUltima.setSoinsCourantsLevel(100);
				omnialeUltima.setSoinsDentairesLevel(100);
				omnialeUltima.setSoinsOptiquesLevel(100);
				omnialeUltima.setDetails(new ArrayList<String>() {{
					add("Remboursement des consultations sp&eacutecialistes jusqu&acute&agrave; 160% BR");
					add("Remboursement de l&acuteimagerie jusqu&acute&agrave; 150% BR");
					add("Remboursement des consultations psychologues jusqu&acute&agrave; 120€ / an");
					add("Jusqu&acute&agrave; 368€ pour des lunettes avec verres progressifs");
					add("Forfait annuel de 230€ pour la chirurgie de l&acute&oelig;il");
					add("Forfait annuel compl&eacutementaire de 200€ en dentaire");
					add("Forfait annuel de 150€ pour les semelles orthop&eacutediques");
					add("Forfait annuel de 120€ en m&eacutedecine douce &agrave; utiliser librement");
					add("Jusqu&acute&agrave; 510€ de prime de naissance ou adoption");
					add("Allocation cancer de 500€");
				}});
				omnialeUltima.setRecommanded(Integer.valueOf(recommandationSantePrev[0]) == 5);
				omnialeUltima.setPrice(totalPriceByOfferCodeHealth.get("SOMUL"));
				omnialeUltima.setOrder(5);
				offers.add(omnialeUltima);
				// This sort runs only when SOMUL is priced. Offers are appended in ascending order
				// either way, so the list is already sorted and the sort leaves it unchanged.
				offers.sort(Comparator.comparing(OfferBean::getOrder));
			}
		} else if(!sante && "FPE".equals(contract)) {
			if(totalPriceByOfferCodeProvident.get("OMNIPREV") != null) {
				OfferBean omniPrev = new OfferBean();
				omniPrev.setName("Garanties pr&eacutevoyance");
				omniPrev.setDescription("Je souhaite une protection basique");
				omniPrev.setCode("OMNIPREV");
				omniPrev.setDisplayLevel(false);
				omniPrev.setDetails(new ArrayList<String>() {{
					add("Garantie Traitement (ITT)");
					add("Garanties forfait sport");
					add("Garanties d&eacutec&egraves - PTIA");
					add("Garantie d&eacutec&egraves accidentel");
					add("Garanties obs&egraveques");
					add("Garantie d&eacutependance");
				}});
				omniPrev.setRecommanded(Integer.valueOf(recommandationSantePrev[1]) == 1);
				omniPrev.setPrice(totalPriceByOfferCodeProvident.get("OMNIPREV"));
				omniPrev.setOrder(1);
				offers.add(omniPrev);
			}
		} else if(sante && "FPT".equals(contract)) {
			if(totalPriceByOfferCodeHealth.get("CODE-ACCESS") != null) {
				OfferBean novaleAccess = new OfferBean();
				novaleAccess.setName("NOVALE ACCESS");
				novaleAccess.setDescription("Une couverture permettant lâ€™accÃ¨s Ã  une offre sans reste Ã  charge concernant certaines prestations en optique et dentaire");
				novaleAccess.setCode("CODE-ACCESS");
				novaleAccess.setDisplayLevel(false);
				novaleAccess.setDetails(new ArrayList<String>() {{
					add("Soins et prothÃ¨ses dentaires 100% SantÃ©");
					add("Equipements optiques 100% SantÃ©");
				}});
				// With "1#…" the ACCESS offer is flagged. The numbering differs from the FPE
				// branch, where 1 flags the hospital offer.
				novaleAccess.setRecommanded(Integer.valueOf(recommandationSantePrev[0]) == 1);
				novaleAccess.setPrice(totalPriceByOfferCodeHealth.get("CODE-ACCESS"));
				novaleAccess.setOrder(1);
				offers.add(novaleAccess);
			}
			if(totalPriceByOfferCodeHealth.get("CODE-HOSPIPLUS") != null) {
				OfferBean novaleHospiPlus = new OfferBean();
				novaleHospiPlus.setName("NOVALE HOPSI+");
				novaleHospiPlus.setDescription("Une couverture performantes pour se protÃ©ger en cas dâ€™hospitalisation");
				novaleHospiPlus.setCode("CODE-HOSPIPLUS");
				novaleHospiPlus.setDisplayLevel(false);
				novaleHospiPlus.setDetails(new ArrayList<String>() {{
					add("Honoraires mÃ©dicaux et chirurgicaux 150% BR");
					add("Forfait jusqu'Ã  52â‚¬/jour pour la chambre particuliÃ¨re");
					add("Prise en charge d'une partie des forfaits journaliers hospitaliers");
				}});
				novaleHospiPlus.setRecommanded(Integer.valueOf(recommandationSantePrev[0]) == 2);
				novaleHospiPlus.setPrice(totalPriceByOfferCodeHealth.get("CODE-HOSPIPLUS"));
				novaleHospiPlus.setOrder(2);
				offers.add(novaleHospiPlus);
			}
			if(totalPriceByOfferCodeHealth.get("CODE-INITIO") != null) {
				OfferBean novaleInition = new OfferBean();
				novaleInition.setName("NOVALE INITIO");
				novaleInition.setDescription("Une couverture complÃ¨te de vos dÃ©penses de santÃ© basiques");
				novaleInition.setCode("CODE-INITIO");
				// This is the first offer in this branch that shows the level bars, and its four
				// categories are equal.
				novaleInition.setDisplayLevel(true);
				novaleInition.setHospitalisationLevel(25);
				novaleInition.setSoinsCourantsLevel(25);
				novaleInition.setSoinsDentairesLevel(25);
				novaleInition.setSoinsOptiquesLevel(25);
				novaleInition.setDetails(new ArrayList<String>() {{
					add("Lunettes 100% SantÃ© intÃ©gralement remboursÃ©es");
					add("Prise en charge intÃ©grale des mÃ©dicaments remboursÃ©s");
					add("Forfait annuel de 60â‚¬ en mÃ©decine douce Ã  utiliser librement");
					add("Remboursement des consultations psychologues jusqu'Ã  80â‚¬ / an");
					add("Forfait annuel de 150â‚¬ pour les semelles orthopÃ©diques");
					add("Allocation cancer de 500â‚¬");
				}});
				novaleInition.setRecommanded(Integer.valueOf(recommandationSantePrev[0]) == 3);
				novaleInition.setPrice(totalPriceByOfferCodeHealth.get("CODE-INITIO"));
				novaleInition.setOrder(3);
				offers.add(novaleInition);
			}
			if(totalPriceByOfferCodeHealth.get("CODE-ALTO") != null) {
				OfferBean novaleAlto = new OfferBean();
				novaleAlto.setName("NOVALE ALTO");
				novaleAlto.setDescription("Une couverture idÃ©ale pour les dÃ©penses de santÃ© frÃ©quentes");
				novaleAlto.setCode("CODE-ALTO");
				novaleAlto.setDisplayLevel(true);
				novaleAlto.setHospitalisationLevel(50);
				novaleAlto.setSoinsCourantsLevel(50);
				novaleAlto.setSoinsDentairesLevel(50);
				novaleAlto.setSoinsOptiquesLevel(50);
				novaleAlto.setDetails(new ArrayList<String>() {{
					add("Remboursement des consultations spÃ©cialistes jusqu'Ã  120% BR");
					add("150â‚¬ pour des lunettes avec verres simples");
					add("Forfait annuel de 100â‚¬ en mÃ©decine douce Ã  utiliser librement");
					add("Remboursement des consultations psychologues jusqu'Ã  100â‚¬ / an");
					add("Forfait annuel de 150â‚¬ pour les semelles orthopÃ©diques");
					add("Forfait annuel de 15â‚¬ pour la crÃ¨me solaire et les vaccins non remboursÃ©s");
					add("Allocation cancer de 500â‚¬");
				}});
				novaleAlto.setRecommanded(Integer.valueOf(recommandationSantePrev[0]) == 4);
				novaleAlto.setPrice(totalPriceByOfferCodeHealth.get("CODE-ALTO"));
				novaleAlto.setOrder(4);
				offers.add(novaleAlto);
			}
			if(totalPriceByOfferCodeHealth.get("CODE-EVO") != null) {
				OfferBean novalEvo = new OfferBean();
				novalEvo.setName("NOVALE EVO");
				novalEvo.setDescription("Une couverture renforcÃ©e sur les dÃ©penses de santÃ© les plus coÃ»teuses notamment en optique et dentaire");
				novalEvo.setCode("CODE-EVO");
				novalEvo.setDisplayLevel(true);
				novalEvo.setHospitalisationLevel(75);
				novalEvo.setSoinsCourantsLevel(75);
				novalEvo.setSoinsDentairesLevel(75);
				novalEvo.setSoinsOptiquesLevel(75);
				novalEvo.setDetails(new ArrayList<String>() {{
					add("Remboursement des consultations spÃ©cialistes jusqu'Ã  140% BR");
					add("200â‚¬ pour des lunettes avec verres simples");
					add("Jusqu'Ã  507,50â‚¬ remboursÃ©s sur les prothÃ¨ses dentaires");
					add("Forfait annuel de 120â‚¬ pour la mÃ©decine douce Ã  utiliser librement");
					add("Remboursement des consultations psychologues jusqu'Ã  120â‚¬ / an");
					add("Forfait annuel de 150â‚¬ pour les semelles orthopÃ©diques");
					add("Allocation cancer de 500€");
				}});
				novalEvo.setRecommanded(Integer.valueOf(recommandationSantePrev[0]) == 5);
				novalEvo.setPrice(totalPriceByOfferCodeHealth.get("CODE-EVO"));
				novalEvo.setOrder(5);
				offers.add(novalEvo);
			}
			if(totalPriceByOfferCodeHealth.get("CODE-EXCELIO") != null) {
				OfferBean novaleExcelio = new OfferBean();
				novaleExcelio.setName("NOVALE EXCELIO");
				novaleExcelio.setDescription("Une couverture optimale de vos dÃ©penses de santÃ© courantes et exceptionnelles");
				novaleExcelio.setCode("CODE-EXCELIO");
				novaleExcelio.setDisplayLevel(true);
				novaleExcelio.setHospitalisationLevel(100);
				novaleExcelio.setSoinsCourantsLevel(100);
				novaleExcelio.setSoinsDentairesLevel(100);
				novaleExcelio.setSoinsOptiquesLevel(100);
				novaleExcelio.setDetails(new ArrayList<String>() {{
					add("Remboursement des consultations spÃ©cialistes et imagerie jusqu'Ã  160% BR");
					add("410â‚¬ pour des lunettes avec verres progressifs");
					add("Jusqu'Ã  750â‚¬ par semestre d'orthodontie");
					add("Remboursement des consultations psychologues jusqu'Ã  160â‚¬ / an");
					add("Forfait annuel de 160â‚¬ pour la mÃ©decine douce Ã  utiliser librement");
					add("Forfait annuel de 150â‚¬ pour les semelles orthopÃ©diques");
					add("Allocation cancer de 500€");
				}});
				// Order 6 exists only in this branch, so a first piece of 6 flags nothing under
				// FPE.
				novaleExcelio.setRecommanded(Integer.valueOf(recommandationSantePrev[0]) == 6);
				novaleExcelio.setPrice(totalPriceByOfferCodeHealth.get("CODE-EXCELIO"));
				novaleExcelio.setOrder(6);
				offers.add(novaleExcelio);
			}
		} else if(!sante && "FPT".equals(contract)) {
				OfferBean niv1 = new OfferBean();
				niv1.setName("NIVEAU 1");
				niv1.setDescription("Je souhaite une protection basique");
				niv1.setCode("CODE-NIV1");
				// Across the four levels the sport value stays at 30. The ITT, death and salary
				// values grow with the level, and levels 1 and 2 set the death guarantee to 0.
				niv1.setGarantieITT(90);
				niv1.setGarantieSport(30);
				niv1.setGarantieDeces(0);
				niv1.setGarantieSalaire(50);
				niv1.setRecommanded(Integer.valueOf(recommandationSantePrev[1]) == 1);
				// Every level shares this constant price, so a level's price does not separate it
				// from the others.
				niv1.setPrice(13.59);
				niv1.setOrder(1);
				offers.add(niv1);
				
				OfferBean niv2 = new OfferBean();
				niv2.setName("NIVEAU 2");
				niv2.setDescription("Je souhaite une protection basique");
				niv2.setCode("CODE-NIV2");
				niv2.setGarantieITT(95);
				niv2.setGarantieSport(30);
				niv2.setGarantieDeces(0);
				niv2.setGarantieSalaire(75);
				niv2.setRecommanded(Integer.valueOf(recommandationSantePrev[1]) == 2);
				niv2.setPrice(13.59);
				niv2.setOrder(2);
				offers.add(niv2);
				
				OfferBean niv3 = new OfferBean();
				niv3.setName("NIVEAU 3");
				niv3.setDescription("Je souhaite une protection basique");
				niv3.setCode("CODE-NIV3");
				niv3.setGarantieITT(95);
				niv3.setGarantieSport(30);
				niv3.setGarantieDeces(95);
				niv3.setGarantieSalaire(100);
				niv3.setRecommanded(Integer.valueOf(recommandationSantePrev[1]) == 3);
				niv3.setPrice(13.59);
				niv3.setOrder(3);
				offers.add(niv3);
				
				OfferBean niv4 = new OfferBean();
				niv4.setName("NIVEAU 4");
				niv4.setDescription("Je souhaite une protection basique");
				niv4.setCode("CODE-NIV4");
				niv4.setGarantieITT(100);
				niv4.setGarantieSport(30);
				niv4.setGarantieDeces(100);
				niv4.setGarantieSalaire(125);
				niv4.setRecommanded(Integer.valueOf(recommandationSantePrev[1]) == 4);
				niv4.setPrice(13.59);
				niv4.setOrder(4);
				offers.add(niv4);
				// The levels are appended in order 1 to 4, so this sort keeps the existing
				// sequence.
				offers.sort(Comparator.comparing(OfferBean::getOrder));
		}
		// The list is empty when no branch matched or when no offer code had a price.
		return offers;
	}

	/**
	 * Four combinations yield options and every other combination returns an empty list. With
	 * renfort false: health gives three packs for either contract, FPE provident gives the carence
	 * option, and FPT provident gives four prime levels. With renfort true, only FPT provident
	 * yields anything, the carence option alone.
	 */
	public static List<OptionBean> getOptions(boolean sante, String contract, boolean renfort) {
		List<OptionBean> options = new ArrayList<OptionBean>();
		
		// Both contracts get the same three packs at constant prices. The family flag is set to
		// true only on PACK RENFORT.
		if(!renfort && sante && ("FPE".equals(contract) || "FPT".equals(contract))) {
			OptionBean packRenfort = new OptionBean();
			packRenfort.setName("PACK RENFORT");
			packRenfort.setDescription("Des prestations renforc&eacutees pour mes d&eacutepenses de confort");
			packRenfort.setCode("SURFO");
			packRenfort.setOrder(1);
			packRenfort.setColor("primary");
			packRenfort.setFamily(true);
			packRenfort.setContents(new ArrayList<String>() {{
				add("Verres progressifs dans le r&eacuteseau, honoraires m&eacutedicaux, imagerie m&eacutedicale, contraceptifs et autom&eacutedication, chambre particuli&egravere ambulatoire, th&eacuterapeutique de l&acuteintime, cures thermales&hellip;");
				add("T&eacutel&eacuteconsultation m&eacutedicale : 5 appels / an / b&eacuten&eacuteficiaire");
			}});
			// Option prices are fixed here and no price map is consulted, unlike most offers.
			packRenfort.setPrice(9.66);
			options.add(packRenfort);

			OptionBean famille = new OptionBean();
			famille.setName("PACK FAMILLE");
			famille.setDescription("L&acuteindispensable si vous &ecirctes parents");
			famille.setCode("SUFAM");
			famille.setOrder(2);
			famille.setColor("success");
			famille.setFamily(false);
			famille.setContents(new ArrayList<String>() {{
				add("Orthodontie enfant(s), consultations de psychomotriciens, kin&eacutesith&eacuterapeutes, ost&eacuteopathes, orthophonistes, autom&eacutedication&hellip;");
				add("T&eacutel&eacuteconsultation m&eacutedicale : 5 appels / an / b&eacuten&eacuteficiaire");
			}});
			famille.setPrice(7.44);
			options.add(famille);

			OptionBean pro = new OptionBean();
			pro.setName("PACK PRO");
			pro.setDescription("Des prestations adapt&eacutees &agrave mon m&eacutetier");
			pro.setCode("SUPRO");
			pro.setOrder(3);
			pro.setColor("dark");
			pro.setFamily(false);
			pro.setContents(new ArrayList<String>() {{
				add("150€ pour les semelles orthop&eacutediques, m&eacutedecine douce, chirurgie de l&acute&oelig;il, lentilles non rembours&eacutees, chambre particuli&egravere ambulatoire&hellip;");
				add("T&eacutel&eacuteconsultation m&eacutedicale : 5 appels / an ");
			}});
			pro.setPrice(10.46);
			options.add(pro);

			// The packs are appended with orders 1, 2, 3, so the sort confirms the existing order.
			options.sort(Comparator.comparing(OptionBean::getOrder));
		} else if(!renfort && !sante && "FPE".equals(contract)) {
			OptionBean jourDeCarence = new OptionBean();
			jourDeCarence.setName("JOUR DE CARENCE");
			jourDeCarence.setDescription("Jusqu&acute&agrave; 50% de votre r&eacutemun&eacuteration sur le premier jour de carence !");
			jourDeCarence.setCode("XXXXX");
			jourDeCarence.setOrder(1);
			jourDeCarence.setContents(new ArrayList<String>() {{
				add("Pour une protection renforc&eacutee en cas d&acutearr&ecirct de travail : Aucune franchise, aucun d&eacutelai de stage, 3 prises en charge par an.");
			}});
			jourDeCarence.setPrice(9.90);
			options.add(jourDeCarence);
		} else if(!renfort && !sante && "FPT".equals(contract)) {
			OptionBean renfortNiv1 = new OptionBean();
			renfortNiv1.setName("RENFORT PRIMES NIVEAU 1");
			renfortNiv1.setCode("CODE-RENFORT-NIV1");
			renfortNiv1.setOrder(1);
			renfortNiv1.setGarantiePrimeITT(90);
			renfortNiv1.setGarantiePrimePermanente(0);
			renfortNiv1.setPrice(9.90);
			options.add(renfortNiv1);
			
			OptionBean renfortNiv2 = new OptionBean();
			renfortNiv2.setName("RENFORT PRIMES NIVEAU 2");
			renfortNiv2.setCode("CODE-RENFORT-NIV2");
			renfortNiv2.setOrder(2);
			renfortNiv2.setGarantiePrimeITT(95);
			renfortNiv2.setGarantiePrimePermanente(0);
			renfortNiv2.setPrice(9.90);
			options.add(renfortNiv2);
			
			OptionBean renfortNiv3 = new OptionBean();
			renfortNiv3.setName("RENFORT PRIMES NIVEAU 3");
			renfortNiv3.setCode("CODE-RENFORT-NIV3");
			renfortNiv3.setOrder(3);
			renfortNiv3.setGarantiePrimeITT(95);
			renfortNiv3.setGarantiePrimePermanente(95);
			renfortNiv3.setPrice(9.90);
			options.add(renfortNiv3);
			
			OptionBean renfortNiv4 = new OptionBean();
			renfortNiv4.setName("RENFORT PRIMES NIVEAU 4");
			renfortNiv4.setCode("CODE-RENFORT-NIV4");
			renfortNiv4.setOrder(4);
			renfortNiv4.setGarantiePrimeITT(100);
			renfortNiv4.setGarantiePrimePermanente(100);
			renfortNiv4.setPrice(9.90);
			options.add(renfortNiv4);
		} else if(renfort && !sante && "FPT".equals(contract)) {
			OptionBean jourDeCarence = new OptionBean();
			jourDeCarence.setName("JOUR DE CARENCE");
			jourDeCarence.setDescription("Jusqu&acute&agrave; 50% de votre r&eacutemun&eacuteration sur le premier jour de carence !");
			jourDeCarence.setCode("XXXXX");
			jourDeCarence.setOrder(1);
			jourDeCarence.setContents(new ArrayList<String>() {{
				add("Pour une protection renforc&eacutee en cas d&acutearr&ecirct de travail : Aucune franchise, aucun d&eacutelai de stage, 3 prises en charge par an.");
			}});
			jourDeCarence.setPrice(9.90);
			options.add(jourDeCarence);
		}
		return options;
	}
	
    /**
     * Parses with initialFormat and then formats with targetFormat, e.g. SLASHED_DD_MM_YYYY to
     * DASHED_YYYY_MM_DD. Each call builds its own formatters, so no SimpleDateFormat instance,
     * which is not thread-safe, is shared across calls.
     */
    public static String convertDate(String dateToConvert, String initialFormat, String targetFormat) throws ParseException {
    	SimpleDateFormat initialFormatter = new SimpleDateFormat(initialFormat);
		SimpleDateFormat targetFormatter = new SimpleDateFormat(targetFormat);
		// A ParseException from text whose start does not match initialFormat is passed to the
		// caller. SimpleDateFormat parsing is lenient by default, so an out-of-range day rolls
		// into a later month instead of failing.
		return targetFormatter.format(initialFormatter.parse(dateToConvert));
    }

	/**
	 * Maps the contract code to a fixed contract number. Any other code, including null, returns
	 * an empty string rather than null.
	 */
	public static String getWynsureContractNumber(String offer) {
		if("FPE".equals(offer)) {
			return "ITE00227IND";
		} else if("FPT".equals(offer)) {
			return  "ITE00231IND";
		} else {
			return "";
		}
	}
}
