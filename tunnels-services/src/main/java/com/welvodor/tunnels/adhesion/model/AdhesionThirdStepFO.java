/*
 * Form-backing holder for one step's banking details, with a primary holder and a second set of
 * fields suffixed "Bis" that mirror each primary field. Lombok @Data generates the accessors,
 * equals, hashCode and toString.
 */
package com.welvodor.tunnels.adhesion.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class AdhesionThirdStepFO implements Serializable {


	private static final long serialVersionUID = 8643373994344539333L;

    private String civilite;

    private String nom;

    private String prenom;

    private String ibanFirst;

    private String ibanSecond;

    private String bic;

    private String etablissement;

    /**
     * The primary authorisation starts as true, while autorisationBis keeps the boolean default of
     * false until it is set.
     */
    private boolean autorisation = true;

    private String compteBis;

    private String civiliteBis;

    private String nomBis;

    private String prenomBis;

    private String ibanFirstBis;

    private String ibanSecondBis;

    private String bicBis;

    private String etablissementBis;

    private boolean autorisationBis;
   
}
