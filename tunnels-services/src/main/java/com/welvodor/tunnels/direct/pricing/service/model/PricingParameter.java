/*
 * Carries the inputs for one pricing request: a contract number and a flat map of string values,
 * whose keys are the dotted names declared here as constants. Lombok generates accessors, a
 * builder and field-based equality. Nothing in this class checks which keys are present or parses
 * their values, so that is left to whoever fills and reads pricingData.
 */
package com.welvodor.tunnels.direct.pricing.service.model;

import java.io.Serializable;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Contient les informations nécessaires pour la tarification.
 */
@SuppressWarnings("squid:S1192")
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode
@ToString
@Builder
@Getter
@Setter
public class PricingParameter implements Serializable {
	/**
	 * Fixed serialization id; changing it makes instances serialized with the old id unreadable by
	 * this class.
	 */
	private static final long serialVersionUID = -6759625388882842558L;

	/** Les champs de tarfication */
	public static final String TARIFICATION_SOUSCRIPTEUR_SITEPRO = "tarification.souscripteur.sitPro";
	/**
	 * Keys follow the pattern "tarification.<party>.<field>"; dates and the salary are stored as
	 * plain strings, so their format is a contract between the code that fills the map and the
	 * code that reads it.
	 */
	public static final String TARIFICATION_SOUSCRIPTEUR_DTNAISSANCE = "tarification.souscripteur.dtNaissance";
	public static final String TARIFICATION_SOUSCRIPTEUR_SALAIRE = "tarification.souscripteur.salaire";
	public static final String TARIFICATION_ADHESION_DTADHESION = "tarification.adhesion.dtAdhesion";
	/**
	 * The spouse has a control key next to its birth date, as each child slot below does; the
	 * subscriber has no control key.
	 */
	public static final String TARIFICATION_CONJOINT_CONTROLE = "tarification.conjoint.controle";
	public static final String TARIFICATION_CONJOINT_DTNAISSANCE = "tarification.conjoint.dtNaissance";

	/**
	 * Children get six fixed numbered slots, enfant1 to enfant6, each with its own control and
	 * birth date key; there is no key for a seventh child.
	 */
	public static final String TARIFICATION_ENFANT1_CONTROLE = "tarification.enfant1.controle";
	public static final String TARIFICATION_ENFANT1_DTNAISSANCE = "tarification.enfant1.dtNaissance";

	public static final String TARIFICATION_ENFANT2_CONTROLE = "tarification.enfant2.controle";
	public static final String TARIFICATION_ENFANT2_DTNAISSANCE = "tarification.enfant2.dtNaissance";

	public static final String TARIFICATION_ENFANT3_CONTROLE = "tarification.enfant3.controle";
	public static final String TARIFICATION_ENFANT3_DTNAISSANCE = "tarification.enfant3.dtNaissance";

	public static final String TARIFICATION_ENFANT4_CONTROLE = "tarification.enfant4.controle";
	public static final String TARIFICATION_ENFANT4_DTNAISSANCE = "tarification.enfant4.dtNaissance";

	public static final String TARIFICATION_ENFANT5_CONTROLE = "tarification.enfant5.controle";
	public static final String TARIFICATION_ENFANT5_DTNAISSANCE = "tarification.enfant5.dtNaissance";

	public static final String TARIFICATION_ENFANT6_CONTROLE = "tarification.enfant6.controle";
	public static final String TARIFICATION_ENFANT6_DTNAISSANCE = "tarification.enfant6.dtNaissance";

	/**
	 * Unlike the constants above, this is a value rather than a pricingData key name.
	 */
	public static final String TARIFICATION_CONTROLE_ON = "on";

	/** The id contract concerned by this pricing */
	private String contractNumber;

	/** Type client et date de naissance conjoint etc. */
	private Map<String, String> pricingData;

}
