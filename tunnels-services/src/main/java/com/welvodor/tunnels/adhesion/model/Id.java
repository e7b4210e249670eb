/*
 * Identifier of the adhesion service's objects, made of three strings mapped to the JSON names
 * valeur, sequence and codeEntite. It has no builder, only the no-argument and all-argument
 * constructors.
 */
package com.welvodor.tunnels.adhesion.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Identifier of the adhesion service's objects.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Id implements Serializable {

	private static final long serialVersionUID = -3208474624185870045L;

	@JsonProperty("valeur")
	private String value;

	@JsonProperty("sequence")
	private String sequence;

	@JsonProperty("codeEntite")
	private String codeEntite;
}
