/*
 * Holds one step's form values as a serializable bean with Lombok-generated accessors, equals,
 * hashCode and toString; every value, dates and amounts included, stays as unparsed text.
 */
package com.welvodor.tunnels.adhesion.model;

import java.io.Serializable;
import java.util.Map;

import lombok.Data;
import lombok.Getter;

@Data
public class AdhesionFirstStepFO implements Serializable {

    /**
     * Fixed so serialized instances still match this class after recompiles that keep the fields
     * compatible.
     */
    private static final long serialVersionUID = 8643373994344539333L;
    private String civilite;
    private String nom;
    private String prenom;
    private String dateNaissance;
    private String email;
    private String telephone;
    private String secuSociale;
    private String cleSecuSociale;
    private String alsaceMoselle;
    private boolean consentement;

    private String adresse;
    private String codePostale;
    private String ville;
    private String pays;
    private String situPro;
    private String dateEntreeAdmin;

    private String contract;
    private String categorie;
    private String ratachement;
    private String matricule;
    private String fonction;
    private String grade;
    private String echelon;
    private String employeur;
    private String villeAffectation;
    private String departPro;

    private String traitementBrut;
    private String pensionRetraite;
    private String indiceMajore;
    private String nbi;
    private String tauxTravail;
    private String primeFeu;
    private String primeIndemnite;
    private String primeIssp;

    private String codeParrainage;
    private String codeTitre;

    /**
     * Starts null; serializing an instance succeeds only if the map stored here is itself
     * serializable.
     */
    Map<String, String> rattachements;

    boolean prevUniquement;
    /**
     * Starts false, so isActif() returns false until a setter changes it.
     */
    @Getter
    boolean actif = false;
}
