/*
 * Jackson-bound model whose JSON uses French property names. NON_EMPTY leaves null and empty
 * fields out of the JSON, so a document built with only some builder fields sends only those.
 */
package com.welvodor.tunnels.adhesion.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A supporting document sent for an adhesion: its content in Base64 with the hash of its bytes.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class Document implements Serializable {

	private static final long serialVersionUID = 4437254185318870419L;

	/**
	 * A nested Id object, not a plain string.
	 */
	@JsonProperty("id")
	private Id id;

	@JsonProperty("nom")
	private String name;

	@JsonProperty("nomFichier")
	private String fileName;

	@JsonProperty("codeDocument")
	private DocumentTypes code;

	@JsonProperty("beneficiaire")
	private String benefeciary;

	@JsonProperty("typeMime")
	private String mimeType;

	@JsonProperty("contenu")
	private String content;

	/**
	 * Checking it needs hashAlgorithm too, so the two should be set together.
	 */
	@JsonProperty("hash")
	private String hash;

	@JsonProperty("algorithmeHash")
	private String hashAlgorithm;

	@JsonProperty("dateCreation")
	private Date creationDate;

	@JsonProperty("statut")
	private Status status;

	/**
	 * Holds a single constant, so any status sent is EN_ATTENTE; a null status is omitted by
	 * NON_EMPTY.
	 */
	public enum Status {
		EN_ATTENTE
	}
}
