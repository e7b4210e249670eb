/*
 * Serialisable JSON view of one required or optional document attached to a contract. Jackson
 * property names are French, and Lombok generates the accessors.
 */
package com.welvodor.tunnels.adhesion.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * NON_EMPTY leaves out null references and an empty contract code.
 */
@Data
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class SupportingDocument implements Serializable {
	
	private static final long serialVersionUID = -1019535352059776323L;

	@ApiModelProperty(value="id")
	@JsonProperty(value = "id")
	private Id id;
	
	@ApiModelProperty(value="numeroContrat")
	@JsonProperty(value = "numeroContrat")
	private String contractCode;
	
	@ApiModelProperty(value="optionnel")
	@JsonProperty(value = "optionnel")
	private boolean optional;
	
	/**
	 * Read from "codeDocument", matched against the enum constant names.
	 */
	@ApiModelProperty(value="type")
	@JsonProperty(value = "codeDocument")
	private DocumentTypes type;
	
	@ApiModelProperty(value="byBeneficiary")
	@JsonProperty(value = "parBeneficiaire")
	private boolean byBeneficiary;
}
