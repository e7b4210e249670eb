/*
 * Holds the user's answers from the first step of the quote flow, mostly as raw strings, with
 * Lombok generating the accessors, equals, hashCode and toString. The static couverture method
 * turns a coverage code into a Couverture value.
 */
package com.welvodor.tunnels.devis.model;

import java.io.Serializable;

import lombok.Data;

/**
 * Informations renseignées par l'utilisateur en première étape du tunnel devis.
 */
@Data
public class DevisFirstStepFO implements Serializable {

    /** Version de la classe. */
    private static final long serialVersionUID = 8643373994344539333L;

    public static enum Couverture {
        SANTE, PREVOYANCE, SANTE_PREVOYANCE;
    }

    /**
     * Maps "1" to SANTE_PREVOYANCE, "2" to SANTE and "3" to PREVOYANCE, and returns null for any
     * other code. A null argument throws NullPointerException, because a switch on a String
     * dereferences it.
     */
    public static Couverture couverture(final String couverture) {
        switch (couverture) {
            case "1": return Couverture.SANTE_PREVOYANCE;
            case "2": return Couverture.SANTE;
            case "3": return Couverture.PREVOYANCE;

            default: return null;
        }
    }

    private String ministere;
    private String situation;
    private String couverture;
    private String dateAdhesion;
    private String dateNaissance;
    private int salaire;
    private int pourcentageTempsTravail;
    private boolean couvrirConjoint;
    private String dateNaissanceConjoint;
    private int nombreEnfants;
    private String dateNaissanceEnfant1;
    private String dateNaissanceEnfant2;
    private String dateNaissanceEnfant3;
    private String contract;
    private String q1;
    private String q2;
}
