/*
 * Request body for the signature call: the adhesion id and its documents, under the JSON names
 * idAdhesion and documents.
 */
package com.welvodor.tunnels.signatureelectronique.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * An adhesion and the documents to send for its electronic signature.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class SignatureAdhesion implements Serializable {

  private static final long serialVersionUID = 1281749566826462208L;

  /**
   * Names which adhesion the documents belong to.
   */
  @JsonProperty("idAdhesion")
  private String idAdhesion;

  /**
   * The documents sent for signing, each a DocumentSignature.
   */
  @JsonProperty("documents")
  private List<DocumentSignature> documents;
}
