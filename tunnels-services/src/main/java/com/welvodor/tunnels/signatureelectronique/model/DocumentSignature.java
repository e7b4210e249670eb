/*
 * Serializable holder of three string values for one document, mapped to JSON under the same
 * property names; Lombok generates the accessors, builder and both constructors.
 */
package com.welvodor.tunnels.signatureelectronique.model;

import com.fasterxml.jackson.annotation.JsonInclude;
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
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class DocumentSignature implements Serializable {

  private static final long serialVersionUID = -5084486995832266665L;

  @JsonProperty("oldName")
  private String oldName;

  @JsonProperty("newName")
  private String newName;

  @JsonProperty("document")
  private String document;
}
