/*
 * Serializable bean for a quote's prospect, with identity, contact, address and category, all as
 * strings. Lombok @Data adds the accessors, equals, hashCode and toString, and only the default
 * constructor exists.
 */
package com.welvodor.tunnels.ws.devis.service.model;

import java.io.Serializable;

import lombok.Data;

/**
 * The prospect of a quote.
 */
@Data
public class Prospect implements Serializable {

	private static final long serialVersionUID = -4046322400466616137L;

	private String bpu;

	private String civilite;

	private String firstName;

	private String lastName;

	private String birthdate;

	private String email;

	private String mobile;

	private String address1;

	private String zipCode;

	private String city;

	private String codeCategory;
}
