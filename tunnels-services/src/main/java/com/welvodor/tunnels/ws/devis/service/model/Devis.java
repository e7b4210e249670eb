package com.welvodor.tunnels.ws.devis.service.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A quote of the devis service: its prospect and its data.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class Devis implements Serializable {

	private static final long serialVersionUID = 2915334937410437723L;

	private Prospect prospect;

	private DevisData data;

	private String opportunity;
}
