/*
 * Holds a subscriber's adhesion record as read from JSON, with some keys given French names
 * through JsonProperty. When the flat elements map arrives, the private setter stores it and
 * derives the beneficiary list and the subscriber's identity, contact details and boolean flags
 * from its dotted keys. Lombok supplies the accessors, the constructors and the builder.
 */
package com.welvodor.tunnels.adhesion.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

/**
 * com.welvodor.tunnels.adhesion.model.Adhesion
 *
 * @Description Une adhésion stockant les informations du souscripteur lors de l'adhésion.
 *
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class Adhesion implements Serializable {
	private static final long serialVersionUID = -4644701940485804442L;
	@JsonProperty
	private Id id;
	@JsonProperty("dateCreation")
	private Date creationDate;
	@JsonProperty("dateModification")
	private Date modificationDate;
	@JsonProperty("bpu")
	private String bpu;
	@JsonProperty("numeroContrat")
	private String contractNumber;
	@JsonProperty("numeroDevis")
	private String quoteNumber;
	@JsonProperty("signed")
	private boolean signed;
	@JsonProperty("etat")
	private Status status;
	@JsonProperty("hashId")
	private String token;
	private Map<String, String> elements;
	private Collection<Beneficiary> beneficiaries;
	private Date expirationDate;
	private Long remainingDays;
	private String firstName;
	private String lastName;
	private String civility;
	private boolean actif;
	private String email;
	private String phone;
	private boolean seniority;
	private boolean useDifferentRibs;

	@JsonProperty("elements")
	private void unpackBeneficiariesFromNestedMap(Map<String, String> elements) {
		this.elements = elements;
		if (elements.get("beneficiaire.conjoint.conjoint.controle").equals("on")) {
			beneficiaries = new ArrayList<>();
			beneficiaries.add(new Beneficiary(elements.get("beneficiaire.conjoint.conjoint.prenom"),
					elements.get("beneficiaire.conjoint.conjoint.nom"), "CONJOINT"));
		}
		// Checks child slots 1 through 6. For example, if only enfant2 is "on", one beneficiary
		// tagged ENFANT_2 is added.
		for (int i = 1; i < 7; i++) {
			if (elements.get("beneficiaire.enfants.enfant" + i + ".controle").equals("on")) {
				if (beneficiaries == null) beneficiaries = new ArrayList<>();
				beneficiaries.add(new Beneficiary(elements.get("beneficiaire.enfants.enfant" + i + ".prenom"),
						elements.get("beneficiaire.enfants.enfant" + i + ".nom"), "ENFANT_" + i));
			}
		}
		lastName = elements.get("vous.perso.general.nom");
		firstName = elements.get("vous.perso.general.prenom");
		civility = elements.get("vous.perso.general.civilite");
		email = elements.get("vous.perso.coordonnees2.email");
		phone = elements.get("vous.perso.coordonnees.portable");
		// Compares with the literal first so that a missing key simply gives false.
		if ("actif".equals(elements.get("vous.perso.status"))) {
			actif = true;
		} else {
			actif = false;
		}
		// The flag is true only when the answer to the "less than 3 months" key is "non". Any
		// other value, or a missing key, gives false.
		if ("non".equals(elements.get("vous.pro.anciennete.moinsDe3Mois"))) {
			seniority = true;
		} else {
			seniority = false;
		}
		// An answer of "non" sets useDifferentRibs to true.
		if ("non".equals(elements.get("bancaire.remboursement.remboursement.versement"))) {
			useDifferentRibs = true;
		} else {
			useDifferentRibs = false;
		}
	}

	/**
	 * Only the CLOTURE_SUCCES status counts as valid. A null status gives false.
	 */
	public boolean isValid() {
		return Status.CLOTURE_SUCCES.equals(status);
	}

	/**
	 * Returns the wrapped value, not the Id object. It throws a NullPointerException if id was
	 * never set.
	 */
	public String getId() {
		return id.getValue();
	}

	public static AdhesionBuilder builder() {
		return new AdhesionBuilder();
	}

	private enum Status {
		CLOTURE_SUCCES, CLOTURE_ECHEC, NON_SIGNE, SIGNE, COMPLET
	}

	@Data
	private class Beneficiary implements Serializable {
		private static final long serialVersionUID = -8571479029167952675L;
		private String firstName;
		private String lastName;
		private String memberStatus;

		public Beneficiary(String firstName, String lastName, String memberStatus) {
			this.firstName = firstName;
			this.lastName = lastName;
			this.memberStatus = memberStatus;
		}
	}
}
