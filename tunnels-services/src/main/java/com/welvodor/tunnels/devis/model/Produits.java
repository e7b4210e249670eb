/*
 * Serializable product record whose Lombok annotations generate accessors, equality, a builder and
 * both constructors, with its nested three-part identifier written to JSON under the key "id".
 */
package com.welvodor.tunnels.devis.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class Produits implements Serializable{

	/**
	 * Changing this value stops earlier serialized instances from being read back.
	 */
	private static final long serialVersionUID = -30519308081460018L;

	/**
	 * Named "id" in JSON rather than idProduit.
	 */
	@JsonProperty("id")
	private IdProduit idProduit;

	private int rowState;

	private int version;

	private String dateCreation;

	private String dateModification;

	private String numeroContrat;

	private String code;

	private String nom;

	private int ordre;

	private String description;

	private String prixBase;

	private String typeProduit;

	/**
	 * The nested key must also be Serializable, since it is a field of Produits.
	 */
	@Data
	private static class IdProduit implements Serializable{

		private static final long serialVersionUID = -4339819243461825182L;

		private String valeur;

		private String sequence;

		private String codeEntite;

	}
}
